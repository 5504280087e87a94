/*
 * Exposes the InfiniBand interface statistics of one storage system at a single path. GET returns
 * them as JSON or XML, GET for text/html renders them as a table, and DELETE resets the statistics
 * baseline on the device. Each method first resolves the system by id or WWN and then gets the
 * statistic service from the device.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StatisticService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.IbInterfaceStats;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("storage-systems/{system-id}/ib-interface-statistics")
public class IbInterfaceStatsImpl extends ArrayDataHandlers{
	
	@GET
	@Produces({"application/json","application/xml"})
	public List<IbInterfaceStats> getData(@PathParam("system-id") String arrayIdOrWWN){
		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		List<IbInterfaceStats> ret=new ArrayList<IbInterfaceStats> ();
		try {		
			StatisticService service = getService(device, StatisticService.class);
			ret = service.getIbInterfaceStats();
		} catch(Throwable t) {
			// Any failure, checked or not, goes to mapAndThrowException; the empty list set up
			// above is returned only if that call does not throw.
			this.mapAndThrowException(t);
		}
		return ret;
	}
	
	@DELETE
	@Produces({"application/json","application/xml"})
	public Response resetStats(@PathParam("system-id") String arrayIdOrWWN){
		StorageDevice d = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		Response.ResponseBuilder builder;
		try {
			StatisticService service = getService(d, StatisticService.class);
			service.resetIBStatsBaseline();
			// On success the response carries the status constant ArrayDataHandlers.DELETE and no
			// body.
			builder = Response.status(ArrayDataHandlers.DELETE);
		} catch (Throwable t) {
			builder=null;
			this.mapAndThrowException(t);
		}
		return builder.build();
	}

	@GET
	@Produces({"text/html"})
	public String getHtml(@PathParam("system-id") String arrayIdOrWWN){
		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		HtmlPageHelper page=new HtmlPageHelper("Volume Stats");
		try {		
			StatisticService service = getService(device, StatisticService.class);
			List<IbInterfaceStats> stats = service.getIbInterfaceStats();
			ListOfBeansToTable render=new ListOfBeansToTable();
			String s = render.render(stats);
			page.append(s);
		} catch (Throwable t) {
			// Unlike the JSON and reset paths, errors here do not leave the method: the stack
			// trace is printed and the error message is placed in the page, so the client still
			// receives an HTML page.
			t.printStackTrace();
			page.append(t.getLocalizedMessage());
		}
		return page.finish();
	}
	
	
}
