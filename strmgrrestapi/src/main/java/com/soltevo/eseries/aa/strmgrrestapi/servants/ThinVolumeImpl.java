/*
 * Handles one thin volume of a system for the generic object handler: reading it, renaming it and
 * deleting it through the device's second volume management service. Reads and deletes find the
 * volume by id in the full thin-volume list. An unknown id on delete gives 404 before removal is
 * requested, while a read returns null for the caller to handle.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.VolumeManagmentService2;
import com.loem.devicemgt.model.ThinVolume;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.ThinVolumeUpdateRequest;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/thin-volumes/{object-id}")
public class ThinVolumeImpl extends GenericObjectHandler<ThinVolume, ThinVolumeUpdateRequest> {
    
    @Override
    public void deleteObject (StorageDevice d, String id) throws Exception {
        VolumeManagmentService2 service2 = getService(d, VolumeManagmentService2.class);
        List <ThinVolume> list = service2.getThinVolumes();
        Object x = findElementById(id, list);
        if (x == null) {
            throw new WebApplicationException(404);
        }
        // Removal goes by the path id; the lookup above only confirms that the volume exists.
        service2.removeThinVolume(id);     
    }

    @Override
    public ThinVolume getObject (StorageDevice d, String volId) throws Exception {
        VolumeManagmentService2 service = getService(d, VolumeManagmentService2.class);
        List <ThinVolume> volumes = service.getThinVolumes();
        ThinVolume ret = findElementById(volId, volumes);

        return ret;
    }

    @Override
    public void updateObject (StorageDevice d, String objectId, ThinVolumeUpdateRequest req) throws Exception {
        VolumeManagmentService2 service = getService(d, VolumeManagmentService2.class);
        // Renaming is not preceded by an existence check.
        service.renameVolume(objectId, req.name);      
    
    }
    
}
