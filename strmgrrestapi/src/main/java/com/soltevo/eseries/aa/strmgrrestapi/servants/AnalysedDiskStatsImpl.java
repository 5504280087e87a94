package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.AnalysedDiskStatistics;
import com.loem.devicemgt.model.DiskStatSet;
import com.loem.devicemgt.model.StatsManager;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @apiDescription The analysed-drive-statistics call returns performance statistics for a storage system drive. 
 * In addition to the metrics returned from the drive-statistics call, the analysed drive statistics are bundled in a 
 * more accessible JavaScript Object Notation (JSON) object. <br><br>
 * The analysed statistics are read from the in-memory statistics cache.

 * @apiPathParam {String} system-id Array ID of the storage system.
 * @apiPathParam {String} idlist Comma separated list of analysedDiskIds
 */
@Path("storage-systems/{system-id}/analysed-drive-statistics/{idlist}")
public class AnalysedDiskStatsImpl extends ArrayDataHandlers {

    /**
     * @api {get} /storage-systems/{system-id}/analysed-drive-statistics/{idlist} Retrieve the analyzed statistical
     * data for the storage system drives identified.
     * @apiName getAnalysedDiskStats
     * @apiPermission StorageAdmin or SupportAdmin role.
     * @apiSampleRequest /storage-systems/1/analysed-drive-statistics/
     * @apiExample {curl} Example usage:
     *	curl -u user:password -H "Content-Type: application/json" -X GET http://192.168.0.90:8080/devmgr/v2/
     *	storage-systems/1/analysed-drive-statistics/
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
     *      "componentId": "/tray/0",
     *      "driveTemperature": {
     *        "currentTemperature": 28,
     *        "maxRecommendedOperatingTemp": 55,
     *        "operatingTemperature": 55
     *      },
     *      "driveVerification": true,
     *      "godInfoPresent": true,
     *      "ioErrorCount": 0,
     *      "maxSpeedObserved": 28,
     *      "spindleChecks": true,
     *      "stateComplete": true
     *    },
     *    ...
     * ]
     * @apiSuccessExample {xml} Success Response:
     * <list>
     *    <analysedDiskStatistics>
     *       <componentId>/tray/0</componentId>
     *       <driveTemperature>
     *          <currentTemperature>28</currentTemperature>
     *          <maxRecommendedOperatingTemp>55</maxRecommendedOperatingTemp>
     *          <operatingTemperature>55</operatingTemperature>
     *       </driveTemperature>
     *       <driveVerification>true</driveVerification>
     *       <godInfoPresent>true</godInfoPresent>
     *       <ioErrorCount>0</ioErrorCount>
     *       <maxSpeedObserved>28</maxSpeedObserved>
     *       <spindleChecks>true</spindleChecks>
     *       <stateComplete>true</stateComplete>
     *    </analysedDiskStatistics>
     *    ...
     * </list>
     * @apiUse normalGetErrorCodes
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public List<AnalysedDiskStatistics> getData(
            @PathParam("system-id") String arrayIdOrWWN,
            @PathParam("idlist") String idlist) {

        // The stats manager is fetched before the array lookup, so an unknown array still fails
        // through the lookup below rather than through the cache.
        StatsManager mgr = getStatsMgr();
        StorageDevice device = this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        List<AnalysedDiskStatistics> stats = new ArrayList<>();

        // Each id is looked up on its own; ids with no cached entry are dropped silently, so the
        // result may be shorter than the id list, or empty.
        try {
            // String.split drops trailing empty strings, so "a,b," yields two ids; a leading comma
            // yields an empty id that matches nothing.
            String[] split = idlist.split(",");
            for (String id : split) {
                // The disk stat set is fetched again for every id, so later ids may see a newer
                // cache snapshot than earlier ones.
                DiskStatSet diskStats = mgr.getDiskStats(device.getId());
                // No cached set for this array yet means no entries for any id, not an error.
                if (diskStats != null) {
                    AnalysedDiskStatistics x = diskStats.getAnalysedDiskStats().get(id);
                    if (x != null) {
                        stats.add(x);
                    }
                }
            }
        } catch (Throwable t) {
            // Cleared before the mapped exception is thrown, so no partial list is ever returned.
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
            @PathParam("idlist") String idlist) {

        // The array is looked up here so an unknown system id fails before any page is built.
        this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        HtmlPageHelper page = new HtmlPageHelper("Analysed Disk Stats");
        try {
            // Any failure from getData, including the mapped exception, is caught below and shown
            // as page text instead of an error status.
            List<AnalysedDiskStatistics> data = getData(arrayIdOrWWN, idlist);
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
