/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ThinVolume implements MappableObject, HasName {
	public String id;
	public String name;
	public String storagePoolId;
	/** The virtual size the hosts see. */
	public long totalSizeInBytes;
	/** The space taken from the pool. */
	public long repositorySize;
	public long provisionedCapacityQuota;
	public Integer growthAlertThreshold;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStoragePoolId() {
		return storagePoolId;
	}

	public long getTotalSizeInBytes() {
		return totalSizeInBytes;
	}
}
