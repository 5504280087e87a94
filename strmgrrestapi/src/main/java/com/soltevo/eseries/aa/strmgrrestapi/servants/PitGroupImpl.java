/*
 * Handles one snapshot group of a storage system by id, through the copy services service.
 * getObject lists all the groups and matches the id. Delete and update both reuse it and answer
 * HTTP 404 when nothing matches, so the device is asked to change only a group that was just
 * listed.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService2;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.PitGroup;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.PitGroupUpdateRequest;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/snapshot-groups/{object-id}")
public class PitGroupImpl extends GenericObjectHandler<PitGroup,PitGroupUpdateRequest> {
	


	
	@Override
	public void deleteObject(StorageDevice device,String id) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		PitGroup group = getObject(device, id);
		if(group==null){
			throw new WebApplicationException(404);
		}
		cpService.deletePitGroup(group);
	}


	@Override
	public PitGroup getObject(StorageDevice device,String objectId) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		List<PitGroup> groups = cpService.getPitGroups();
		PitGroup ret = findElementById(objectId, groups);
		return ret;
	}


	@Override
	public void updateObject(StorageDevice device,String objectId, PitGroupUpdateRequest req) throws Exception {
		PitGroup group = getObject(device, objectId);
		if(group==null){
			throw new WebApplicationException(404);
		}else{
			// Name, warning threshold, auto-delete limit and full policy are each overwritten from
			// the request on the listed group. The whole group object is then sent to
			// changePitGroupParams, so each of these fields takes whatever value req holds.
			group.setName(req.name);
			group.setWarningThreshold(req.warningThreshold);
			group.setAutoDeleteLimit(req.autoDeleteLimit);
			group.setFullPolicy(req.fullPolicy);
			CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
			cpService.changePitGroupParams(group);
		}
	}
}
