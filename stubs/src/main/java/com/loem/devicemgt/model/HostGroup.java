/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HostGroup implements ManagedObject, HasName {
	public String id;
	public String name;
	public boolean defaultGroup;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isDefaultGroup() {
		return defaultGroup;
	}
}
