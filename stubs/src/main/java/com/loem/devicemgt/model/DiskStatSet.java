/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import java.util.HashMap;
import java.util.Map;

/** The statistics manager's newest drive samples and their rates, keyed by drive id. */
public class DiskStatSet {
	final Map<String, DiskIOStats> diskIoStats = new HashMap<String, DiskIOStats>();
	final Map<String, AnalysedDiskStatistics> analysedDiskStats = new HashMap<String, AnalysedDiskStatistics>();

	public Map<String, DiskIOStats> getDiskIoStats() {
		return diskIoStats;
	}

	public Map<String, AnalysedDiskStatistics> getAnalysedDiskStats() {
		return analysedDiskStats;
	}
}
