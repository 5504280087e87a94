/*
 * Handles one snapshot volume by id through the copy services service. Reading lists all snapshot
 * volumes and matches the id, delete reuses that lookup, and update repeats the same lookup
 * inline. Delete and update answer HTTP 404 for an unknown id before changing anything.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService2;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.PitView;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.PitViewUpdateRequest;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/snapshot-volumes/{object-id}")
public class PitViewImpl extends GenericObjectHandler<PitView,PitViewUpdateRequest> {
	


	@Override
	public void deleteObject(StorageDevice device,String id) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		PitView pit = getObject(device, id);
		if(pit==null){
			throw new WebApplicationException(404);
		}
		cpService.deletePitView(pit);
	}


	@Override
	public PitView getObject(StorageDevice device,String objectId) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		List<PitView> views = cpService.getPitViews();
		PitView ret = findElementById(objectId, views);
		return ret;
	}


	@Override
	public void updateObject(StorageDevice device,String objectId, PitViewUpdateRequest req) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		List<PitView> pitViews = cpService.getPitViews();				
		PitView view = findElementById(objectId, pitViews);
		if(view==null){
			throw new WebApplicationException(404);
		}else{
			// Only the name and full threshold come from the request. The listed view is changed
			// in place and then sent whole to changePitViewParams.
			view.setName(req.name);
			view.setFullThreshold(req.fullThreshold);
			cpService.changePitViewParams(view);
		}
	}
}
