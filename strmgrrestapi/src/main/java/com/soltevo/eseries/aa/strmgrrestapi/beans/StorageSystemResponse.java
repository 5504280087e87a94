/*
 * Holds a storage system summary for XML output under the root name storageSystems, read and
 * written through getter and setter pairs over private fields. String fields start empty, and the
 * setters for name, wwn, ip1 and ip2 turn null into an empty string, so those four never marshal
 * as null. The four space totals are longs and are also exposed as decimal strings through extra
 * XmlElement getters. Drive types are kept as a set and unconfigured space is keyed by drive type;
 * both start empty.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import com.loem.devicemgt.model.ArrayParameters;
import com.loem.devicemgt.model.DeviceMetaStatus;
import com.loem.devicemgt.model.DriveType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Easy marshalling.
 * 
 *
 */
@XmlRootElement(name = "storageSystems")
public class StorageSystemResponse {
	
	
	/**
	 * Adds to whichever set is current; a type that is already present is not added again.
	 */
	public void addDrivetype(DriveType driveType) {
		driveTypes.add(driveType);
	}

	public int getDriveCount() {
		return driveCount;
	}

	public Set<DriveType> getDriveTypes() {
		return driveTypes;
	}

	public long getFreePoolSpace() {
		return freePoolSpace;
	}
	@XmlElement
	public String getFreePoolSpaceAsString() {
		return "" + getFreePoolSpace();
	}

	public int getHostSpareCountInStandby() {
		return hostSpareCountInStandby;
	}

	public int getHostSparesUsed() {
		return hostSparesUsed;
	}

	public int getHotSpareCount() {
		return hotSpareCount;
	}

	public long getHotSpareSize() {
		return hotSpareSize;
	}
	@XmlElement
	public String getHotSpareSizeAsString() {
		return "" + getHotSpareSize();
	}

	public String getId() {
		return id;
	}

	public String getIp1() {
		return ip1;
	}

	public String getIp2() {
		return ip2;
	}

	public String getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public ArrayParameters getParameters() {
		return parameters;
	}

	public DeviceMetaStatus getStatus() {
		return status;
	}

	public int getTrayCount() {
		return trayCount;
	}

	public String getTypes() {
		return types;
	}

	public long getUnconfiguredSpace() {
		return unconfiguredSpace;
	}
	@XmlElement
	public String getUnconfiguredSpaceAsStrings() {
		return "" + getUnconfiguredSpace();
	}

	public Map<DriveType, Long> getUnconfiguredSpaceByDriveType() {
		return unconfiguredSpaceByDriveType;
	}

	public long getUsedPoolSpace() {
		return usedPoolSpace;
	}
	@XmlElement
	public String getUsedPoolSpaceAsString() {
		return "" + getUsedPoolSpace();
	}

	public void setDriveCount(int driveCount) {
		this.driveCount = driveCount;
	}

	/**
	 * Replaces the set itself, so later addDrivetype calls write into the caller's set.
	 */
	public void setDriveTypes(Set<DriveType> driveTypes) {
		this.driveTypes = driveTypes;
	}

	public void setFreePoolSpace(long freePoolSpace) {
		this.freePoolSpace = freePoolSpace;
	}

	public void setHostSpareCountInStandby(int hostSpareCountInStandby) {
		this.hostSpareCountInStandby = hostSpareCountInStandby;
	}

	public void setHostSparesUsed(int hostSparesUsed) {
		this.hostSparesUsed = hostSparesUsed;
	}

	public void setHotSpareCount(int hotSpareCount) {
		this.hotSpareCount = hotSpareCount;
	}

	public void setHotSpareSize(long hotSpareSize) {
		this.hotSpareSize = hotSpareSize;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIp1(String ip1) {
		// A null address is stored as an empty string, keeping the field non-null as it was
		// initialized.
		this.ip1 = ip1 == null ? "" : ip1;
	}

	public void setIp2(String ip2) {
		this.ip2 = ip2 == null ? "" : ip2;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setName(String name) {
		// Null becomes an empty string, matching the field's initial value.
		this.name = name == null ? "" : name;
	}

	public void setParameters(ArrayParameters parameters) {
		this.parameters = parameters;
	}

	public void setStatus(DeviceMetaStatus status) {
		this.status = status;
	}

	public void setTrayCount(int size) {
		this.trayCount = size;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public void setUnconfiguredSpace(long unconfiguredSpace) {
		this.unconfiguredSpace = unconfiguredSpace;
	}

	/**
	 * Replaces the map outright rather than merging it with the current entries.
	 */
	public void setUnconfiguredSpaceByDriveType(Map<DriveType, Long> unconfiguredSpaceByDriveType) {
		this.unconfiguredSpaceByDriveType = unconfiguredSpaceByDriveType;
	}

	public void setUsedPoolSpace(long usedPoolSpace) {
		this.usedPoolSpace = usedPoolSpace;
	}

	public String getWwn() {
		return wwn;
	}

	public void setWwn(String wwn) {
		// Null is stored as an empty string, like name and both addresses.
		this.wwn = wwn == null ? "" : wwn;
	}

	private String id = "";
	private String name = "";
	private String wwn ="";
	/**
	 * status and parameters have no default and stay null until they are set.
	 */
	private DeviceMetaStatus status;
	private String ip1 = "";
	private String ip2 = "";
	private int driveCount = 0;
	private int trayCount = 0;
	private String types = "";
	private String model = "";

	private long hotSpareSize = 0;
	private long usedPoolSpace = 0;
	private long freePoolSpace = 0;
	private long unconfiguredSpace = 0;
	/**
	 * Starts as an empty set so addDrivetype works without a prior setDriveTypes call.
	 */
	private Set<DriveType> driveTypes = new HashSet<>();
	private int hostSpareCountInStandby = 0;
	private int hotSpareCount = 0;
	private int hostSparesUsed = 0;

	private ArrayParameters parameters;
	/**
	 * Starts empty, so the getter returns an empty map rather than null until it is replaced.
	 */
	private Map<DriveType, Long> unconfiguredSpaceByDriveType = new HashMap<>();

}
