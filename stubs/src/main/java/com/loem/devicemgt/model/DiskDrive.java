/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DiskDrive implements ManagedObject {
	public String id;
	public DriveType driveType;
	public long capacity;
	public long usableCapacity;
	public String serialNumber;
	public int trayNumber;
	public int drawerNumber;
	public int slotNumber;
	/** The pool the drive belongs to, or null. */
	public String poolId;
	public boolean hotSpare;
	public boolean usedHotSpare;
	/** Neither in a pool nor a hot spare; kept up to date by the array. */
	public boolean available = true;
	public boolean useable = true;

	public String getId() {
		return id;
	}

	public DriveType getDriveType() {
		return driveType;
	}

	public long getCapacity() {
		return capacity;
	}

	public long getUsableCapacity() {
		return usableCapacity;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public int getTrayNumber() {
		return trayNumber;
	}

	public int getDrawerNumber() {
		return drawerNumber;
	}

	public int getSlotNumber() {
		return slotNumber;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isUseable() {
		return useable;
	}

	public boolean isHotSpare() {
		return hotSpare;
	}

	public boolean isUsedHotSpare() {
		return usedHotSpare;
	}
}
