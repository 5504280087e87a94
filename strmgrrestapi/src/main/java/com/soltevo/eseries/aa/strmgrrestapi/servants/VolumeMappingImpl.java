/*
 * Handles one LUN mapping by id through the LunManagementService. Both methods fetch every mapping
 * and pick the one whose id matches. getObject returns null when the id is absent, while
 * deleteObject answers 404. Only get and delete are overridden here.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.LunManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.LunMapping;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/volume-mappings/{object-id}")
public class VolumeMappingImpl extends GenericObjectHandler<LunMapping,String> {

	@Override
	public void deleteObject(StorageDevice device, String id) throws Exception {
		LunManagementService service = getService(device,LunManagementService.class);
		List<LunMapping> list = service.getLunMappings();

		
		LunMapping ret = findElementById(id, list); 
		if(ret != null) {
			// Deletion passes the fetched mapping object, not the id string.
			service.deleteLunMapping(ret);
		}
		else {
			throw new WebApplicationException(404);
		}
		
	}

	@Override
	public LunMapping getObject(StorageDevice device, String objectId)
			throws Exception {
		LunManagementService service = getService(device,LunManagementService.class);
		List<LunMapping> list = service.getLunMappings();
		LunMapping ret = findElementById(objectId,list);
		return ret;
	}
}
