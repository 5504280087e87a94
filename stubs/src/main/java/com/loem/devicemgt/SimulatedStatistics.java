/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.model.DiskDrive;
import com.loem.devicemgt.model.DiskIOStats;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.IbInterfaceStats;
import com.loem.devicemgt.model.IOCounters;
import com.loem.devicemgt.model.InfinibandHbaPort;
import com.loem.devicemgt.model.ManagedObject;
import com.loem.devicemgt.model.VolumeIOStats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The I/O counters of a simulated array. Its only traffic is its own volume copies; the host
 * ports carry none.
 */
class SimulatedStatistics implements StatisticService {
	private final SimulatedArray a;

	SimulatedStatistics(SimulatedArray array) {
		this.a = array;
	}

	public List<VolumeIOStats> getVolumeIOStats(Collection<String> volumeIds) {
		List<VolumeIOStats> ret = new ArrayList<VolumeIOStats>();
		for (VolumeIOStats s : getAllVolumeIOStats()) {
			if (volumeIds.contains(s.volumeId)) {
				ret.add(s);
			}
		}
		return ret;
	}

	/** One entry per volume and thin volume. */
	public List<VolumeIOStats> getAllVolumeIOStats() {
		synchronized (a) {
			a.advanceCopies();
			List<ManagedObject> objects = new ArrayList<ManagedObject>(a.volumes);
			objects.addAll(a.thinVolumes);
			List<VolumeIOStats> ret = new ArrayList<VolumeIOStats>();
			for (ManagedObject o : objects) {
				VolumeIOStats s = count(new VolumeIOStats(), o.getId());
				s.volumeId = o.getId();
				ret.add(s);
			}
			return ret;
		}
	}

	public List<DiskIOStats> getDiskIOStats(Collection<String> diskIds) {
		List<DiskIOStats> ret = new ArrayList<DiskIOStats>();
		for (DiskIOStats s : getAllDiskIOStats()) {
			if (diskIds.contains(s.diskId)) {
				ret.add(s);
			}
		}
		return ret;
	}

	public List<DiskIOStats> getAllDiskIOStats() {
		synchronized (a) {
			a.advanceCopies();
			List<DiskIOStats> ret = new ArrayList<DiskIOStats>();
			for (DiskDrive d : a.drives) {
				DiskIOStats s = count(new DiskIOStats(), d.id);
				long[] c = a.traffic.getOrDefault(d.id, new long[4]);
				s.diskId = d.id;
				s.readTimeTotal = c[2];
				s.writeTimeTotal = c[3];
				ret.add(s);
			}
			return ret;
		}
	}

	/** Fills in the counters of a volume or drive; the operations are the transfers that moved the bytes. */
	private <T extends IOCounters> T count(T s, String id) {
		long[] c = a.traffic.getOrDefault(id, new long[4]);
		s.readBytes = c[0];
		s.writeBytes = c[1];
		s.readOps = (c[0] + SimulatedArray.TRANSFER_SIZE - 1) / SimulatedArray.TRANSFER_SIZE;
		s.writeOps = (c[1] + SimulatedArray.TRANSFER_SIZE - 1) / SimulatedArray.TRANSFER_SIZE;
		s.observedTime = System.currentTimeMillis();
		s.lastResetTime = a.lastResetTime;
		return s;
	}

	public List<IbInterfaceStats> getIbInterfaceStats() {
		synchronized (a) {
			List<IbInterfaceStats> ret = new ArrayList<IbInterfaceStats>();
			for (HbaPort p : a.storagePorts) {
				if (p instanceof InfinibandHbaPort) {
					IbInterfaceStats s = new IbInterfaceStats();
					s.interfaceId = p.id;
					s.label = p.label;
					s.baselineTime = a.ibBaselineTime;
					s.observedTime = System.currentTimeMillis();
					ret.add(s);
				}
			}
			return ret;
		}
	}

	public void resetCumulativeStatistics() {
		synchronized (a) {
			a.advanceCopies();
			a.traffic.clear();
			a.lastResetTime = System.currentTimeMillis();
		}
	}

	public void resetIBStatsBaseline() {
		synchronized (a) {
			a.ibBaselineTime = System.currentTimeMillis();
		}
	}
}
