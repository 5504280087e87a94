/*
 * Serves the host ports that the array reports as unconfigured, either as JSON/XML beans or as an
 * HTML table. getData asks the device's HostManagementService for those ports and maps each port's
 * runtime class to a HostPortType through the shared clsToType table. It wraps the type and the
 * address id into one UnassociatedHostPort per port. getHtml renders whatever getData returns into
 * a page. The table is filled in the constructor, so every new instance puts the same four entries
 * again.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HostManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.FibreHbaPort;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.IScsiHbaPort;
import com.loem.devicemgt.model.InfinibandHbaPort;
import com.loem.devicemgt.model.SasHbaPort;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;
import com.soltevo.eseries.aa.strmgrrestapi.beans.HostPortType;
import com.soltevo.eseries.aa.strmgrrestapi.beans.UnassociatedHostPort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path("storage-systems/{system-id}/unassociated-host-ports")
public class UnassociatedHostPortListImpl extends ArrayDataHandlers {

	
	public UnassociatedHostPortListImpl() {
		clsToType.put(FibreHbaPort.class, HostPortType.FibreChannel);
		clsToType.put(SasHbaPort.class, HostPortType.sas);
		clsToType.put(InfinibandHbaPort.class, HostPortType.IB);
		clsToType.put(IScsiHbaPort.class, HostPortType.iSCSI);		
	}
	
	/**
	 * Static and shared by all instances. Lookup is by exact runtime class, so a subclass of one
	 * of the four port classes is not found and falls back to Other.
	 */
	static Map<Class,HostPortType> clsToType = new ConcurrentHashMap<Class, HostPortType>();
	
	@GET
    @Produces({"application/json", "application/xml"})
    public List<UnassociatedHostPort> getData(@PathParam("system-id") String arrayIdOrWWN) {
    	
		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		List<UnassociatedHostPort> ret = new ArrayList<UnassociatedHostPort>();
		
		try {
			HostManagementService  service = getService(device,HostManagementService.class);
			List<HbaPort> ports = service.getUnconfiguredHostPorts();
			
			for(HbaPort x : ports) {
				HostPortType type = clsToType.get(x.getClass());
				// Any port class not in the table, or a null lookup, is reported as Other rather
				// than being skipped.
				type = type == null ? HostPortType.Other : type;
				
				UnassociatedHostPort ua = new UnassociatedHostPort(type, x.getAddressId());
				ret.add(ua);
			}		
		}
		catch(Throwable t) {
			// If mapAndThrowException returns instead of throwing, the method returns null rather
			// than a partial list.
			ret = null;
			mapAndThrowException(t);
		}
		
		return ret;        
    }
	
	@GET
    @Produces({"text/html"})    
    public String getHtml(@PathParam("system-id") String arrayIdOrWWN) {
        
		HtmlPageHelper page = new HtmlPageHelper("Unassociated Host Ports");

		try {
			ListOfBeansToTable render = new ListOfBeansToTable();
			List<UnassociatedHostPort> data = getData(arrayIdOrWWN);
			String s = render.render(data);
			page.append(s);
		} catch (Throwable t) {
			// Every failure, including an unknown array raised inside getData, is printed and
			// shown as message text in the page instead of propagating out of this method.
			t.printStackTrace();
			page.append(t.getLocalizedMessage());
		}
		return page.finish();    	
    }	
	

}
