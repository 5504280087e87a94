/*
 * Lists and creates LUN mappings. addObject resolves the mappable object, then tries the target id
 * first as a host and then as a host group, and maps the object there at the requested LUN.
 * Afterward it rereads the mappings and returns the one whose target, volume id and LUN equal the
 * request. getData returns every mapping. The other overrides give the HTML columns, title and
 * resource path.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HostManagementService;
import com.loem.devicemgt.LunManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.Host;
import com.loem.devicemgt.model.HostGroup;
import com.loem.devicemgt.model.LunMapping;
import com.loem.devicemgt.model.MappableObject;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.VolumeMappingCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/volume-mappings")
public class VolumeMappingListImpl
extends
GenericListHandler<LunMapping, VolumeMappingCreateRequest> {

	@Override
	public LunMapping addObject(StorageDevice device, VolumeMappingCreateRequest req) throws Exception {  
		
		// An unknown object is rejected before any host lookup, with its id as the message.
		MappableObject mappableOb = findMappableObject(device, req.mappableObjectId);
		if(mappableOb == null ) {
			throw new IllegalArgumentException(req.mappableObjectId);
		}
		   
		LunManagementService service = getService(device,LunManagementService.class);		
		HostManagementService hostService = getService(device,HostManagementService.class);
		
		// Both lists are fetched up front, although the groups are only consulted when no host
		// matches.
		List<HostGroup> hostGroups = hostService.getHostGroups();
		List<Host> hosts = hostService.getHosts();
		
		// Hosts take precedence: an id that matches both a host and a host group maps to the host.
		Host h = findElementById(req.targetId, hosts); 
		if(h != null) {
			// req.lun is unboxed here, so the request must carry a LUN.
			service.addLunMapping(h, mappableOb,req.lun.intValue());
		}
		else {
			HostGroup hostG = findElementById(req.targetId, hostGroups);
			if(hostG == null) {
				throw new IllegalArgumentException(req.targetId);
			}
			service.addLunMapping(hostG, mappableOb,req.lun.intValue());
		}
		
		LunMapping ret = null;
		List<LunMapping> lunMappings = service.getLunMappings();
		for(LunMapping m : lunMappings) {
			// For example, mapping object v1 to host h1 at LUN 3 returns the first mapping with
			// target h1, volume v1 and LUN 3. If none is listed, the result is null.
			if(m.getTargetId().equals(req.targetId) &&
				m.getVolumeId().equals(req.mappableObjectId) &&
					m.getLun() == req.lun.intValue()) {
				ret = m;
				break;
			}
		}
		return ret;
	}

	@Override
	public List<LunMapping> getData(StorageDevice device) throws Exception {
		LunManagementService service = getService(device,LunManagementService.class);
		List<LunMapping> list = service.getLunMappings();
		return list;
	}

	@Override
	public String[] getHtmlListAttributes() {
		String[] list = { "getId", "getLun", "getTargetId",
				"getVolumeId", "getPerm" };
		return list;
	}

	@Override
	public String getHtmlTitle() {
		return "Volume Mappings";
	}

	@Override
	public String getResourcePath() {
		return "volume-mappings";
	}
}
