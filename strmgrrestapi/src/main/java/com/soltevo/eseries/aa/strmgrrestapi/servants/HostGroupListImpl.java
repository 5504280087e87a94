/*
 * Serves the host groups collection of one storage system. Listing reads the device's host groups
 * through the host management service. Creating one adds a group under the requested name and then
 * returns it from a fresh listing. The other overrides give the HTML table columns, page title and
 * resource path that the generic list handler uses.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HostManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.HostGroup;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.HostGroupCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/host-groups")
public class HostGroupListImpl extends GenericListHandler<HostGroup,HostGroupCreateRequest> {



	@Override
	public HostGroup addObject(StorageDevice device,HostGroupCreateRequest req) throws Exception {
		HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
		service.addHostGroup(req.name);
		// The add call returns nothing that is used here, so the new group is found by its
		// requested name in a listing fetched after the add.
		List<HostGroup> groups = service.getHostGroups();
		HostGroup group = this.findElementByName(req.name, groups);
		return group;
	}


	@Override
	public List<HostGroup> getData(StorageDevice device) throws Exception {
		HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
		return service.getHostGroups();
	}


	@Override
	public String[] getHtmlListAttributes() {
		String[] ret = new String[]{
			"getId",
			"getName",
			"isDefaultGroup",			
		};
		return ret;
	}


	@Override
	public String getHtmlTitle() {
		return "Host Groups";
	}


	@Override
	public String getResourcePath() {
		return "host-groups";
	}

	
}
