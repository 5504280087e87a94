/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import com.loem.devicemgt.StatisticService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.StorageDeviceManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls the statistics of every online device at a fixed interval and keeps, per device, the
 * newest samples and the rates computed from the last two.
 */
public class StatsManager {
	private static StatsManager instance;

	private final ScheduledExecutorService poller;
	private final Map<String, VolumeStatSet> volumeStats = new ConcurrentHashMap<String, VolumeStatSet>();
	private final Map<String, DiskStatSet> diskStats = new ConcurrentHashMap<String, DiskStatSet>();

	private StatsManager(int intervalSeconds) {
		poller = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "stats-poller");
			t.setDaemon(true);
			return t;
		});
		poller.scheduleAtFixedRate(this::poll, 0, intervalSeconds, TimeUnit.SECONDS);
	}

	/** Starts the poller; a poller already running is stopped first. */
	public static synchronized void init(int intervalSeconds) {
		deinit();
		instance = new StatsManager(intervalSeconds);
	}

	public static synchronized StatsManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("The statistics manager is not running");
		}
		return instance;
	}

	public static synchronized void deinit() {
		if (instance != null) {
			instance.poller.shutdownNow();
			instance = null;
		}
	}

	public VolumeStatSet getVolumeStats(String deviceId) {
		return volumeStats.get(deviceId);
	}

	public DiskStatSet getDiskStats(String deviceId) {
		return diskStats.get(deviceId);
	}

	private void poll() {
		Set<String> seen = new HashSet<String>();
		for (StorageDevice d : StorageDeviceManager.getInstance().listOnlineDevices()) {
			StatisticService service = (StatisticService) d.getService(StatisticService.class);
			if (service == null) {
				continue;
			}
			try {
				VolumeStatSet previousVolumes = volumeStats.get(d.getId());
				VolumeStatSet volumes = new VolumeStatSet();
				for (VolumeIOStats s : service.getAllVolumeIOStats()) {
					volumes.volumeIOStats.put(s.volumeId, s);
					VolumeIOStats p = previousVolumes == null ? null : previousVolumes.volumeIOStats.get(s.volumeId);
					if (p != null && s.observedTime > p.observedTime) {
						AnalysedVolumeStatistics a = new AnalysedVolumeStatistics();
						a.volumeId = s.volumeId;
						a.observedTime = s.observedTime;
						double[] r = rates(s.observedTime - p.observedTime, delta(s.readBytes, p.readBytes),
								delta(s.writeBytes, p.writeBytes), delta(s.readOps, p.readOps), delta(s.writeOps, p.writeOps));
						a.readThroughput = r[0];
						a.writeThroughput = r[1];
						a.readIOps = r[2];
						a.writeIOps = r[3];
						a.averageReadOpSize = r[4];
						a.averageWriteOpSize = r[5];
						volumes.analysedVolumeStats.put(s.volumeId, a);
					}
				}
				DiskStatSet previousDisks = diskStats.get(d.getId());
				DiskStatSet disks = new DiskStatSet();
				for (DiskIOStats s : service.getAllDiskIOStats()) {
					disks.diskIoStats.put(s.diskId, s);
					DiskIOStats p = previousDisks == null ? null : previousDisks.diskIoStats.get(s.diskId);
					if (p != null && s.observedTime > p.observedTime) {
						AnalysedDiskStatistics a = new AnalysedDiskStatistics();
						a.diskId = s.diskId;
						a.observedTime = s.observedTime;
						double[] r = rates(s.observedTime - p.observedTime, delta(s.readBytes, p.readBytes),
								delta(s.writeBytes, p.writeBytes), delta(s.readOps, p.readOps), delta(s.writeOps, p.writeOps));
						a.readThroughput = r[0];
						a.writeThroughput = r[1];
						a.readIOps = r[2];
						a.writeIOps = r[3];
						a.averageReadOpSize = r[4];
						a.averageWriteOpSize = r[5];
						disks.analysedDiskStats.put(s.diskId, a);
					}
				}
				volumeStats.put(d.getId(), volumes);
				diskStats.put(d.getId(), disks);
				seen.add(d.getId());
			} catch (Exception e) {
				// the device keeps its last samples and is tried again at the next interval
				seen.add(d.getId());
			}
		}
		volumeStats.keySet().retainAll(seen);
		diskStats.keySet().retainAll(seen);
	}

	/** A counter that went down was reset in between, so all of its value is new. */
	private static long delta(long current, long previous) {
		return current >= previous ? current - previous : current;
	}

	/** Bytes and operations per second, read then write, then the average sizes of operations. */
	private static double[] rates(long millis, long readBytes, long writeBytes, long readOps, long writeOps) {
		double seconds = millis / 1000.0;
		return new double[] { readBytes / seconds, writeBytes / seconds, readOps / seconds, writeOps / seconds,
				readOps == 0 ? 0 : (double) readBytes / readOps, writeOps == 0 ? 0 : (double) writeBytes / writeOps };
	}
}
