package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HardwareManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.DiskDrive;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;

import java.util.List;

import javax.ws.rs.Path;

/**
 * @apiDescription The drives operation retrieves the drive data for a storage system.

 * @apiPathParam {String} system-id Array ID of the storage system.
 */
@Path("storage-systems/{system-id}/drives")
public class DiskDriveListImpl extends GenericListHandler<DiskDrive, String> {

    /**
     * @api {get} /storage-systems/{system-id}/drives Retrieve the data for all drives
     * @apiName getDiskDriveList
     * @apiPermission StorageAdmin or SupportAdmin role.
     * @apiSampleRequest /storage-systems/1/drives/
     * @apiExample {curl} Example usage:
     *	curl -u user:password -H "Content-Type: application/json" -X GET http://192.168.0.90:8080/devmgr/v2/
     *	storage-systems/1/drives/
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
     *  {
     *    "capacity": 300000000000,
     *    "currentSpeed": 2,
     *    "driveRef": {
     *      "id": 16777216,
     *      "text": "00000000"
     *    },
     *    "enterprise": true,
     *    "interfaceType": 0,
     *    "manufacturer": "SEAGATE",
     *    "maxSpeed": 2,
     *    "modelVersion": "4048",
     *    "philysicalDriveId": "/tray/0/slot/0",
     *    "productModel": "ST3300657SS",
     *    "trayRef": 0,
     *    "serialNumber": "6SL5AYFK7159PCE",
     *    "spindleSpeed": 10000,
     *    "supportedSpeeds": [
     *      1,
     *      2
     *    ],
     *    "type": "sas",
     *    "usedCapacity": 0,
     *    "version": "1.0"
     *    },
     *    ...
     * ]
     * @apiSuccessExample {xml} Success Response:
     * <list>
     *    <diskDrive>
     *       <capacity>300000000000</capacity>
     *       <currentSpeed>2</currentSpeed>
     *       <driveRef>
     *          <id>16777216</id>
     *          <text>00000000</text>
     *       </driveRef>
     *       <enterprise>true</enterprise>
     *       <interfaceType>0</interfaceType>
     *       <manufacturer>SEAGATE</manufacturer>
     *       <maxSpeed>2</maxSpeed>
     *       <modelVersion>4048</modelVersion>
     *       <philysicalDriveId>/tray/0/slot/0</philysicalDriveId>
     *       <productModel>ST3300657SS</productModel>
     *       <trayRef>0</trayRef>
     *       <serialNumber>6SL5AYFK7159PCE</serialNumber>
     *       <spindleSpeed>10000</spindleSpeed>
     *       <supportedSpeeds>
     *          <item>2</item>
     *          <item>1</item>
     *       </supportedSpeeds>
     *       <type>sas</type>
     *       <usedCapacity>0</usedCapacity>
     *       <version>1.0</version>
     *    </diskDrive>
     *    ...
     * </list>
     * @apiUse normalGetErrorCodes
     */
    @Override
    public List<DiskDrive> getData(StorageDevice device) throws Exception {

        // Unlike DiskDriveImpl, a null service is not checked here before use.
        HardwareManagementService service = getService(device, HardwareManagementService.class);
        List<DiskDrive> drives = service.getDrives();

        return drives;
    }

    //------------------------------------------------------------//
    //   Definitions for the Generic HTML GET implementation      //
    //------------------------------------------------------------//
    @Override
    public String[] getHtmlListAttributes() {
        // Getter names used by the generic HTML table, one column each, in this order.
        String[] ret = new String[]{
            "getId",
            "getDriveType",
            "getCapacity",
            "getSerialNumber",
            "getTrayNumber",
            "getDrawerNumber",
            "getSlotNumber"
        };
        return ret;
    }

    @Override
    public String getHtmlTitle() {
        return "Disk Drives";
    }

    @Override
    public String getResourcePath() {
        return "drives";
    }
}
