/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import com.loem.devicemgt.StatisticService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.StorageDeviceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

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
			seen.add(d.getId());
			try {
				VolumeStatSet previousVolumes = volumeStats.get(d.getId());
				VolumeStatSet volumes = new VolumeStatSet();
				analyse(service.getAllVolumeIOStats(), s -> s.volumeId, volumes.volumeIOStats,
						previousVolumes == null ? null : previousVolumes.volumeIOStats, volumes.analysedVolumeStats,
						AnalysedVolumeStatistics::new);
				DiskStatSet previousDisks = diskStats.get(d.getId());
				DiskStatSet disks = new DiskStatSet();
				analyse(service.getAllDiskIOStats(), s -> s.diskId, disks.diskIoStats,
						previousDisks == null ? null : previousDisks.diskIoStats, disks.analysedDiskStats,
						AnalysedDiskStatistics::new);
				volumeStats.put(d.getId(), volumes);
				diskStats.put(d.getId(), disks);
			} catch (Exception e) {
				// the device keeps its last samples and is tried again at the next interval
			}
		}
		volumeStats.keySet().retainAll(seen);
		diskStats.keySet().retainAll(seen);
	}

	/** Keeps the new samples by id and the rates of each from its previous sample. */
	private static <S extends IOCounters, A extends AnalysedRates> void analyse(List<S> samples, Function<S, String> id,
			Map<String, S> latest, Map<String, S> previous, Map<String, A> analysed, Function<String, A> make) {
		for (S s : samples) {
			latest.put(id.apply(s), s);
			S p = previous == null ? null : previous.get(id.apply(s));
			if (p != null && s.observedTime > p.observedTime) {
				A a = make.apply(id.apply(s));
				a.compute(s, p);
				analysed.put(id.apply(s), a);
			}
		}
	}
}
