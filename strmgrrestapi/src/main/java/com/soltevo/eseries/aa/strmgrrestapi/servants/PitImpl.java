/*
 * Handles one snapshot image by id. Reading lists all images from the copy services service and
 * matches the id, and deleting does the same lookup and answers 404 when nothing matches. Updating
 * always answers HTTP 501.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService2;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.Pit;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/snapshot-images/{object-id}")
public class PitImpl extends GenericObjectHandler<Pit,String>{

	
	@Override
	public void deleteObject(StorageDevice device,String id) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		Pit pit = getObject(device, id);
		if(pit==null){
			throw new WebApplicationException(404);
		}
		cpService.deletePit(pit);
	}


	@Override
	public Pit getObject(StorageDevice device,String objectId) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		List<Pit> pits = cpService.getPits();
		Pit ret = findElementById(objectId, pits);
		return ret;
	}


	@Override
	public void updateObject(StorageDevice device,String objectId, String req) throws Exception {
		// HTTP 501 Not Implemented is raised before the device is touched.
		throw new WebApplicationException(501);
	}
}
