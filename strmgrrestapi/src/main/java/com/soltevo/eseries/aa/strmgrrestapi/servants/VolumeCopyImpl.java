/*
 * Handles a single volume copy pair chosen by id. getObject, deleteObject and updateObject each
 * fetch all pairs from the CopyServicesService and pick the one whose id matches. getObject
 * returns null for an unknown id, while delete and update answer 404. An update copies the
 * priority and write-protect flag from the request onto the fetched pair and pushes it back with
 * setVolCopyParams.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.VolumeCopyPair;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.VolumeCopyUpdateRequest;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/volume-copy-jobs/{object-id}")
public class VolumeCopyImpl extends
		GenericObjectHandler<VolumeCopyPair, VolumeCopyUpdateRequest> {

	@Override
	public void deleteObject(StorageDevice device, String id) throws Exception {
		CopyServicesService service = getService(device,
				CopyServicesService.class);
		List<VolumeCopyPair> pairs = service.fetchVolumeCopyPairs(false);
		VolumeCopyPair p = findElementById(id, pairs);
		if (p != null) {
			// Removal takes the fetched pair object, not the raw id.
			service.removeVolumeCopy(p);
		} else {
			throw new WebApplicationException(404);
		}
	}

	@Override
	public VolumeCopyPair getObject(StorageDevice device, String objectId)
			throws Exception {
		CopyServicesService service = getService(device,
				CopyServicesService.class);
		List<VolumeCopyPair> pairs = service.fetchVolumeCopyPairs(false);
		VolumeCopyPair ret = findElementById(objectId, pairs);
		return ret;
	}

	@Override
	public void updateObject(StorageDevice device,String objectId,VolumeCopyUpdateRequest req)
			throws Exception {

		CopyServicesService service = getService(device,CopyServicesService.class);
		
		List<VolumeCopyPair> pairs = service.fetchVolumeCopyPairs(false);
			
		// As in delete, an unknown id answers 404.
		VolumeCopyPair p = findElementById(objectId, pairs);
		if (p == null) {
			throw new WebApplicationException(404);
		}
		
		// Only these two fields change; all other settings of the pair are sent back exactly as
		// fetched.
		p.setCopyPriority(req.copyPriority);
		p.setTargetWriteProtected(req.targetWriteProtected);
		service.setVolCopyParams(p);		
		
	}
}
