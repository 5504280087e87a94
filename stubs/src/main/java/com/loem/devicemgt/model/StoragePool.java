/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StoragePool implements ManagedObject, HasName {
	public String id;
	public String name;
	public RaidLevel raidLevel;
	public List<String> driveIds = new ArrayList<String>();
	public long totalRaidedSpace;
	/** Space taken by volumes and repositories, kept up to date by the array. */
	public long usedSpace;
	public long freeSpace;
	public boolean dynamicDiskPool;
	public boolean dataAssuranceCapable;
	public boolean fdeCapable;
	public boolean fdeEnabled;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public RaidLevel getRaidLevel() {
		return raidLevel;
	}

	public long getTotalRaidedSpace() {
		return totalRaidedSpace;
	}

	public long getUsedSpace() {
		return usedSpace;
	}

	public boolean isDynamicDiskPool() {
		return dynamicDiskPool;
	}

	public boolean isDataAssuranceCapable() {
		return dataAssuranceCapable;
	}

	public boolean isFdeCapable() {
		return fdeCapable;
	}

	public boolean isFdeEnabled() {
		return fdeEnabled;
	}
}
