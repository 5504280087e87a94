/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LunMapping implements ManagedObject {
	public String id;
	public int lun;
	/** The host or host group id. */
	public String targetId;
	/** The mapped object's id. */
	public String volumeId;
	public boolean perm = true;

	public String getId() {
		return id;
	}

	public int getLun() {
		return lun;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getVolumeId() {
		return volumeId;
	}

	public boolean getPerm() {
		return perm;
	}
}
