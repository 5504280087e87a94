package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HardwareManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.DiskDrive;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

/**
 * @apiDescription The drives operation retrieves the drive data for a storage system.

 * @apiPathParam {String} system-id Array ID of the storage system.
 * @apiPathParam {String} object-id Disk drive ID value returned in the EMW Device Manager.
 */
@Path("storage-systems/{system-id}/drives/{object-id}")
public class DiskDriveImpl extends GenericObjectHandler<DiskDrive, String> {

    /**
     * @api {get} /storage-systems/{system-id}/drives/{object-id} Retrieve the data for a drive.
     * @apiName getDiskDrive
     * @apiPermission StorageAdmin or SupportAdmin role.
     * @apiSampleRequest /storage-systems/1/drives/16777216_0
     * @apiExample {curl} Example usage:
     *	curl -u user:password -H "Content-Type: application/json" -X GET http://192.168.0.90:8080/devmgr/v2/
     *	storage-systems/1/drives/16777216_0
     * @apiHeaderExample {json} Response Header:
     * 	HTTP/1.1 200 OK
     *	Status:200 OK
     *	content-type:application/json
     * @apiHeaderExample {xml} Response Header:
     * 	HTTP/1.1 200 OK
     *	Status:200 OK
     *	content-type:application/xml
     * @apiSuccessExample {json} Success Response:
     * {
     *   "capacity": 300000000000,
	 *   "currentSpeed": 0,
	 *   "driveRef": {
	 *   	"id": 16777216,
	 *   	"text": "00000000"
	 *   },
	 *   "enterprise": true,
	 *   "interfaceType": 0,
	 *   "manufacturer": "SEAGATE",
	 *   "maxSpeed": 2,
	 *   "modelVersion": "4048",
	 *   "philysicalDriveId": "/tray/0/slot/0",
	 *   "productModel": "ST3300657SS",
	 *   "trayRef": 0,
	 *   "serialNumber": "6SL5AYFK7159PCE",
	 *   "spindleSpeed": 10000,
	 *   "supportedSpeeds": [
	 *   	1,
	 *   	2
	 *   ],
	 *   "type": "sas",
	 *   "usedCapacity": 0,
	 *   "version": "1.0"
	 * }
     * @apiSuccessExample {xml} Success Response:
     * <diskDrive>
     *    <capacity>300000000000</capacity>
     *    <currentSpeed>0</currentSpeed>
     *    <driveRef>
     *       <id>16777216</id>
     *       <text>00000000</text>
     *    </driveRef>
     *    <enterprise>true</enterprise>
     *    <fde>false</fde>
     *    <interfaceType>0</interfaceType>
     *    <manufacturer>SEAGATE</manufacturer>
     *    <maxSpeed>2</maxSpeed>
     *    <modelVersion>4048</modelVersion>
     *    <philysicalDriveId>/tray/0/slot/0</philysicalDriveId>
     *    <productModel>ST3300657SS</productModel>
     *    <trayRef>
     *       <id>0</id>
     *       <text/>
     *    </trayRef>
     *    <serialNumber>6SL5AYFK7159PCE</serialNumber>
     *    <spindleSpeed>10000</spindleSpeed>
     *    <supportedSpeeds>
     *       <item>2</item>
     *       <item>1</item>
     *    </supportedSpeeds>
     *    <type>sas</type>
     *    <usedCapacity>0</usedCapacity>
     *    <version>1.0</version>
     * </diskDrive>
     * @apiUse normalGetErrorCodes
     */
    @Override
    public DiskDrive getObject(StorageDevice device, String objectId) throws Exception {

        // Without a hardware service the drive cannot be resolved, so the request is answered with
        // 404.
        HardwareManagementService service = getService(device, HardwareManagementService.class);
        if (service == null) throw new WebApplicationException(404);
        // Returns whatever findElementById yields for an id with no matching drive; this method
        // adds no 404 of its own for that case.
        DiskDrive drive = findElementById(objectId, service.getDrives());
        return drive;
    }

}
