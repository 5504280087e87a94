/*
 * Returns I/O statistics for volumes listed comma-separated in the path, as JSON/XML or as an HTML
 * table. With usecache set, getData takes the StatsManager's latest stat set for the device and
 * keeps the entries whose volume id is in the list. It asks the device's StatisticService for the
 * listed ids instead when caching is off, when no cached set exists, or when the manager throws
 * IllegalStateException. getHtml renders getData's result and writes any error message into the
 * page.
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("storage-systems/{system-id}/volume-statistics/{idlist}")
public class VolumeStatsImpl extends ArrayDataHandlers {

	@GET
    @Produces({"application/json", "application/xml"})
	public List<VolumeIOStats> getData(@PathParam("system-id") String arrayIdOrWWN, @PathParam("idlist") String idlist,
            @QueryParam("usecache") boolean usecache) {
		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		List<VolumeIOStats> stats = null;
		try {
			
			StatisticService service = getService(device,StatisticService.class);
			String split[] = idlist.split(",");
			
			if(usecache) {
				try {
					
					StatsManager mgr = StatsManager.getInstance();
					// get the most recent stats....
					
					Set<String> idsToUse = new HashSet<String>(Arrays.asList(split));
					
					// No cached set for this device leaves stats null, so the device is asked below.
					VolumeStatSet cachedStats = mgr.getVolumeStats(device.getId());
					// A cached set holding none of the requested ids yields an empty list, not a
					// device query, because stats is no longer null.
					if(cachedStats != null) {
						stats = new ArrayList<VolumeIOStats>();
						// Output follows the cache's iteration order rather than path order, and
						// duplicate ids in the path collapse because of the set.
						for(VolumeIOStats x: cachedStats.getVolumeIOStats().values()) {
							if(idsToUse.contains(x.getVolumeId()))
								stats.add(x);
						}
					}
				}
				catch(java.lang.IllegalStateException e) {
					// An IllegalStateException from the manager is treated like a cache miss.
					stats = null;
				}
			}
			
			if(stats == null) {
				List<String> volIds = Arrays.asList(split);
	    		// The direct query passes the ids in path order, duplicates included.
	    		stats = service.getVolumeIOStats(volIds);
			}
		} 
		catch(Throwable t) {
			stats = null;
			mapAndThrowException(t);
		}
		return stats;	
	}
	
	@GET
    @Produces({"text/html"})
    public String getHtml(@PathParam("system-id") String arrayIdOrWWN, @PathParam("idlist") String idlist,
            @QueryParam("usecache") boolean usecache) {
        
		// This check sits outside the try, so an unknown array propagates as an exception instead
		// of appearing as page text.
		findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);

    	HtmlPageHelper page = new HtmlPageHelper("Volume Stats");
		try {
			List<VolumeIOStats> stats = getData(arrayIdOrWWN, idlist, usecache);
			ListOfBeansToTable render = new ListOfBeansToTable();
			
			String s = render.render(stats);
			page.append(s);
		} catch (Throwable t) {
			// Every other failure from getData is printed and shown as the message in the page.
			t.printStackTrace();
			page.append(t.getLocalizedMessage());
		}

		return page.finish();    	
    }
}
