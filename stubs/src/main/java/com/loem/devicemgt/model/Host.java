/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Host implements ManagedObject, HasName {
	public String id;
	public String name;
	public HostType hostType;
	/** The host group the host is in, or null. */
	public String groupId;
	public List<HbaPort> ports = new ArrayList<HbaPort>();

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public HostType getHostType() {
		return hostType;
	}
}
