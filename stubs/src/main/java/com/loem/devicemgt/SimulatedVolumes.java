/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.DiskDrive;
import com.loem.devicemgt.model.PitGroup;
import com.loem.devicemgt.model.PitView;
import com.loem.devicemgt.model.RaidLevel;
import com.loem.devicemgt.model.StoragePool;
import com.loem.devicemgt.model.ThinVolume;
import com.loem.devicemgt.model.Volume;

import java.util.ArrayList;
import java.util.List;

/** Storage pools, volumes and thin volumes of a simulated array. */
class SimulatedVolumes implements VolumeManagmentService2 {
	private final SimulatedArray a;

	SimulatedVolumes(SimulatedArray array) {
		this.a = array;
	}

	public List<Volume> getVolumes() {
		synchronized (a) {
			a.refresh();
			return new ArrayList<Volume>(a.volumes);
		}
	}

	public List<StoragePool> getPools() {
		synchronized (a) {
			a.refresh();
			return new ArrayList<StoragePool>(a.pools);
		}
	}

	public List<ThinVolume> getThinVolumes() {
		synchronized (a) {
			return new ArrayList<ThinVolume>(a.thinVolumes);
		}
	}

	public void addPool(String name, RaidLevel raidLevel, List<DiskDrive> drives) throws SanModelException {
		synchronized (a) {
			a.checkName(name, "storage pool", a.pools);
			int n = drives.size();
			int minimum = raidLevel == RaidLevel.raid6 ? 5 : raidLevel == RaidLevel.raid5 ? 3 : raidLevel == RaidLevel.raid1 ? 2 : 1;
			if (n < minimum || (raidLevel == RaidLevel.raid1 && n % 2 != 0)) {
				throw new SanModelException(raidLevel + " cannot be made from " + n + " drives: it needs at least "
						+ minimum + (raidLevel == RaidLevel.raid1 ? ", and an even number" : ""));
			}
			long smallest = Long.MAX_VALUE;
			List<DiskDrive> members = new ArrayList<DiskDrive>();
			for (DiskDrive given : drives) {
				DiskDrive d = SimulatedArray.require(a.drives, given.getId(), "drive");
				if (d.poolId != null || d.hotSpare) {
					throw new SanModelException("Drive " + d.id + " is not available: it is "
							+ (d.hotSpare ? "a hot spare" : "in another storage pool"));
				}
				smallest = Math.min(smallest, d.usableCapacity);
				members.add(d);
			}
			int dataDrives = raidLevel == RaidLevel.raid6 ? n - 2 : raidLevel == RaidLevel.raid5 ? n - 1 : raidLevel == RaidLevel.raid1 ? n / 2 : n;
			StoragePool p = new StoragePool();
			p.id = a.newId();
			p.name = name;
			p.raidLevel = raidLevel;
			p.totalRaidedSpace = smallest * dataDrives;
			for (DiskDrive d : members) {
				d.poolId = p.id;
				p.driveIds.add(d.id);
			}
			a.pools.add(p);
			a.log("storagePool", "Storage pool " + name + " created, " + raidLevel + " over " + n + " drives", false);
		}
	}

	public void removePool(StoragePool pool) throws SanModelException {
		synchronized (a) {
			StoragePool p = SimulatedArray.require(a.pools, pool.getId(), "storage pool");
			boolean holds = false;
			for (Volume v : a.volumes) {
				holds |= p.id.equals(v.poolId);
			}
			for (ThinVolume v : a.thinVolumes) {
				holds |= p.id.equals(v.storagePoolId);
			}
			for (PitGroup g : a.pitGroups) {
				holds |= p.id.equals(g.repositoryPoolId);
			}
			for (PitView v : a.pitViews) {
				holds |= p.id.equals(v.repositoryPoolId);
			}
			if (holds) {
				throw new SanModelException("Storage pool " + p.name + " still holds volumes or repositories");
			}
			for (DiskDrive d : a.drives) {
				if (p.id.equals(d.poolId)) {
					d.poolId = null;
				}
			}
			a.pools.remove(p);
			a.log("storagePool", "Storage pool " + p.name + " deleted", true);
		}
	}

