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
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * @apiDescription The drive-statistics call returns performance statistics for one or more storage system drives. 
 * <br><br>
 * When usecache is set, the statistics are read from the in-memory statistics cache; otherwise, or when the cache
 * holds none, they are read from the storage system.
 * 
 * @apiPathParam {String} system-id Array ID of the storage system.
 * @apiQueryParam {boolean} usecache Include reading from the EMW Data Manager cache?
 * 
 */
@Path("storage-systems/{system-id}/drive-statistics")
public class DiskStatsListImpl extends ArrayDataHandlers {

    /**
     * @api {get} /storage-systems/{system-id}/drive-statistics?usecache={usecache} Return the performance statistics
     * for the drives.
     * @apiName getDiskStatsList
     * @apiPermission StorageAdmin or SupportAdmin role.<br>
     * @apiSampleRequest /storage-systems/1/drive-statistics?usecache=true
     * @apiExample {curl} Example usage:
     *	curl -u user:password -H "Content-Type: application/json" -X GET http://192.168.0.90:8080/devmgr/v2/
     *	storage-systems/1/drive-statistics?usecache=true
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
     *  },
     *  ...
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
            @QueryParam("usecache") boolean usecache) {

        // The array must exist before either the cache or the array itself is read.
        StorageDevice device = this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        List<DiskIOStats> stats = null;

        try {
            if (usecache) {
                try {
                    StatsManager mgr = StatsManager.getInstance();
                    DiskStatSet diskStats = mgr.getDiskStats(device.getId());
                    if (diskStats != null) {
                        // The cached values are copied; an empty cached set gives an empty list
                        // and does not fall back to the array.
                        stats = new ArrayList<>(diskStats.getDiskIoStats().values());
                    }
                } catch (IllegalStateException e) {
                    stats = null;
                }
            }

            // Reached when usecache is false, the cache holds no set for this array, or the cache
            // read failed.
            if (stats == null) {
                StatisticService service = getService(device, StatisticService.class);
                stats = service.getAllDiskIOStats();
            }
        } catch (Throwable t) {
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
            @QueryParam("usecache") boolean usecache) {

        // No separate array lookup here; an unknown array surfaces through getData and is shown as
        // page text.
        HtmlPageHelper page = new HtmlPageHelper("Disk Stats");
        try {
            List<DiskIOStats> stats = getData(arrayIdOrWWN, usecache);
            ListOfBeansToTable render = new ListOfBeansToTable();
            String s = render.render(stats);
            page.append(s);
        } catch (Throwable t) {
            t.printStackTrace();
            page.append(t.getLocalizedMessage());
        }
        return page.finish();
    }

    //------------------------------------------------------//
    //--------------------- DELETE handle  -------------------//
    //------------------------------------------------------//
    /**
     * @api {delete} /storage-systems/{system-id}/drive-statistics/ Reset the cumulative statistics.
     * @apiName deleteStat
     * @apiPermission StorageAdmin or SupportAdmin role.<br>
     * @apiSampleRequest /storage-systems/1/drive-statistics
     * @apiExample {curl} Example usage:
     *	curl -u user:password -H "Content-Type: application/json" -X DELETE HTTP://192.168.0.90:8080/devmgr/v2/storage-systems/
     *	1/drive-statistics
     * @apiHeaderExample {json} Response Header (204):
     * 	HTTP/1.1 204 No Content
     *	Status: 204 No Content
     *	content-type: application/json
     * @apiHeaderExample {xml} Response Header (204):
     * 	HTTP/1.1 204 No Content
     *	Status: 204 No Content
     *	content-type: application/xml
     * @apiUse normalPutDeleteErrorCodes
     */
    @DELETE
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public Response handleDelete(
            @PathParam("system-id") String arrayIdOrWWN,
            @PathParam("object-id") String objectId) {

        // Resolves the array first; unknown ids fail here, before anything is reset.
        StorageDevice d = this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        Response.ResponseBuilder builder = null;
        try {
            StatisticService service = getService(d, StatisticService.class);
            // Resets the statistics on the array as a whole; the object-id parameter is not used.
            service.resetCumulativeStatistics();
            builder = Response.status(ArrayDataHandlers.DELETE);
        } catch (Throwable t) {
            // Nulled before mapping, so the build below is reached only after a successful reset.
            builder = null;
            mapAndThrowException(t);
        }
        return builder.build();
    }

}
