/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.ArrayParameters;
import com.loem.devicemgt.model.Battery;
import com.loem.devicemgt.model.Controller;
import com.loem.devicemgt.model.DeviceMetaStatus;
import com.loem.devicemgt.model.DiskDrive;
import com.loem.devicemgt.model.DriveType;
import com.loem.devicemgt.model.Fan;
import com.loem.devicemgt.model.FibreHbaPort;
import com.loem.devicemgt.model.HasName;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.Host;
import com.loem.devicemgt.model.HostBoard;
import com.loem.devicemgt.model.HostGroup;
import com.loem.devicemgt.model.HostType;
import com.loem.devicemgt.model.IScsiHbaPort;
import com.loem.devicemgt.model.InfinibandHbaPort;
import com.loem.devicemgt.model.LunMapping;
import com.loem.devicemgt.model.ManagedObject;
import com.loem.devicemgt.model.MappableObject;
import com.loem.devicemgt.model.MelEvent;
import com.loem.devicemgt.model.Pit;
import com.loem.devicemgt.model.PitGroup;
import com.loem.devicemgt.model.PitView;
import com.loem.devicemgt.model.PowerSupply;
import com.loem.devicemgt.model.SasHbaPort;
import com.loem.devicemgt.model.StorageDeviceIdBundle;
import com.loem.devicemgt.model.StoragePool;
import com.loem.devicemgt.model.StorageSystemStatus;
import com.loem.devicemgt.model.ThinVolume;
import com.loem.devicemgt.model.Tray;
import com.loem.devicemgt.model.Volume;
import com.loem.devicemgt.model.VolumeCopyPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of one simulated array: its hardware, made when the device is added, its
 * configuration, its event log and the traffic of its volume copies. The service classes beside it
 * change this state while holding its lock; this class is the hardware service itself.
 */
class SimulatedArray implements HardwareManagementService {
	static final String OPTIMAL = "optimal";
	/** The rate at which a volume copy moves bytes. */
	static final long COPY_RATE = 64L << 20;
	/** The size of one transfer of a volume copy. */
	static final long TRANSFER_SIZE = 128L << 10;
	static final long SAS_CAPACITY = 600L << 30;
	static final long SATA_CAPACITY = 2L << 40;

	private final String name;
	private final StorageSystemStatus status = new StorageSystemStatus();
	private final ArrayParameters parameters = new ArrayParameters();
	private final StorageDeviceIdBundle idBundle = new StorageDeviceIdBundle();
	private final List<Tray> trays = new ArrayList<Tray>();
	private final List<Controller> controllers = new ArrayList<Controller>();
	private final List<Battery> batteries = new ArrayList<Battery>();
	private final List<Fan> fans = new ArrayList<Fan>();
	private final List<PowerSupply> powerSupplies = new ArrayList<PowerSupply>();
	private final List<HostBoard> hostBoards = new ArrayList<HostBoard>();
	final List<HbaPort> storagePorts = new ArrayList<HbaPort>();
	final List<DiskDrive> drives = new ArrayList<DiskDrive>();
	final List<HostType> hostTypes = new ArrayList<HostType>();
	/** Initiator ports the array sees logged in, defined on a host or not. */
	final List<HbaPort> initiators = new ArrayList<HbaPort>();

	final List<StoragePool> pools = new ArrayList<StoragePool>();
	final List<Volume> volumes = new ArrayList<Volume>();
	final List<ThinVolume> thinVolumes = new ArrayList<ThinVolume>();
	final List<HostGroup> hostGroups = new ArrayList<HostGroup>();
	final List<Host> hosts = new ArrayList<Host>();
	final List<LunMapping> mappings = new ArrayList<LunMapping>();
	final List<PitGroup> pitGroups = new ArrayList<PitGroup>();
	final List<Pit> pits = new ArrayList<Pit>();
	final List<PitView> pitViews = new ArrayList<PitView>();
	final List<VolumeCopyPair> copies = new ArrayList<VolumeCopyPair>();

	private final List<MelEvent> mel = new ArrayList<MelEvent>();
	private long lastId;