	public void renamePool(String id, String newName) throws SanModelException {
		synchronized (a) {
			StoragePool p = SimulatedArray.require(a.pools, id, "storage pool");
			if (!p.name.equals(newName)) {
				a.checkName(newName, "storage pool", a.pools);
			}
			a.log("storagePool", "Storage pool " + p.name + " renamed to " + newName, false);
			p.name = newName;
		}
	}

	public void addVolume(String poolId, String name, long sizeBytes, Integer segSize) throws SanModelException {
		synchronized (a) {
			StoragePool pool = SimulatedArray.require(a.pools, poolId, "storage pool");
			a.checkName(name, "volume", a.volumes, a.thinVolumes, a.pitViews);
			if (sizeBytes <= 0) {
				throw new SanModelException("A volume needs a size above 0 bytes");
			}
			a.checkSpace(pool, sizeBytes);
			Volume v = new Volume();
			v.id = a.newId();
			v.name = name;
			v.poolId = pool.id;
			v.totalSizeInBytes = sizeBytes;
			v.segmentSize = segSize == null ? a.getArrayParameters().defaultSegmentSize : segSize;
			a.volumes.add(v);
			a.log("volume", "Volume " + name + " of " + sizeBytes + " bytes created in storage pool " + pool.name, false);
		}
	}

	public void removeVolume(String id) throws SanModelException {
		synchronized (a) {
			Volume v = SimulatedArray.require(a.volumes, id, "volume");
			a.checkNotInUse(id);
			a.mappings.removeIf(m -> m.volumeId.equals(id));
			a.volumes.remove(v);
			a.log("volume", "Volume " + v.name + " deleted", true);
		}
	}

	/** Renames a volume or a thin volume. */
	public void renameVolume(String id, String newName) throws SanModelException {
		synchronized (a) {
			Volume v = SimulatedArray.find(a.volumes, id);
			ThinVolume t = v == null ? SimulatedArray.require(a.thinVolumes, id, "volume") : null;
			String old = v != null ? v.name : t.name;
			if (!old.equals(newName)) {
				a.checkName(newName, "volume", a.volumes, a.thinVolumes, a.pitViews);
			}
			if (v != null) {
				v.name = newName;
			} else {
				t.name = newName;
			}
			a.log("volume", "Volume " + old + " renamed to " + newName, false);
		}
	}

	public void addThinVolume(String poolId, String name, long size, long repositorySize, long quotaSize,
			Integer growthAlertThreshold) throws SanModelException {
		synchronized (a) {
			StoragePool pool = SimulatedArray.require(a.pools, poolId, "storage pool");
			a.checkName(name, "volume", a.volumes, a.thinVolumes, a.pitViews);
			a.checkSpace(pool, repositorySize);
			ThinVolume v = new ThinVolume();
			v.id = a.newId();
			v.name = name;
			v.storagePoolId = pool.id;
			v.totalSizeInBytes = size;
			v.repositorySize = repositorySize;
			v.provisionedCapacityQuota = quotaSize;
			v.growthAlertThreshold = growthAlertThreshold;
			a.thinVolumes.add(v);
			a.log("volume", "Thin volume " + name + " of " + size + " bytes created in storage pool " + pool.name, false);
		}
	}

	public void removeThinVolume(String id) throws SanModelException {
		synchronized (a) {
			ThinVolume v = SimulatedArray.require(a.thinVolumes, id, "thin volume");
			a.checkNotInUse(id);
			a.mappings.removeIf(m -> m.volumeId.equals(id));
			a.thinVolumes.remove(v);
			a.log("volume", "Thin volume " + v.name + " deleted", true);
		}
	}
}
