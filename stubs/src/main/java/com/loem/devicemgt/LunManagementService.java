/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.Host;
import com.loem.devicemgt.model.HostGroup;
import com.loem.devicemgt.model.LunMapping;
import com.loem.devicemgt.model.MappableObject;

import java.util.List;

public interface LunManagementService extends FeatureService {
	List<LunMapping> getLunMappings() throws SanModelException;
	void addLunMapping(Host host, MappableObject object, int lun) throws SanModelException;
	void addLunMapping(HostGroup group, MappableObject object, int lun) throws SanModelException;
	void deleteLunMapping(LunMapping mapping) throws SanModelException;
}
