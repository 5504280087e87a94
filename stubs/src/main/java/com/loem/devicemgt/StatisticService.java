/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.DiskIOStats;
import com.loem.devicemgt.model.IbInterfaceStats;
import com.loem.devicemgt.model.VolumeIOStats;

import java.util.Collection;
import java.util.List;

public interface StatisticService extends FeatureService {
	List<VolumeIOStats> getVolumeIOStats(Collection<String> volumeIds) throws SanModelException;
	List<VolumeIOStats> getAllVolumeIOStats() throws SanModelException;
	List<DiskIOStats> getDiskIOStats(Collection<String> diskIds) throws SanModelException;
	List<DiskIOStats> getAllDiskIOStats() throws SanModelException;
	List<IbInterfaceStats> getIbInterfaceStats() throws SanModelException;
	void resetCumulativeStatistics() throws SanModelException;
	void resetIBStatsBaseline() throws SanModelException;
}
