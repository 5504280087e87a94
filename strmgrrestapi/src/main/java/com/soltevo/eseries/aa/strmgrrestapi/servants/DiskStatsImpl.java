package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StatisticService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.DiskIOStats;
import com.loem.devicemgt.model.DiskStatSet;
import com.loem.devicemgt.model.StatsManager;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @apiDescription The drive-statistics call returns performance statistics for one or more storage system drives. 
 * <br><br>
 * When usecache is set, the statistics are read from the in-memory statistics cache; otherwise, or when the cache
 * holds none, they are read from the storage system.

 * @apiPathParam {String} system-id Array ID of the storage system.
 * @apiPathParam {String} idlist Disk drive ID values returned in the EMW Device Manager, separated by commas.
 * @apiQueryParam {boolean} usecache Include reading from the EMW Data Manager cache?
 * 
 */
@Path("storage-systems/{system-id}/drive-statistics/{idlist}")
public class DiskStatsImpl extends ArrayDataHandlers {

    /**
     * @api {get} /storage-systems/{system-id}/drive-statistics/{idlist}?usecache={usecache} Return the performance 
     * statistics for the drives identified.
     * @apiName getDiskStats
     * @apiPermission StorageAdmin or SupportAdmin role.<br>
     * @apiSampleRequest /storage-systems/1/drive-statistics/16777216_0?usecache=true
     * @apiExample {curl} Example usage:
     *	curl -u user:password -H "Content-Type: application/json" -X GET http://192.168.0.90:8080/devmgr/v2/
     *	storage-systems/1/drive-statistics/16777216_0?usecache=true
     * @apiHeaderExample {json} Response Header:
     * 	HTTP/1.1 200 OK
     *	Status: 200 OK
     *	content-type: application/json
     * @apiHeaderExample {xml} Response Header:
     * 	HTTP/1.1 200 OK
     *	Status: 200 OK
     *	content-type: application/xml
     * @apiSuccessExample {json} Success Response:
     * [
     *  {
     *    "diskId": "1",
     *    "hostReadBandwidth": 5373.6469776488857,
     *    "hostReadIOPS": 46663.587304893861,
     *    "hostWriteBandwidth": 12627.034604166292,
     *    "hostWriteIOPS": 109666.19823664155,
     *    "lastResetTime": 1430712799032,
     *    "observedTime": 1430733413033,
     *    "sourceTime": 1430732399
     *  }
     * ]
     * @apiSuccessExample {xml} Success Response:
     * <list>
     *    <diskIOStats>
     *       <diskId>1</diskId>
     *       <hostReadBandwidth>4313.6337103063526</hostReadBandwidth>
     *       <hostReadIOPS>37460.802829356655</hostReadIOPS>
     *       <hostWriteBandwidth>19530.956480967925</hostWriteBandwidth>
     *       <hostWriteIOPS>169627.84591382274</hostWriteIOPS>
     *       <lastResetTime>1430712799032</lastResetTime>
     *       <observedTime>1430731848033</observedTime>
     *       <sourceTime>1430731179</sourceTime>
     *    </diskIOStats>
     *    ...
     * </list>
     * @apiUse normalGetErrorCodes
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public List<DiskIOStats> getData(
            @PathParam("system-id") String arrayIdOrWWN,
            @PathParam("idlist") String idlist,
            @QueryParam("usecache") boolean usecache) {

        StorageDevice device = this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        List<DiskIOStats> stats = null;

        // Duplicate ids collapse in the set, so each drive is returned at most once.
        String[] split = idlist.split(",");
        Set<String> diskIds = new HashSet<>(Arrays.asList(split));

        try {
            // The inner try covers only the cache read, so a cache IllegalStateException falls
            // back to the array instead of failing the request.
            try {
                if (usecache) {
                    StatsManager mgr = StatsManager.getInstance();
                    DiskStatSet diskStats = mgr.getDiskStats(device.getId());
                    // A missing cache set leaves stats null, which triggers the live read below.
                    if (diskStats != null) {
                        stats = new ArrayList<>();
                        Collection<DiskIOStats> values = diskStats.getDiskIoStats().values();
                        for (DiskIOStats x : values) {
                            // Ids not present in the cache are skipped; if none match, the empty
                            // list is returned as is, without falling back to the array.
                            if (diskIds.contains(x.getDiskId())) {
                                stats.add(x);
                            }
                        }
                    }
                }
            } catch (IllegalStateException e) {
                stats = null;
            }

            // Reached when usecache is false, when the cache has no set for this array, or when it
            // threw IllegalStateException.
            if (stats == null) {
                StatisticService service = this.getService(device, StatisticService.class);
                stats = service.getDiskIOStats(diskIds);
            }

        } catch (Throwable t) {
            // Cleared so that only the mapped exception leaves the method, never a partial list.
            stats = null;
            mapAndThrowException(t);
        }

        return stats;
    }

    //------------------------------------------------------//
    //---------------------- HTML GET ----------------------//
    //------------------------------------------------------//    
    @GET
    @Produces({MediaType.TEXT_HTML})
    public String getHtml(
            @PathParam("system-id") String arrayIdOrWWN,
            @PathParam("idlist") String idlist,
            @QueryParam("usecache") boolean usecache) {

        this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        HtmlPageHelper page = new HtmlPageHelper("Disk Stats");
        try {
            List<DiskIOStats> stats = getData(arrayIdOrWWN, idlist, usecache);
            ListOfBeansToTable render = new ListOfBeansToTable();
            // Only these getters become table columns, in this order.
            String[] columns = {
                "getDiskId",
                "getLastResetTime",
                "getObservedTime",
                "getReadBytes",
                "getReadOps",
                "getReadTimeTotal"};
            String s = render.render(stats, columns);
            page.append(s);
        } catch (Throwable t) {
            t.printStackTrace();
            page.append(t.getLocalizedMessage());
        }
        return page.finish();
    }
}