	/** Per copy pair: when its run started, the bytes moved and the time they were counted up to. */
	private final Map<String, long[]> runs = new HashMap<String, long[]>();
	/** Per volume or drive id: bytes read, bytes written, milliseconds reading, milliseconds writing. */
	final Map<String, long[]> traffic = new HashMap<String, long[]>();
	long lastResetTime = System.currentTimeMillis();
	long ibBaselineTime = lastResetTime;

	SimulatedArray(StorageDevice device) {
		String wwn = device.getArrayWWN();
		int n = Integer.parseInt(device.getId());
		name = "array-" + device.getId();
		status.metaStatus = DeviceMetaStatus.optimal;
		parameters.cacheBlockSize = 32768;
		parameters.defaultSegmentSize = 128;
		idBundle.wwn = wwn;

		Tray tray = new Tray(newId(), "Tray 0", OPTIMAL);
		trays.add(tray);
		idBundle.trayIds.add(tray.id);
		for (int i = 0; i < 2; i++) {
			String c = i == 0 ? "A" : "B";
			Controller ctl = new Controller(newId(), "Controller " + c, OPTIMAL);
			controllers.add(ctl);
			idBundle.controllerIds.add(ctl.id);
			batteries.add(new Battery(newId(), "Battery " + c, OPTIMAL));
			hostBoards.add(new HostBoard(newId(), "Host board " + c, OPTIMAL));
			fans.add(new Fan(newId(), "Fan " + (i + 1), OPTIMAL));
			powerSupplies.add(new PowerSupply(newId(), "Power supply " + (i + 1), OPTIMAL));
			HbaPort fc = new FibreHbaPort(String.format("20%02x00a0b8%06x", i, n), "FC " + c);
			fc.id = newId();
			storagePorts.add(fc);
			storagePorts.add(new IScsiHbaPort(newId(), "iqn.2026-01.sim.array:" + wwn.toLowerCase() + "." + c, "iSCSI " + c));
			storagePorts.add(new SasHbaPort(newId(), String.format("50%02x00a0b8%06x", i, n), "SAS " + c));
			storagePorts.add(new InfinibandHbaPort(newId(), String.format("0x0002c9%02x%06x", i, n), "IB " + c));
		}
		for (int slot = 1; slot <= 12; slot++) {
			DiskDrive d = new DiskDrive();
			d.id = newId();
			d.driveType = slot <= 8 ? DriveType.sas : DriveType.sata;
			d.capacity = slot <= 8 ? SAS_CAPACITY : SATA_CAPACITY;
			d.usableCapacity = d.capacity;
			d.serialNumber = String.format("SIM%06d%02d", n, slot);
			d.slotNumber = slot;
			d.hotSpare = slot == 12;
			drives.add(d);
		}
		String[][] types = { { "LNX", "Linux" }, { "W2KNETCL", "Windows" }, { "VMWARE", "VMware ESXi" },
				{ "AIX", "AIX" }, { "SOL", "Solaris" } };
		for (int i = 0; i < types.length; i++) {
			hostTypes.add(new HostType(String.valueOf(i), types[i][0], types[i][1]));
		}
		for (int i = 1; i <= 2; i++) {
			initiators.add(new FibreHbaPort(String.format("10000000c9%04x%02x", n, i), null));
			initiators.add(new IScsiHbaPort("", "iqn.2026-01.sim.host" + i + ":" + n, null));
		}
		initiators.add(new SasHbaPort("", String.format("500605b0%06x01", n), null));
		initiators.add(new InfinibandHbaPort("", String.format("0x0002c903%06x01", n), null));
		log("storageArray", "Storage array " + name + " added with " + drives.size() + " drives", false);
	}

	// ---- helpers for the service classes; callers hold this object's lock ----

	String newId() {
		return String.valueOf(1000 + ++lastId);
	}

	void log(String componentType, String description, boolean critical) {
		MelEvent e = new MelEvent();
		e.sequenceNumber = mel.size() + 1;
		e.timeStamp = System.currentTimeMillis();
		e.componentType = componentType;
		e.description = description;
		e.critical = critical;
		mel.add(e);
	}

	static <T extends ManagedObject> T find(List<T> list, String id) {
		for (T x : list) {
			if (x.getId().equals(id)) {
				return x;
			}
		}
		return null;
	}

