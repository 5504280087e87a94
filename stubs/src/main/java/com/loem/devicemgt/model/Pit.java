/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** A snapshot image of a snapshot group's base. */
@XmlRootElement
public class Pit implements ManagedObject {
	public String id;
	public String groupId;
	public String groupName;
	public String baseVolId;
	public String status;
	public long creationTime;

	public String getId() {
		return id;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getStatus() {
		return status;
	}
}
