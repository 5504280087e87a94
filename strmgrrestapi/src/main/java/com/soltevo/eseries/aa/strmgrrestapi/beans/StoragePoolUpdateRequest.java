package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Rename body for a pool; name is the only field.
 */
@XmlRootElement
public class StoragePoolUpdateRequest {

	public String name;

	// NO ARG CONST FOR JAXB

	public StoragePoolUpdateRequest() {

	}

	/**
	 * The argument is the new pool name.
	 */
	public StoragePoolUpdateRequest(String name) {
		super();
		this.name = name;
	}

}
