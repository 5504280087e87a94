/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.JobProgress;
import com.loem.devicemgt.model.Snapshot;
import com.loem.devicemgt.model.Volume;
import com.loem.devicemgt.model.VolumeCopyPair;

import java.util.List;

public interface CopyServicesService extends FeatureService {
	List<Snapshot> getSnapshots(Volume volume) throws SanModelException;
	List<VolumeCopyPair> fetchVolumeCopyPairs(boolean refresh) throws SanModelException;
	void createVolumeCopy(VolumeCopyPair pair) throws SanModelException;
	void removeVolumeCopy(VolumeCopyPair pair) throws SanModelException;
	void setVolCopyParams(VolumeCopyPair pair) throws SanModelException;
	void startVolumeCopy(VolumeCopyPair pair) throws SanModelException;
	void stopVolumeCopy(VolumeCopyPair pair) throws SanModelException;
	List<JobProgress> getVolumeCopyProgress(List<VolumeCopyPair> pairs) throws SanModelException;
}
