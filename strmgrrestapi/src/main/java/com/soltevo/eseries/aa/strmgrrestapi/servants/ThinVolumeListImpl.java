/*
 * Serves the thin-volume collection of one system through the generic list handler: listing
 * volumes, creating one and the HTML list layout. Creation scales the size, the repository size
 * and the quota by the request's single size unit. It then asks the second volume management
 * service to add the volume, re-reads the thin volumes and returns the one found under the
 * requested name.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.VolumeManagmentService2;
import com.loem.devicemgt.model.ThinVolume;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.ThinVolumeCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/thin-volumes/")
public class ThinVolumeListImpl extends GenericListHandler<ThinVolume, ThinVolumeCreateRequest> {
    
    @Override
    public ThinVolume addObject (StorageDevice d, ThinVolumeCreateRequest req) throws Exception {
        // sizes are given in units of 2^multiple bytes
        Double tmp  = req.size * Math.pow(2, req.sizeUnit.getMultiple());
        // For example, a size of 1.5 with multiple 30 gives 1.5 × 1073741824 = 1610612736 bytes;
        // longValue drops any fractional byte.
        long sizeToUse = tmp.longValue();
        VolumeManagmentService2 service2 = getService(d, VolumeManagmentService2.class);
        // The same unit applies to the repository size and the quota, so all three values share
        // one scale.
        tmp  = req.repositorySize * Math.pow(2, req.sizeUnit.getMultiple());        
        long repoSize = tmp.longValue();
        tmp  = req.provisionedCapacityQuota * Math.pow(2, req.sizeUnit.getMultiple());
        long quotaSize = tmp.longValue();
        service2.addThinVolume(req.poolId, req.name, sizeToUse, repoSize, quotaSize, req.growthAlertThreshold);
        List<ThinVolume> volumes = service2.getThinVolumes();
        // The volume is looked up by name because the result of addThinVolume is not used.
        ThinVolume vol = findElementByName(req.name, volumes);
        return vol;
    }

    @Override
    public List<ThinVolume> getData (StorageDevice device) throws Exception {
        VolumeManagmentService2 service2 = getService(device, VolumeManagmentService2.class);
        List<ThinVolume> volumes = service2.getThinVolumes();
        return volumes;               
    }

    @Override
    public String getResourcePath () {
        return "thin-volumes";
    }

    @Override
    public String[] getHtmlListAttributes () {
        String [] ret = {"getId", "getName", "getStoragePoolId", "getTotalSizeInBytes"};
        return ret;
    }

    @Override
    public String getHtmlTitle () {
        return "Thin Volumes";
    }
    
}
