/*
 * Request body that renames a thin volume, with an empty constructor kept for JAXB.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ThinVolumeUpdateRequest {

	public String name;

	// NO ARG CONST FOR JAXB
	public ThinVolumeUpdateRequest() {

	}

	public ThinVolumeUpdateRequest(String name) {
		super();
		this.name = name;
	}

}
