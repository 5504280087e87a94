/*
 * Request body carrying a new name for an existing host group, with an empty constructor for JAXB.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HostGroupUpdateRequest {
	public String name;

	public HostGroupUpdateRequest() {

	}

	public HostGroupUpdateRequest(String newName) {
		this.name = newName;
	}
}
