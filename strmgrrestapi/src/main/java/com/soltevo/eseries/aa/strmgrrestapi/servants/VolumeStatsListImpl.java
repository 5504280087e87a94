/*
 * Serves a storage system's per-volume I/O statistics over REST, with JSON/XML and HTML views of
 * the same list. The JSON/XML GET optionally reads the StatsManager cache keyed by the array's id,
 * and falls back to a live StatisticService query when the cache has no set or rejects the call.
 * The HTML view reuses that method. DELETE asks the array to reset its cumulative statistics.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StatisticService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.StatsManager;
import com.loem.devicemgt.model.VolumeIOStats;
import com.loem.devicemgt.model.VolumeStatSet;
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
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

@Path("storage-systems/{system-id}/volume-statistics")
public class VolumeStatsListImpl extends ArrayDataHandlers{

	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	@GET
	public List<VolumeIOStats> getData( @PathParam("system-id") String systemId,@QueryParam("usecache") boolean usecache){
		List<VolumeIOStats> ret = null;
		// This lookup sits outside the try, so its failure is not routed through
		// mapAndThrowException.
		StorageDevice array = findArrayByIdOrWWNAndThrowIfNotFound(systemId);
		try{
			if(usecache)
			{
				try
				{
					StatsManager mgr = StatsManager.getInstance();
					// The cache is keyed by the resolved array id, so a path holding either the id
					// or the WWN reaches the same set.
					VolumeStatSet volstats = mgr.getVolumeStats(array.getId());
					if (volstats != null)
						ret = new ArrayList<VolumeIOStats>(volstats.getVolumeIOStats().values());
				}
				catch(IllegalStateException ex)
				{
					// An IllegalStateException from the manager counts as a cache miss, so the
					// live query below runs instead.
					ret = null;
				}
			}
			// Reached when usecache is false, when no cached set exists, or after the exception
			// above.
			if (ret == null)
			{
				StatisticService service = getService(array, StatisticService.class);
				ret = service.getAllVolumeIOStats();
			}
		}
		catch(Throwable t){
			ret = null;
			mapAndThrowException(t);
		}
		return ret;
	}

	@Produces({MediaType.TEXT_HTML})
	@GET
	public String getHtml( @PathParam("system-id") String systemId, @QueryParam("usecache") boolean usecache){
		HtmlPageHelper htmlPage = new HtmlPageHelper("Volume Stats");
		try{
			// Failures here go into the page text, so the HTML view does not return an error
			// status.
			List<VolumeIOStats> beans = getData(systemId, usecache);
			ListOfBeansToTable toTableHelper = new ListOfBeansToTable();
			String table = toTableHelper.render(beans);
			htmlPage.append(table);
		}
		catch(Throwable t){
			t.printStackTrace();
			htmlPage.append(t.getLocalizedMessage());
		}
		return htmlPage.finish();
	}

	
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	@DELETE
	public Response handleDelete( @PathParam("system-id") String systemId, @PathParam("object-id") String objectId){
		StorageDevice array = findArrayByIdOrWWNAndThrowIfNotFound(systemId);
		ResponseBuilder resp = null;
		try{
			StatisticService service = getService(array, StatisticService.class);
			service.resetCumulativeStatistics();
			resp = Response.status(ArrayDataHandlers.DELETE);
		}
		catch(Throwable t){
			resp = null;
			mapAndThrowException(t);
		}
		return resp.build();
	}

}
