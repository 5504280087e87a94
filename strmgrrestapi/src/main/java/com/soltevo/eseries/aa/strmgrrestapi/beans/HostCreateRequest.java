/*
 * Request body for creating a host from a name and host type. It can also carry an optional group
 * id and an optional list of ports to create with the host.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import com.loem.devicemgt.model.HostType;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HostCreateRequest {

	public String name;
	public HostType hostType;
	/**
	 * Optional
	 */
	@XmlElement(required=false)
	public String groupId;
	/**
	 * Optional
	 */
	@XmlElement(required=false)
	public List<HostPortCreateRequest> ports;

	
}
