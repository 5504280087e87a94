/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import java.util.HashMap;
import java.util.Map;

/** The statistics manager's newest volume samples and their rates, keyed by volume id. */
public class VolumeStatSet {
	final Map<String, VolumeIOStats> volumeIOStats = new HashMap<String, VolumeIOStats>();
	final Map<String, AnalysedVolumeStatistics> analysedVolumeStats = new HashMap<String, AnalysedVolumeStatistics>();

	public Map<String, VolumeIOStats> getVolumeIOStats() {
		return volumeIOStats;
	}

	public Map<String, AnalysedVolumeStatistics> getAnalysedVolumeStats() {
		return analysedVolumeStats;
	}
}
