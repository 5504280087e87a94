package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HardwareManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.exceptions.SanModelException;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;
import com.soltevo.eseries.aa.strmgrrestapi.beans.HardwareInventoryResponse;

import java.lang.reflect.Field;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * @apiDescription The hardware-inventory resource holds the physical location and detailed information about all 
 * hardware components in the storage array (for example, controllers, trays, drives, and power supplies). The 
 * hardware-inventory operations retrieve status information on all hardware components in the storage array.

 * @apiPathParam {String} system-id Array ID of the storage system.
 *
 */
@Path("storage-systems/{system-id}/hardware-inventory")
public class HardwareInventoryListHandler extends ArrayDataHandlers {

    //------------------------------------------------------//
    //-------------------- GET ----------------------------//
    //------------------------------------------------------//
    /**
     * @api {get} /storage-systems/{system-id}/hardware-inventory Retrieve the hardware inventory information for the 
     * storage system.
     * @apiName getHardwareInventory
     * @apiPermission StorageAdmin or SupportAdmin role.<br>
     * @apiSampleRequest /storage-systems/1/hardware-inventory
     * @apiExample {curl} Example usage:
     *	curl -u user:password -H "Content-Type: application/json" -X GET http://192.168.0.90:8080/devmgr/v2/storage-systems/
     *	1/hardware-inventory
     * @apiHeaderExample {json} Response Header:
     * 	HTTP/1.1 200 OK
     *	Status: 200 OK
     *	content-type: application/json
     * @apiHeaderExample {xml} Response Header:
     * 	HTTP/1.1 200 OK
     *	Status: 200 OK
     *	content-type: application/xml
     * @apiUse genericHardwareInventorySuccessExample
     * @apiUse normalGetErrorCodes
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public HardwareInventoryResponse getData(
            @PathParam("system-id") String arrayIdOrWWN) {

        // Exceptions from getInventory propagate, so this call returns either a full response or
        // an error.
        HardwareInventoryResponse ret = getInventory(arrayIdOrWWN);
        return ret;
    }

    @GET
    @Produces("text/html")
    public String getHtml(
            @PathParam("system-id") String arrayIdOrWWN) {

        HtmlPageHelper page = new HtmlPageHelper("Hardware");
        ListOfBeansToTable render = new ListOfBeansToTable();
        HardwareInventoryResponse resp = getInventory(arrayIdOrWWN);

        // Every public field is rendered under its own heading, but only List values get a table;
        // other values show the heading alone.
        for (Field f : resp.getClass().getFields()) {
            page.append("<h2>" + f.getName() + "</h2>");
            try {
                Object ob = f.get(resp);
                if (ob instanceof List) {
                    List<Object> list = (List) ob;
                    String s = render.render(list);
                    page.append(s);
                }
            } catch (Exception e) {
                // fields that cannot be read or rendered are left without a table
            }
        }
        return page.finish();
    }

    HardwareInventoryResponse getInventory(String arrayIdOrWWN) {
        HardwareInventoryResponse ret = new HardwareInventoryResponse();
        // An unknown array throws here, before any service is queried.
        StorageDevice device = this.findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
        HardwareManagementService service = this.getService(device, HardwareManagementService.class);

        // Only SanModelException is mapped; other runtime exceptions propagate as they are.
        try {
            ret.batteries = service.getBatteries();
            ret.controllers = service.getControllers();
            ret.deviceIdBundle = service.getIdBundle();
            ret.drives = service.getDrives();
            ret.fans = service.getFans();
            ret.hbaPorts = service.getStoragePorts();
            ret.hostBoards = service.getHostBoards();
            ret.powerSupplies = service.getPowerSupplies();
            ret.trays = service.getTrays();
            ret.nvsramVersion = service.getNvsramVersion();
        } catch (SanModelException sme) {
            mapAndThrowException(sme);
        }

        return ret;
    }
}
