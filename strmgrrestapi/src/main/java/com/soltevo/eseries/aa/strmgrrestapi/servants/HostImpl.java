/*
 * Handles a single host, addressed by object id under a storage system. Each operation fetches the
 * device's full host list through the host management service and picks the entry whose id
 * matches. Delete and rename turn an unmatched id into HTTP 404 before anything is sent to the
 * device.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HostManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.Host;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.HostUpdateRequest;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/hosts/{object-id}")
public class HostImpl extends GenericObjectHandler<Host,HostUpdateRequest> {






	@Override
	public void deleteObject(StorageDevice device,String id) throws Exception {
		HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
		List<Host> hosts = service.getHosts();
		Host h = this.findElementById(id, hosts);
		if(h==null){
			throw new WebApplicationException(404);
		}
		service.deleteHost(h);
	}


	@Override
	public Host getObject(StorageDevice device,String objectId) throws Exception {
		HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
		List<Host> hosts = service.getHosts();
		// Unlike delete and update, this makes no null check and returns the lookup result as is
		// to the caller of getObject.
		Host h = this.findElementById(objectId, hosts);
		return h;
	}


	@Override
	public void updateObject(StorageDevice device,String objectId, HostUpdateRequest req) throws Exception {
		HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
		List<Host> hosts = service.getHosts();
		// As in delete, an unknown id becomes HTTP 404 before anything is sent to the device.
		Host h = this.findElementById(objectId, hosts);
		if(h==null){
			throw new WebApplicationException(404);
		}
		// Only req.name reaches the device, through renameHost on the host object just listed.
		service.renameHost(h, req.name);
	}

}
