/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

public class StorageSystemStatus {
	public DeviceMetaStatus metaStatus;

	public DeviceMetaStatus getMetaStatus() {
		return metaStatus;
	}
}