	static <T extends ManagedObject> T require(List<T> list, String id, String what) throws SanModelException {
		T x = find(list, id);
		if (x == null) {
			throw new SanModelException("Unknown " + what + " id " + id);
		}
		return x;
	}

	/** A volume, thin volume or snapshot volume. */
	MappableObject findMappable(String id) {
		MappableObject ret = find(volumes, id);
		if (ret == null) {
			ret = find(thinVolumes, id);
		}
		if (ret == null) {
			ret = find(pitViews, id);
		}
		return ret;
	}

	MappableObject requireMappable(String id) throws SanModelException {
		MappableObject ret = findMappable(id);
		if (ret == null) {
			throw new SanModelException("Unknown volume id " + id);
		}
		return ret;
	}

	long sizeOf(MappableObject o) {
		if (o instanceof Volume) {
			return ((Volume) o).totalSizeInBytes;
		}
		if (o instanceof ThinVolume) {
			return ((ThinVolume) o).totalSizeInBytes;
		}
		return ((PitView) o).capacity;
	}

	/** The pool whose drives hold the object's data, or null. */
	String poolOf(String id) {
		MappableObject o = findMappable(id);
		if (o instanceof Volume) {
			return ((Volume) o).poolId;
		}
		if (o instanceof ThinVolume) {
			return ((ThinVolume) o).storagePoolId;
		}
		return o == null ? null : poolOf(((PitView) o).baseVolId);
	}

	@SafeVarargs
	final void checkName(String name, String what, List<? extends HasName>... lists) throws SanModelException {
		for (List<? extends HasName> list : lists) {
			for (HasName x : list) {
				if (x.getName().equals(name)) {
					throw new SanModelException("The name " + name + " is already used by a " + what + " of this array");
				}
			}
		}
	}

	/** Refuses when a snapshot group has the object as its base or a volume copy uses it. */
	void checkNotInUse(String id) throws SanModelException {
		for (PitGroup g : pitGroups) {
			if (g.baseId.equals(id)) {
				throw new SanModelException("Volume " + id + " is the base of snapshot group " + g.getName());
			}
		}
		for (VolumeCopyPair p : copies) {
			if (p.sourceId.equals(id) || p.targetId.equals(id)) {
				throw new SanModelException("Volume " + id + " is in volume copy " + p.id);
			}
		}
	}

	long usedSpace(String poolId) {
		long used = 0;
		for (Volume v : volumes) {
			used += poolId.equals(v.poolId) ? v.totalSizeInBytes : 0;
		}
		for (ThinVolume v : thinVolumes) {
			used += poolId.equals(v.storagePoolId) ? v.repositorySize : 0;
		}
		for (PitGroup g : pitGroups) {
			used += poolId.equals(g.repositoryPoolId) ? g.repositoryCapacity : 0;
		}
		for (PitView v : pitViews) {
			used += poolId.equals(v.repositoryPoolId) ? v.repositoryCapacity : 0;
		}
		return used;
	}

	/** Takes space from a pool, or refuses when it has too little free. */
	void checkSpace(StoragePool pool, long bytes) throws SanModelException {
		long free = pool.totalRaidedSpace - usedSpace(pool.id);
		if (bytes > free) {
			throw new SanModelException("Not enough free space in storage pool " + pool.name + ": " + bytes
					+ " bytes asked for, " + free + " free");
		}
	}

	/** Brings the derived fields of the objects up to date before they are handed out. */
	void refresh() {
		for (StoragePool p : pools) {
			p.usedSpace = usedSpace(p.id);
			p.freeSpace = p.totalRaidedSpace - p.usedSpace;
		}
		for (Volume v : volumes) {
			v.volumeGroupName = find(pools, v.poolId).name;
		}
		for (DiskDrive d : drives) {
			d.available = d.poolId == null && !d.hotSpare;
		}
		for (Pit p : pits) {
			p.groupName = find(pitGroups, p.groupId).getName();
		}
	}

	// ---- the traffic of volume copies ----

	void startCopy(VolumeCopyPair p) {
		long now = System.currentTimeMillis();
		runs.put(p.id, new long[] { now, 0, now, 1 });
		p.status = "inProgress";
		p.lastStartTime = now;
	}

	void stopCopy(VolumeCopyPair p) {
		advanceCopies();
		runs.get(p.id)[3] = 0;
		if (!"complete".equals(p.status)) {
			p.status = "stopped";
		}
	}

