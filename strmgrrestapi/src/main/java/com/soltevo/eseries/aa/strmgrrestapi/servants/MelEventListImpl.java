/*
 * Returns events from a storage system's event log, either all events or only critical ones, as
 * JSON or XML or as an HTML table. Both methods read the same three query parameters, apply the
 * same defaults and call the hardware management service in the same way. The HTML variant then
 * renders four chosen columns.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HardwareManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.MelEvent;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("storage-systems/{system-id}/mel-events")
public class MelEventListImpl extends ArrayDataHandlers{
	
	
	@GET
	@Produces({"application/json","application/xml"})
	public List<MelEvent> getData(@PathParam("system-id") String arrayIdOrWWN,
			@QueryParam("startSequenceNumber") Integer startSequenceNumberOb, 
			@QueryParam("count") Integer countOb,
			@QueryParam("critical") boolean critical
			){
		StorageDevice device = findArrayByIdOrWWN(arrayIdOrWWN);
		HardwareManagementService service = getService(device, HardwareManagementService.class);
		List<MelEvent> list=new ArrayList<MelEvent>();
		// A missing parameter gets a default: the start sequence number becomes -1 and the count
		// becomes 100. For example, ?count=20 with no start gives the call (-1, 20).
		int startSequenceNumber = startSequenceNumberOb==null?-1:startSequenceNumberOb.intValue();
		int count = countOb==null?100:countOb.intValue();
		try {
			// A missing critical parameter binds to false, so the full event list is what a
			// request gets by default.
			if(critical){
				// The third argument is always false here, whatever the request holds.
				list = service.getCriticalMelEvents(startSequenceNumber, count, false);
			}else{
				list = service.getMelEvents( startSequenceNumber, count);
			}
		} catch(Throwable t) {
			mapAndThrowException(t);			
		}
		return list;
	}

	@GET
	@Produces({"text/html"})
	public String getHtml(@PathParam("system-id") String arrayIdOrWWN,
			@QueryParam("startSequenceNumber") Integer startSequenceNumberOb, 
			@QueryParam("count") Integer countOb,
			@QueryParam("critical") boolean critical
			){
		StorageDevice device = findArrayByIdOrWWN(arrayIdOrWWN);
		HardwareManagementService service = getService(device, HardwareManagementService.class);
		List<MelEvent> list=new ArrayList<MelEvent>();
		// The same defaults as the JSON method apply: a start sequence number of -1 and a count of
		// 100 when absent.
		int startSequenceNumber = startSequenceNumberOb==null?-1:startSequenceNumberOb.intValue();
		int count = countOb==null?100:countOb.intValue();
		try {
			if(critical){
				list = service.getCriticalMelEvents(startSequenceNumber, count, false);
			}else{
				list = service.getMelEvents( startSequenceNumber, count);
			}
		} catch(Throwable t) {
			mapAndThrowException(t);			
		}
		HtmlPageHelper page=new HtmlPageHelper("MEL Events");
		ListOfBeansToTable render=new ListOfBeansToTable();
		// Only sequence number, critical flag, component type and description become table
		// columns.
		String s = render.render(list, "getSequenceNumber","isCritical","getComponentType","getDescription");
		page.append(s);
		return page.finish();
	}
	
	
	
	
}
