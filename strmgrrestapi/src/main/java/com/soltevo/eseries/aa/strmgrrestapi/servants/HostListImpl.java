/*
 * Serves the hosts collection of one storage system. Creating a host runs in stages: resolve the
 * requested group by id if one is given, add the host with its host type id, find the new host by
 * name, attach each requested HBA port to it, then list the hosts again and return that result.
 * Listing returns the device's hosts, and the remaining overrides feed the generic list handler's
 * HTML table and path.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HostManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.FibreHbaPort;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.Host;
import com.loem.devicemgt.model.HostGroup;
import com.loem.devicemgt.model.IScsiHbaPort;
import com.loem.devicemgt.model.InfinibandHbaPort;
import com.loem.devicemgt.model.SasHbaPort;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.HostCreateRequest;
import com.soltevo.eseries.aa.strmgrrestapi.beans.HostPortCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/hosts")
public class HostListImpl extends GenericListHandler<Host,HostCreateRequest> {

	


	@Override
	public Host addObject(StorageDevice device,HostCreateRequest req) throws Exception {
		HostManagementService service = 
			(HostManagementService) device.getService(HostManagementService.class);
		// A group is attached only when groupId is given; an id that matches no group is refused.
		if(req.groupId!=null){
			List<HostGroup> hostGroups = service.getHostGroups();
			HostGroup group = this.findElementById(req.groupId, hostGroups);
			if (group == null)
				throw new IllegalArgumentException(req.groupId);
			service.addHost(req.name, req.hostType.getId(), group);
		}else{
			service.addHost(req.name, req.hostType.getId());
		}

		List<Host> hosts = service.getHosts();
		// The add calls hand back no id, so the host is found by the requested name, and that
		// object is the one each port is attached to.
		Host h = findElementByName(req.name, hosts);
		if (req.ports != null) {
			for (HostPortCreateRequest port : req.ports) {
				HbaPort o;
				// Each requested port type maps to one HbaPort class; FibreChannel takes only port
				// and label, while iSCSI, SAS and InfiniBand ports also take a leading empty
				// string.
				switch (port.type) {
					case FibreChannel:
						o = new FibreHbaPort(port.port, port.label);
						break;
					case iSCSI:
						o = new IScsiHbaPort("", port.port, port.label);
						break;
					case sas:
						o = new SasHbaPort("", port.port, port.label);
						break;
					case IB:
						o = new InfinibandHbaPort("", port.port, port.label);
						break;
					default:
						o = null;
				}
				service.addHostPort(h, o);
			}
		}	
		// The hosts are listed again after the ports are added, so the returned host comes from
		// the device's state after the whole creation rather than from the earlier lookup.
		hosts = service.getHosts();
		h = findElementByName(req.name, hosts);
		return h;
	}


	@Override
	public List<Host> getData(StorageDevice device) throws Exception {
		HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
		return service.getHosts();
	}


	@Override
	public String[] getHtmlListAttributes() {
		String[] ret = new String[]{
			"getId",
			"getName",
			"getHostType",			
		};
		return ret;
	}


	@Override
	public String getHtmlTitle() {
		return "Hosts";
	}


	@Override
	public String getResourcePath() {
		return "hosts";
	}
}
