package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.AnalysedVolumeStatistics;
import com.loem.devicemgt.model.StatsManager;
import com.loem.devicemgt.model.VolumeStatSet;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @apiDescription The analysed-volume-statistics call returns performance statistics for a storage system volume. In 
 * addition to the metrics returned from the volume-statistics call, the analysed volume statistics are bundled in a 
 * more accessible JavaScript Object Notation (JSON) object.

 * @apiPathParam {String} system-id Array ID of the storage system.

 */
@Path("storage-systems/{system-id}/analysed-volume-statistics/")
public class AnalysedVolumeStatsListImpl extends ArrayDataHandlers {

    /**
     * @api {get} /storage-systems/{system-id}/analysed-volume-statistics/ Retrieve the analyzed statistical data for the
     * storage system volumes.
     * @apiName getAnalysedVolumeStatList
     * @apiPermission StorageAdmin or SupportAdmin role.
     * @apiSampleRequest /storage-systems/1/analysed-volume-statistics/
     * @apiExample {curl} Example usage:
     *	curl -u user:password -H "Content-Type: application/json" -X GET http://192.168.0.90:8080/devmgr/v2/
     *	storage-systems/1/analysed-volume-statistics/
     * @apiHeaderExample {json} Response Header:
     * 	HTTP/1.1 200 OK
     *	Status:200 OK
     *	content-type:application/json
     * @apiHeaderExample {xml} Response Header:
     * 	HTTP/1.1 200 OK
     *	Status:200 OK
     *	content-type:application/xml
     * @apiSuccessExample {json} Success Response:
     * [
     *   {
     *     "averageReadOpSize": 4018,
     *     "averageWriteOpSize": 0,
     *     "combinedHitPct": 0,
     *     "combinedIOps": 0,
     *     "combinedResponseTime": 0,
     *     "componentId": "00000000600A0980383137F6588C5B43",
     *     "mirrorCacheHitPct": 0,
     *     "queueDepthMax": 64,
     *     "queueDepthObserved": 19,
     *     "readCacheHitPct": 0,
     *     "readCacheUtilization": 0,
     *     "readHitBytes": 0,
     *     "readHitOps": 0,
     *     "readIOps": 3563,
     *     "readOps": 3563,
     *     "readPhysicalIOps": 443,
     *     "readResponseTime": 225,
     *     "readType": "3k",
     *     "spindleSpeedMin": 7168,
     *     "volumeId": "600A0980383137F6588C5B43"
     *   },
     *  ...
     * ]
     * @apiSuccessExample {xml} Success Response:
     * <list>
     *    <analysedVolumeStatistics>
     *       <averageReadOpSize>4018</averageReadOpSize>
     *       <averageWriteOpSize>0</averageWriteOpSize>
     *       <combinedHitPct>0</combinedHitPct>
     *       <combinedIOps>0</combinedIOps>
     *       <combinedResponseTime>0</combinedResponseTime>
     *       <componentId>00000000600A09803831372F584B7757</componentId>
     *       <mirrorCacheHitPct>0</mirrorCacheHitPct>
     *       <queueDepthMax>64</queueDepthMax>
     *       <queueDepthObserved>39</queueDepthObserved>
     *       <readCacheHitPct>0</readCacheHitPct>
     *       <readCacheUtilization>0</readCacheUtilization>
     *       <readHitBytes>0</readHitBytes>
     *       <readHitOps>0</readHitOps>
     *       <readIOps>2595</readIOps>
     *       <readOps>2595</readOps>
     *       <readPhysicalIOps>343</readPhysicalIOps>
     *       <readResponseTime>297</readResponseTime>
     *       <readType>3k</readType>
     *       <spindleSpeedMin>7168</spindleSpeedMin>
     *       <volumeId>600A09803831372F584B7757</volumeId>
     *    </analysedVolumeStatistics>
     *    ...
     * </list>
     * @apiUse normalGetErrorCodes
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public List<AnalysedVolumeStatistics> getData(
            @PathParam("system-id") String arrayIdOrWWN) {

        StatsManager mgr = getStatsMgr();
        StorageDevice device = this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        List<AnalysedVolumeStatistics> stats = new ArrayList<>();

        try {
            // One lookup for the whole array; an empty list is returned when nothing has been
            // cached for it.
            VolumeStatSet volStats = mgr.getVolumeStats(device.getId());
            if (volStats != null) {
                Collection<AnalysedVolumeStatistics> x = volStats.getAnalysedVolumeStats().values();
                // Copies the map values into a list that the caller owns.
                stats.addAll(x);
            }
        } catch (Throwable t) {
            // Set to null before mapping so that no partially built list can be returned.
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
            @PathParam("system-id") String arrayIdOrWWN) {

        // Fails early for an unknown array, before any HTML is written.
        this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        HtmlPageHelper page = new HtmlPageHelper("Analysed Volume Stats");
        try {
            // Failures are rendered into the page as the exception message instead of an error
            // status.
            List<AnalysedVolumeStatistics> data = getData(arrayIdOrWWN);
            ListOfBeansToTable render = new ListOfBeansToTable();
            String s = render.render(data);
            page.append(s);
        } catch (Throwable t) {
            t.printStackTrace();
            page.append(t.getLocalizedMessage());
        }
        return page.finish();
    }
}
