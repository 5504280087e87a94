/*
 * Handles one storage pool of a system for the generic object handler: reading it, renaming it and
 * removing it, all through the device's volume management service. Reading and deleting both find
 * the pool by id in the service's full pool list. A delete for an unknown id is refused with 404
 * before anything is removed, while a read returns null and leaves that case to the caller.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.VolumeManagmentService;
import com.loem.devicemgt.model.StoragePool;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.StoragePoolUpdateRequest;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/storage-pools/{object-id}")
public class StoragePoolImpl extends GenericObjectHandler<StoragePool, StoragePoolUpdateRequest>{

    @Override
    public void deleteObject (StorageDevice device, String id) throws Exception {
        VolumeManagmentService service = getService(device, VolumeManagmentService.class);
        List<StoragePool> list = service.getPools();
        StoragePool pool = findElementById(id, list);
        if (pool == null) {
            throw new WebApplicationException(404);
        }
        service.removePool(pool);
    }

    @Override
    public StoragePool getObject (StorageDevice device, String objectId) throws Exception {
        VolumeManagmentService service = getService(device, VolumeManagmentService.class);
        List<StoragePool> list = service.getPools();
        StoragePool pool = findElementById(objectId, list);
        return pool;
    }

    @Override
    public void updateObject (StorageDevice device, String id, StoragePoolUpdateRequest req)  throws Exception {
        VolumeManagmentService service = getService(device, VolumeManagmentService.class);
        // Renaming passes the id straight to the service, without first checking that the pool is
        // in the list.
        service.renamePool(id, req.name);
    }
    
}
