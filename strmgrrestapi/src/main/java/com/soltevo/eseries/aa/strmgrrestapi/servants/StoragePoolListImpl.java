/*
 * Serves the storage-pool collection of one system through the generic list handler: listing
 * pools, creating one and the HTML list layout. Creation needs both the volume and the hardware
 * services. It picks the requested drives out of the hardware drive list, asks the volume service
 * to build the pool with the given name and RAID level, then re-reads the pools and returns the
 * one with that name.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.HardwareManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.VolumeManagmentService;
import com.loem.devicemgt.model.DiskDrive;
import com.loem.devicemgt.model.StoragePool;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.StoragePoolCreateRequest;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/storage-pools")
public class StoragePoolListImpl extends GenericListHandler<StoragePool, StoragePoolCreateRequest> {

    @Override
    public StoragePool addObject (StorageDevice device, StoragePoolCreateRequest req) throws Exception {
        VolumeManagmentService service = getService(device, VolumeManagmentService.class);
        HardwareManagementService hardware = getService(device, HardwareManagementService.class);
        // A device lacking either service is reported as 404 before any drive lookup.
        if (hardware == null || service == null) {
                throw new WebApplicationException(404);
        }
        List<DiskDrive> drives = hardware.getDrives();
        List<DiskDrive> drivesToUse = new ArrayList <> ();
        // Matching drives are collected into drivesToUse, which starts empty for each request.
        findElementsById(req.diskDriveIds, drives, drivesToUse);
        service.addPool(req.name, req.raidLevel,drivesToUse);
        List<StoragePool> pools = service.getPools();
        // The new pool is found by name; if names repeat, the last match in list order is
        // returned.
        StoragePool p = findPool(req.name, pools);
        return p;
    }

    // Returns the last pool with the given name
    public <T extends StoragePool> T findPool(String name, List<T> sourceList) {
        T ret = null;
        for (T x : sourceList) {
            String xName = x.getName();
            if ( name.equals(xName)) {
                // There is no break, so later matches overwrite earlier ones, which is what makes
                // the result the last match.
                ret = x;
            }
        }
        return ret;
    }

    @Override
    public List<StoragePool> getData (StorageDevice device) throws Exception {
        VolumeManagmentService service = getService(device, VolumeManagmentService.class);
        return service.getPools();
    }

    @Override
    public void getDebugHook () {
        
    }

    @Override
    public String getResourcePath () {
        return "storage-pools"; 
    }

    //Bean getters shown as columns in the HTML list
    @Override
    public String[] getHtmlListAttributes () {
        String[] ret = { "getId", "getName", "isDynamicDiskPool", "getRaidLevel","getUsedSpace", "getTotalRaidedSpace", "isDataAssuranceCapable", "isFdeCapable", "isFdeEnabled"};
        return ret;
    }

    @Override
    public String getHtmlTitle () {
        return "Storage Pool List";
    }
    
}
