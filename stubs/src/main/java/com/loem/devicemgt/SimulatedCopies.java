/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.JobProgress;
import com.loem.devicemgt.model.MappableObject;
import com.loem.devicemgt.model.Pit;
import com.loem.devicemgt.model.PitFullPolicy;
import com.loem.devicemgt.model.PitGroup;
import com.loem.devicemgt.model.PitView;
import com.loem.devicemgt.model.PitViewMode;
import com.loem.devicemgt.model.Snapshot;
import com.loem.devicemgt.model.StoragePool;
import com.loem.devicemgt.model.Volume;
import com.loem.devicemgt.model.VolumeCopyPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Snapshot groups, images and volumes, and volume copies of a simulated array. */
class SimulatedCopies implements CopyServicesService, CopyServicesService2 {
	private final SimulatedArray a;

	SimulatedCopies(SimulatedArray array) {
		this.a = array;
	}

	/** The array's legacy snapshots: nothing makes them, so there are none. */
	public List<Snapshot> getSnapshots(Volume volume) {
		return Collections.emptyList();
	}

	public List<VolumeCopyPair> fetchVolumeCopyPairs(boolean refresh) throws SanModelException {
		synchronized (a) {
			a.advanceCopies();
			return new ArrayList<VolumeCopyPair>(a.copies);
		}
	}

	public void createVolumeCopy(VolumeCopyPair pair) throws SanModelException {
		synchronized (a) {
			MappableObject source = a.requireMappable(pair.getSource().getId());
			Volume target = SimulatedArray.require(a.volumes, pair.getTarget().getId(), "volume");
			if (source == target) {
				throw new SanModelException("Volume " + target.name + " cannot be copied onto itself");
			}
			if (target.totalSizeInBytes < a.sizeOf(source)) {
				throw new SanModelException("Target volume " + target.name + " (" + target.totalSizeInBytes
						+ " bytes) is smaller than source " + source.getId() + " (" + a.sizeOf(source) + " bytes)");
			}
			VolumeCopyPair p = new VolumeCopyPair();
			p.id = a.newId();
			p.sourceId = source.getId();
			p.targetId = target.id;
			p.setSource(source);
			p.setTarget(target);
			p.setCopyPriority(pair.getCopyPriority());
			p.setTargetWriteProtected(pair.isTargetWriteProtected());
			a.copies.add(p);
			a.startCopy(p);
			a.log("volumeCopy", "Volume copy " + p.id + " from " + p.sourceId + " to " + p.targetId + " started", false);
		}
	}

	public void removeVolumeCopy(VolumeCopyPair pair) throws SanModelException {
		synchronized (a) {
			VolumeCopyPair p = SimulatedArray.require(a.copies, pair.getId(), "volume copy");
			a.removeCopy(p);
			a.log("volumeCopy", "Volume copy " + p.id + " removed", false);
		}
	}

	public void setVolCopyParams(VolumeCopyPair pair) throws SanModelException {
		synchronized (a) {
			VolumeCopyPair p = SimulatedArray.require(a.copies, pair.getId(), "volume copy");
			p.setCopyPriority(pair.getCopyPriority());
			p.setTargetWriteProtected(pair.isTargetWriteProtected());
			a.log("volumeCopy", "Volume copy " + p.id + " changed: priority " + p.getCopyPriority()
					+ ", target write protected " + p.isTargetWriteProtected(), false);
		}
	}

	/** Starts the copy again from the beginning. */
	public void startVolumeCopy(VolumeCopyPair pair) throws SanModelException {
		synchronized (a) {
			VolumeCopyPair p = SimulatedArray.require(a.copies, pair.getId(), "volume copy");
			a.advanceCopies();
			a.startCopy(p);
			a.log("volumeCopy", "Volume copy " + p.id + " started", false);
		}
	}

	public void stopVolumeCopy(VolumeCopyPair pair) throws SanModelException {
		synchronized (a) {
			VolumeCopyPair p = SimulatedArray.require(a.copies, pair.getId(), "volume copy");
			a.stopCopy(p);
			a.log("volumeCopy", "Volume copy " + p.id + " stopped", false);
		}
	}

	public List<JobProgress> getVolumeCopyProgress(List<VolumeCopyPair> pairs) throws SanModelException {
		synchronized (a) {
			a.advanceCopies();
			List<JobProgress> ret = new ArrayList<JobProgress>();
			for (VolumeCopyPair pair : pairs) {
				JobProgress j = new JobProgress();
				j.objectId = SimulatedArray.require(a.copies, pair.getId(), "volume copy").id;
				j.percentComplete = a.percentComplete(pair);
				ret.add(j);
			}
			return ret;
		}
	}

	public List<PitGroup> getPitGroups() {
		synchronized (a) {
			return new ArrayList<PitGroup>(a.pitGroups);
		}
	}

	public List<Pit> getPits() {
		synchronized (a) {
			a.refresh();
			return new ArrayList<Pit>(a.pits);
		}
	}

	public List<PitView> getPitViews() {
		synchronized (a) {
			return new ArrayList<PitView>(a.pitViews);
		}
	}

	public String addPitGroup(MappableObject base, String name, Integer repositoryPercentage, Integer warningThreshold,
			Integer autoDeleteLimit, PitFullPolicy fullPolicy, StoragePool repoPool) throws SanModelException {
		synchronized (a) {
			MappableObject b = a.requireMappable(base.getId());
			StoragePool pool = SimulatedArray.require(a.pools, repoPool.getId(), "storage pool");
			a.checkName(name, "snapshot group", a.pitGroups);
			long repository = a.sizeOf(b) * repositoryPercentage / 100;
			a.checkSpace(pool, repository);
			PitGroup g = new PitGroup();
			g.id = a.newId();
			g.setName(name);
			g.baseId = b.getId();
			g.status = SimulatedArray.OPTIMAL;
			g.repositoryPoolId = pool.id;
			g.repositoryCapacity = repository;
			g.setWarningThreshold(warningThreshold);
			g.setAutoDeleteLimit(autoDeleteLimit);
			g.setFullPolicy(fullPolicy);
			a.pitGroups.add(g);
			a.log("snapshotGroup", "Snapshot group " + name + " created on " + g.baseId, false);
			return g.id;
		}
	}

