/*
 * Lists the host types that a storage system offers, read from its host management service. It
 * also supplies the HTML columns, title and resource path that the generic list handler uses.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HostManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.HostType;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/host-types")
public class HostTypeListImpl extends GenericListHandler<HostType,String> {





	@Override
	public List<HostType> getData(StorageDevice device) throws Exception {
		HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
		return service.getHostTypes();
	}


	@Override
	public String[] getHtmlListAttributes() {
		// The HTML table shows the id, code and name of each host type.
		String[] ret = new String[]{
			"getId",
			"getCode",
			"getName",			
	
		};
		return ret;
	}


	@Override
	public String getHtmlTitle() {
		return "Host Types";
	}


	@Override
	public String getResourcePath() {
		return "host-types";
	}
	
}
