/*
 * Serves the snapshot images collection of a storage system. Creating one resolves the requested
 * snapshot group by id, asks the copy services service to add an image to it, and returns the new
 * image found by the id that the call hands back. Listing returns every image, and the other
 * overrides feed the generic list handler's HTML view.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService2;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.Pit;
import com.loem.devicemgt.model.PitGroup;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.PitCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/snapshot-images")
public class PitListImpl extends GenericListHandler<Pit,PitCreateRequest> {
	

	@Override
	public Pit addObject(StorageDevice device,PitCreateRequest req) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		List<PitGroup> pitGroups = cpService.getPitGroups();		
		PitGroup group = findElementById(req.groupId, pitGroups);
		if(group==null){
			// An unknown group id is refused, with the id as the message, before anything is
			// created.
			throw new IllegalArgumentException(req.groupId);
		}
		String id = cpService.addPit(group);
		List<Pit> pits = cpService.getPits();
		// Unlike host creation, the service returns the new id here, so the lookup is by id rather
		// than by name.
		Pit ret = findElementById(id, pits);
		return ret;
	}


	@Override
	public List<Pit> getData(StorageDevice device) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		List<Pit> pits = cpService.getPits();
		return pits;
	}

	
	@Override
	public String[] getHtmlListAttributes() {
		String[] list = new String[]{
				"getId",
				"getGroupId",
				"getGroupName",
				"getStatus",
		};
		return list;
	}


	@Override
	public String getHtmlTitle() {
		return "PIT List";
	}


	@Override
	public String getResourcePath() {
		return "snapshot-images";
	}
}