	/** Takes an image of the group's base; past the group's auto-delete limit the oldest images go. */
	public String addPit(PitGroup group) throws SanModelException {
		synchronized (a) {
			PitGroup g = SimulatedArray.require(a.pitGroups, group.getId(), "snapshot group");
			Pit p = new Pit();
			p.id = a.newId();
			p.groupId = g.id;
			p.groupName = g.getName();
			p.baseVolId = g.baseId;
			p.status = SimulatedArray.OPTIMAL;
			p.creationTime = System.currentTimeMillis();
			a.pits.add(p);
			a.log("snapshotImage", "Snapshot image " + p.id + " of " + g.baseId + " taken in group " + g.getName(), false);
			List<Pit> images = new ArrayList<Pit>();
			for (Pit x : a.pits) {
				if (x.groupId.equals(g.id) && !hasView(x.id)) {
					images.add(x);
				}
			}
			Integer limit = g.getAutoDeleteLimit();
			for (int i = 0; limit != null && limit > 0 && images.size() - i > limit; i++) {
				a.pits.remove(images.get(i));
				a.log("snapshotImage", "Snapshot image " + images.get(i).id + " deleted by the auto-delete limit of group "
						+ g.getName(), false);
			}
			return p.id;
		}
	}

	private boolean hasView(String pitId) {
		for (PitView v : a.pitViews) {
			if (v.basePitId.equals(pitId)) {
				return true;
			}
		}
		return false;
	}

	public String addPitView(String snapshotImageId, Integer fullThreshold, String name, PitViewMode viewMode,
			Integer repositoryPercentage, MappableObject base, StoragePool repoPool) throws SanModelException {
		synchronized (a) {
			Pit pit = SimulatedArray.require(a.pits, snapshotImageId, "snapshot image");
			MappableObject b = a.requireMappable(base.getId());
			StoragePool pool = SimulatedArray.require(a.pools, repoPool.getId(), "storage pool");
			a.checkName(name, "volume", a.volumes, a.thinVolumes, a.pitViews);
			PitView v = new PitView();
			if (viewMode == PitViewMode.readWrite) {
				v.repositoryCapacity = a.sizeOf(b) * repositoryPercentage / 100;
				v.repositoryPoolId = pool.id;
				a.checkSpace(pool, v.repositoryCapacity);
			}
			v.id = a.newId();
			v.setName(name);
			v.basePitId = pit.id;
			v.baseVolId = b.getId();
			v.viewMode = viewMode;
			v.status = SimulatedArray.OPTIMAL;
			v.capacity = a.sizeOf(b);
			v.setFullThreshold(fullThreshold);
			a.pitViews.add(v);
			a.log("snapshotVolume", "Snapshot volume " + name + " created on image " + pit.id, false);
			return v.id;
		}
	}

	public void deletePit(Pit pit) throws SanModelException {
		synchronized (a) {
			Pit p = SimulatedArray.require(a.pits, pit.getId(), "snapshot image");
			if (hasView(p.id)) {
				throw new SanModelException("Snapshot image " + p.id + " is used by a snapshot volume");
			}
			a.pits.remove(p);
			a.log("snapshotImage", "Snapshot image " + p.id + " deleted", false);
		}
	}

	public void deletePitGroup(PitGroup group) throws SanModelException {
		synchronized (a) {
			PitGroup g = SimulatedArray.require(a.pitGroups, group.getId(), "snapshot group");
			for (Pit p : a.pits) {
				if (p.groupId.equals(g.id) && hasView(p.id)) {
					throw new SanModelException("Snapshot group " + g.getName() + " still has snapshot volumes");
				}
			}
			a.pits.removeIf(p -> p.groupId.equals(g.id));
			a.pitGroups.remove(g);
			a.log("snapshotGroup", "Snapshot group " + g.getName() + " deleted", false);
		}
	}

	public void deletePitView(PitView view) throws SanModelException {
		synchronized (a) {
			PitView v = SimulatedArray.require(a.pitViews, view.getId(), "snapshot volume");
			a.checkNotInUse(v.id);
			a.mappings.removeIf(m -> m.volumeId.equals(v.id));
			a.pitViews.remove(v);
			a.log("snapshotVolume", "Snapshot volume " + v.getName() + " deleted", false);
		}
	}

	public void changePitGroupParams(PitGroup group) throws SanModelException {
		synchronized (a) {
			PitGroup g = SimulatedArray.require(a.pitGroups, group.getId(), "snapshot group");
			g.setName(group.getName());
			g.setWarningThreshold(group.getWarningThreshold());
			g.setAutoDeleteLimit(group.getAutoDeleteLimit());
			g.setFullPolicy(group.getFullPolicy());
			a.log("snapshotGroup", "Snapshot group " + g.id + " changed", false);
		}
	}

	public void changePitViewParams(PitView view) throws SanModelException {
		synchronized (a) {
			PitView v = SimulatedArray.require(a.pitViews, view.getId(), "snapshot volume");
			v.setName(view.getName());
			v.setFullThreshold(view.getFullThreshold());
			a.log("snapshotVolume", "Snapshot volume " + v.id + " changed", false);
		}
	}
}
