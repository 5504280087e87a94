/*
 * Request body for building a named storage pool at a chosen RAID level from a list of disk drive
 * ids.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import com.loem.devicemgt.model.RaidLevel;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StoragePoolCreateRequest {
	/**
	 * uses id from diskDrive
	 * 
	 */
	public List<String> diskDriveIds;
	public String name;
	public RaidLevel raidLevel;

	// NO ARG CONST FOR JAXB

	public StoragePoolCreateRequest() {

	}

	/**
	 * Keeps the given drive id list itself rather than a copy, so later changes by the caller show
	 * in the request.
	 */
	public StoragePoolCreateRequest(RaidLevel raidLevel, List<String> diskDriveIds, String name) {
		super();
		this.raidLevel = raidLevel;
		this.diskDriveIds = diskDriveIds;
		this.name = name;
	}

}
