/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.DiskDrive;
import com.loem.devicemgt.model.RaidLevel;
import com.loem.devicemgt.model.StoragePool;
import com.loem.devicemgt.model.Volume;

import java.util.List;

public interface VolumeManagmentService extends FeatureService {
	List<Volume> getVolumes() throws SanModelException;
	List<StoragePool> getPools() throws SanModelException;
	void addVolume(String poolId, String name, long sizeBytes, Integer segSize) throws SanModelException;
	void removeVolume(String id) throws SanModelException;
	void renameVolume(String id, String newName) throws SanModelException;
	void addPool(String name, RaidLevel raidLevel, List<DiskDrive> drives) throws SanModelException;
	void removePool(StoragePool pool) throws SanModelException;
	void renamePool(String id, String newName) throws SanModelException;
}
