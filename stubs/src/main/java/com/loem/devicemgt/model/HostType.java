/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** An operating system type the array knows; a request names one by its id. */
@XmlRootElement
public class HostType implements ManagedObject {
	public String id;
	public String code;
	public String name;

	public HostType() {
	}

	public HostType(String id, String code, String name) {
		this.id = id;
		this.code = code;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
