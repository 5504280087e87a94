/*
 * Request body that renames a volume; the one-argument constructor only sets the name.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VolumeUpdateRequest {
	public String name;

	// NO ARG CONST FOR JAXB
	public VolumeUpdateRequest() {

	}

	public VolumeUpdateRequest(String name) {
		super();
		this.name = name;
	}

}
