/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.ThinVolume;

import java.util.List;

public interface VolumeManagmentService2 extends VolumeManagmentService {
	List<ThinVolume> getThinVolumes() throws SanModelException;
	void addThinVolume(String poolId, String name, long size, long repositorySize, long quotaSize,
			Integer growthAlertThreshold) throws SanModelException;
	void removeThinVolume(String id) throws SanModelException;
}