	int percentComplete(VolumeCopyPair p) {
		long size = sizeOf(findMappable(p.sourceId));
		return size == 0 ? 100 : (int) (runs.get(p.id)[1] * 100 / size);
	}

	void removeCopy(VolumeCopyPair p) {
		advanceCopies();
		copies.remove(p);
		runs.remove(p.id);
	}

	/** Counts the bytes each running copy has moved since it was last counted. */
	void advanceCopies() {
		long now = System.currentTimeMillis();
		for (VolumeCopyPair p : copies) {
			long[] run = runs.get(p.id);
			if (run[3] == 0) {
				continue;
			}
			long size = sizeOf(findMappable(p.sourceId));
			long moved = Math.min(size, (now - run[0]) * COPY_RATE / 1000);
			long until = moved == size ? Math.min(now, run[0] + size * 1000 / COPY_RATE) : now;
			long bytes = moved - run[1];
			long millis = Math.max(0, until - run[2]);
			count(p.sourceId, 0, bytes, millis);
			count(p.targetId, 1, bytes, millis);
			run[1] = moved;
			run[2] = Math.max(run[2], until);
			if (moved == size) {
				run[3] = 0;
				p.status = "complete";
				p.lastCompleteTime = until;
			}
		}
	}

	/** Counts a read (0) or write (1) on a volume and, shared evenly, on the drives of its pool. */
	private void count(String volumeId, int direction, long bytes, long millis) {
		add(volumeId, direction, bytes, millis);
		StoragePool pool = find(pools, poolOf(volumeId));
		if (pool != null) {
			for (String driveId : pool.driveIds) {
				add(driveId, direction, bytes / pool.driveIds.size(), millis);
			}
		}
	}

	private void add(String id, int direction, long bytes, long millis) {
		long[] c = traffic.computeIfAbsent(id, k -> new long[4]);
		c[direction] += bytes;
		c[2 + direction] += millis;
	}

	// ---- HardwareManagementService ----

	public StorageSystemStatus getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public String getModel() {
		return "SIM-2U12";
	}

	public String getNvsramVersion() {
		return "SIM01.00.00";
	}

	public ArrayParameters getArrayParameters() {
		return parameters;
	}

	public StorageDeviceIdBundle getIdBundle() {
		return idBundle;
	}

	public List<Tray> getTrays() {
		return new ArrayList<Tray>(trays);
	}

	public List<Controller> getControllers() {
		return new ArrayList<Controller>(controllers);
	}

	public synchronized List<DiskDrive> getDrives() {
		refresh();
		return new ArrayList<DiskDrive>(drives);
	}

	public List<HbaPort> getStoragePorts() {
		return new ArrayList<HbaPort>(storagePorts);
	}

	public List<Battery> getBatteries() {
		return new ArrayList<Battery>(batteries);
	}

	public List<Fan> getFans() {
		return new ArrayList<Fan>(fans);
	}

	public List<HostBoard> getHostBoards() {
		return new ArrayList<HostBoard>(hostBoards);
	}

	public List<PowerSupply> getPowerSupplies() {
		return new ArrayList<PowerSupply>(powerSupplies);
	}

	public synchronized List<MelEvent> getMelEvents(int startSequenceNumber, int count) {
		return events(mel, startSequenceNumber, count);
	}

	public synchronized List<MelEvent> getCriticalMelEvents(int startSequenceNumber, int count, boolean refresh) {
		List<MelEvent> critical = new ArrayList<MelEvent>();
		for (MelEvent e : mel) {
			if (e.critical) {
				critical.add(e);
			}
		}
		return events(critical, startSequenceNumber, count);
	}

	/** At most count events from the sequence number on; -1 asks for the newest count. */
	private static List<MelEvent> events(List<MelEvent> from, int start, int count) {
		List<MelEvent> ret = new ArrayList<MelEvent>();
		if (start == -1) {
			return new ArrayList<MelEvent>(from.subList(Math.max(0, from.size() - Math.max(0, count)), from.size()));
		}
		for (MelEvent e : from) {
			if (e.sequenceNumber >= start && ret.size() < count) {
				ret.add(e);
			}
		}
		return ret;
	}
}
