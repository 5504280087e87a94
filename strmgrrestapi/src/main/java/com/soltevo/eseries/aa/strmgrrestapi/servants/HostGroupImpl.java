package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HostManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.HostGroup;
import com.soltevo.eseries.aa.strmgrrestapi.GenericObjectHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.HostGroupUpdateRequest;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

/**
 * @apiDescription The host-groups operation retrieves the host group data for a storage system.

 * @apiPathParam {String} system-id Array ID of the storage system
 * @apiPathParam {String} object-id Host group ID value returned from the EMW Device Manager.
 */
@Path("storage-systems/{system-id}/host-groups/{object-id}")
public class HostGroupImpl extends GenericObjectHandler<HostGroup, HostGroupUpdateRequest> {

    /**
     * @apiName getHostGroup
     * @apiDescription Retrieves the host group with the given ID.
     */
    @Override
    public HostGroup getObject(StorageDevice device, String objectId) throws Exception {

        // No null check on the service; the cast assumes the device returns a
        // HostManagementService.
        HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
        List<HostGroup> groups = service.getHostGroups();
        HostGroup group = findElementById(objectId, groups);
        return group;
    }

    /**
     * @apiName deleteHostGroup
     * @apiDescription Removes the host group from the storage system.
     */
    @Override
    public void deleteObject(StorageDevice device, String id) throws Exception {

        HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
        List<HostGroup> groups = service.getHostGroups();
        HostGroup group = findElementById(id, groups);
        // The delete answers 404 for an unknown group, before deleteHostGroup is called.
        if (group == null) {
            throw new WebApplicationException(404);
        }
        service.deleteHostGroup(group);
    }

    /**
     * @apiName updateHostGroup
     * @apiDescription Updates the name of the host group.
     * @apiUse normalPostRequestBody
     * @apiUse normalPostResponseBody
     */
    @Override
    public void updateObject(StorageDevice device, String objectId, HostGroupUpdateRequest req) throws Exception {
        HostManagementService service = (HostManagementService) device.getService(HostManagementService.class);
        List<HostGroup> groups = service.getHostGroups();
        // As in the delete, an unknown group answers 404 before renameHostGroup is called.
        HostGroup group = findElementById(objectId, groups);
        if (group == null) {
            throw new WebApplicationException(404);
        }
        service.renameHostGroup(group, req.name);
    }

}
