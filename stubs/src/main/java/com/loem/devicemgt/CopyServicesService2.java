/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.MappableObject;
import com.loem.devicemgt.model.Pit;
import com.loem.devicemgt.model.PitFullPolicy;
import com.loem.devicemgt.model.PitGroup;
import com.loem.devicemgt.model.PitView;
import com.loem.devicemgt.model.PitViewMode;
import com.loem.devicemgt.model.StoragePool;

import java.util.List;

public interface CopyServicesService2 extends FeatureService {
	List<PitGroup> getPitGroups() throws SanModelException;
	List<Pit> getPits() throws SanModelException;
	List<PitView> getPitViews() throws SanModelException;
	String addPit(PitGroup group) throws SanModelException;
	String addPitGroup(MappableObject base, String name, Integer repositoryPercentage, Integer warningThreshold,
			Integer autoDeleteLimit, PitFullPolicy fullPolicy, StoragePool repoPool) throws SanModelException;
	String addPitView(String snapshotImageId, Integer fullThreshold, String name, PitViewMode viewMode,
			Integer repositoryPercentage, MappableObject base, StoragePool repoPool) throws SanModelException;
	void deletePit(Pit pit) throws SanModelException;
	void deletePitGroup(PitGroup group) throws SanModelException;
	void deletePitView(PitView view) throws SanModelException;
	void changePitGroupParams(PitGroup group) throws SanModelException;
	void changePitViewParams(PitView view) throws SanModelException;
}
