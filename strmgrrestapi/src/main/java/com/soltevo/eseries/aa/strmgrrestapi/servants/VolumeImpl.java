/*
 * Handles a single volume by id through the VolumeManagmentService. getObject finds the volume in
 * the full list and returns null if it is absent. deleteObject confirms the id is listed before
 * removing it and otherwise answers 404. updateObject renames the volume to the requested name
 * without looking it up first.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.VolumeManagmentService;
import com.loem.devicemgt.model.Volume;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.VolumeUpdateRequest;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/volumes/{object-id}")
public class VolumeImpl 
extends GenericObjectHandler<Volume,VolumeUpdateRequest> {

	@Override
	public void deleteObject(StorageDevice d, String id) throws Exception {
		VolumeManagmentService  service = getService(d, VolumeManagmentService.class);

		List<Volume> vols = service.getVolumes();
		boolean found = false;
		for(Volume v: vols) {
			// Calling equals on the request id means a volume with a null id is simply not
			// matched; matching is exact and case-sensitive.
			if(id.equals(v.getId())) {
				found = true;
				break;		}			
		}
		
		if(found) {
			service.removeVolume(id);
		}
		else {
			throw new WebApplicationException(404);
		}

	}

	@Override
	public Volume getObject(StorageDevice d, String volId) throws Exception {
		VolumeManagmentService  service = getService(d, VolumeManagmentService.class);
		
		
		List<Volume> volumes = service.getVolumes();
		Volume ret = findElementById(volId, volumes);		
		return ret;
	}

	@Override
	public void updateObject(StorageDevice d, String objectId,VolumeUpdateRequest req)
			throws Exception {

		VolumeManagmentService  service = getService(d, VolumeManagmentService.class);
		// There is no existence check here, so what an unknown id does is left to renameVolume.
		service.renameVolume(objectId, req.name);
		
	}
}
