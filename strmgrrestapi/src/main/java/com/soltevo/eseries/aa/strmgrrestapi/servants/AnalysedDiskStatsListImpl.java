package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.AnalysedDiskStatistics;
import com.loem.devicemgt.model.DiskStatSet;
import com.loem.devicemgt.model.StatsManager;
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
 * @apiDescription The analysed-drive-statistics call returns performance statistics for a storage system drive. 
 * In addition to the metrics returned from the drive-statistics call, the analysed drive statistics are bundled in a 
 * more accessible JavaScript Object Notation (JSON) object. <br><br>
 * The analysed statistics are read from the in-memory statistics cache.

 * @apiPathParam {String} system-id Array ID of the storage system.
 */
@Path("storage-systems/{system-id}/analysed-drive-statistics/")
public class AnalysedDiskStatsListImpl extends ArrayDataHandlers {

    /**
     * @api {get} /storage-systems/{system-id}/analysed-drive-statistics/ Retrieve the analyzed statistical data for 
     * the storage system drives.
     * @apiName getAnalysedDiskStatsList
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
            @PathParam("system-id") String arrayIdOrWWN) {

        StatsManager mgr = this.getStatsMgr();
        StorageDevice device = this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        List<AnalysedDiskStatistics> stats = new ArrayList<>();

        try {
            // A single cache lookup for the whole array; when nothing is cached the result is an
            // empty list, not an error.
            DiskStatSet diskStats = mgr.getDiskStats(device.getId());
            if (diskStats != null) {
                Collection<AnalysedDiskStatistics> x = diskStats.getAnalysedDiskStats().values();
                // The cached values are copied into a new list, so the response does not hold the
                // live map view.
                stats.addAll(x);
            }
        } catch (Throwable t) {
            // Cleared so that no partial list escapes if mapAndThrowException returns instead of
            // throwing.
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

        // Lookup first so an unknown array fails before the HTML page is started.
        this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        HtmlPageHelper page = new HtmlPageHelper("Analysed Disk Stats");
        try {
            // Errors from getData are shown as message text in the page rather than returned as an
            // HTTP error.
            List<AnalysedDiskStatistics> data = getData(arrayIdOrWWN);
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
