/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Volume implements MappableObject, HasName {
	public String id;
	public String name;
	public String poolId;
	/** The name of the pool, kept up to date by the array. */
	public String volumeGroupName;
	public long totalSizeInBytes;
	public Integer segmentSize;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getVolumeGroupName() {
		return volumeGroupName;
	}

	public long getTotalSizeInBytes() {
		return totalSizeInBytes;
	}
}
