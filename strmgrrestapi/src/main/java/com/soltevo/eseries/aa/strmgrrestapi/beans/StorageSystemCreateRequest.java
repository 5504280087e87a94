/*
 * Request body to register a storage system by its controller addresses, optionally with a
 * password and a wwn. The constructors fill these fields in different combinations, and any field
 * not passed stays null.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StorageSystemCreateRequest {

	public List<String> controllerAddresses;

	/**
	 * Optional
	 */
	@XmlElement(required = false)
	public String password;

	/**
	 * Optional
	 */
	@XmlElement(required = false)
	public String wwn;

	public StorageSystemCreateRequest() {
		// Jaxb  needs this
		super();
	}

	public StorageSystemCreateRequest(List<String> controllerAddresses,
			String password) {
		super();
		this.controllerAddresses = controllerAddresses;
		this.password = password;
	}
	

	
	public StorageSystemCreateRequest(List<String> controllerAddresses,
			String password, String wwn) {
		super();
		this.controllerAddresses = controllerAddresses;
		this.password = password;
		this.wwn = wwn;
	}

	/**
	 * Utility creator with no password.
	 * 
	 * @param ips
	 * 		controller addresses
	 */

	public StorageSystemCreateRequest(String... ips) {
		// Builds a new list instead of keeping the varargs array. If no address is passed, the
		// list is empty; password and wwn stay null.
		controllerAddresses = new ArrayList<String>();
		for (String x : ips) {
			controllerAddresses.add(x);
		}
	}

}
