/*
 * Serves the snapshot-group collection of one storage system by supplying creation, the current
 * list and the HTML list layout to the generic list handler. Creation resolves the base object and
 * the repository pool named in the request, asks the copy service to add the group, then re-reads
 * all groups to return the new one by the id the service gave back. Listing just returns the copy
 * service's groups.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService2;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.VolumeManagmentService2;
import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.MappableObject;
import com.loem.devicemgt.model.PitGroup;
import com.loem.devicemgt.model.PitView;
import com.loem.devicemgt.model.StoragePool;
import com.loem.devicemgt.model.ThinVolume;
import com.loem.devicemgt.model.Volume;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.PitGroupCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/snapshot-groups")
public class PitgroupListImpl extends GenericListHandler<PitGroup, PitGroupCreateRequest> {
    
    @Override
    public PitGroup addObject (StorageDevice device, PitGroupCreateRequest req) throws Exception {
        // Both services come from the same device: the volume service supplies pools, volumes and
        // thin volumes, and the copy service supplies PIT views and performs the creation.
        CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
        VolumeManagmentService2 volService = getService(device, VolumeManagmentService2.class);
        MappableObject base = findBase (req.baseMappableObjectId, volService, cpService);
        // An id that matches no thin volume, volume or PIT view is rejected with the id itself as
        // the message, before any pool lookup or change on the device.
        if (base == null) {
            throw new IllegalArgumentException (req.baseMappableObjectId);
        }
        List<StoragePool> pools = volService.getPools();
        StoragePool repoPool = findElementById(req.storagePoolId, pools);
        // The pool is checked before addPitGroup, so a bad pool id leaves the device unchanged.
        if (repoPool == null) {
            throw new IllegalArgumentException (req.storagePoolId);
            
        }
        String id = cpService.addPitGroup(base, req.name, req.repositoryPercentage, req.warningThreshold, req.autoDeleteLimit, req.fullPolicy,  repoPool);
        // The new group is read back by the returned id; if that id is not in the fresh list, null
        // is returned.
        List<PitGroup> pitGroups = cpService.getPitGroups();
        PitGroup ret = findElementById(id, pitGroups);
        return ret;
    }

    // The base may be a thin volume, a volume or a PIT view, searched in that order
    private MappableObject findBase (String id, VolumeManagmentService2 volService,  CopyServicesService2 cpService) throws SanModelException {
        // Each later list is fetched only when the earlier lookups found nothing, and null comes
        // back if no list holds the id.
        List<ThinVolume> thinVolumes = volService.getThinVolumes();
        MappableObject ret = findElementById(id, thinVolumes);
        if (ret == null) {
            List<Volume> volumes = volService.getVolumes();
            ret = findElementById(id, volumes);
        }
        if (ret == null) {
            List<PitView> views = cpService.getPitViews();
            ret = findElementById(id, views);
        }
        return ret;
    }

    @Override
    public List<PitGroup> getData (StorageDevice device) throws Exception {
        CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
        List<PitGroup> groups = cpService.getPitGroups();
        return groups;
    }
    
    @Override
    public String getResourcePath () {
        return "snapshot-groups";
    }

    //Bean getters shown as columns in the HTML list
    @Override
    public String[] getHtmlListAttributes () {
        String[] list = {"getId","getName", "getBaseId", "getStatus"};
        return list;
    }

    @Override
    public String getHtmlTitle () {
        return "PIT Group List";
    }

    
}
