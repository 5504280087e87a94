/*
 * Request body carrying a new host name; the empty constructor serves XML binding.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HostUpdateRequest {
	public String name;

	public HostUpdateRequest() {

	}

	public HostUpdateRequest(String newName) {
		this.name = newName;
	}
}
