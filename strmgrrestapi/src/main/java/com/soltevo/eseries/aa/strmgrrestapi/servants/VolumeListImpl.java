/*
 * Lists and creates volumes. getData returns every volume from the VolumeManagmentService.
 * addObject converts the requested size to bytes and asks the service to add a volume of that name
 * in the given pool, with the requested segment size. It then rereads the volume list and returns
 * the volume found by that name. The remaining overrides supply the HTML columns, title and
 * resource path.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.VolumeManagmentService;
import com.loem.devicemgt.model.Volume;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.VolumeCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/volumes/")
public class VolumeListImpl extends GenericListHandler<Volume,VolumeCreateRequest> {

	@Override
	public Volume addObject(StorageDevice d, VolumeCreateRequest req)
			throws Exception {

		VolumeManagmentService  service = getService(d, VolumeManagmentService.class);
		
		
		
		// Size times two to the unit exponent; e.g. size 10 with exponent 30 gives 10737418240.
		// The product is a double, so very large values lose precision.
		Double tmp = req.size * Math.pow(2, req.sizeUnit.getMultiple());
		// longValue drops any fractional bytes, and a product above Long.MAX_VALUE becomes
		// Long.MAX_VALUE.
		long sizeToUse = tmp.longValue();		
		service.addVolume(req.poolId, req.name, sizeToUse, req.segSize);
		
		List<Volume> volumes = service.getVolumes();
		// The new volume is located by its requested name, since nothing returned by addVolume is
		// used.
		Volume vol = findElementByName(req.name, volumes);

		return vol;
	}

	@Override
	public List<Volume> getData(StorageDevice device) throws Exception {
		VolumeManagmentService  service = getService(device, VolumeManagmentService.class);
		List<Volume> volumes = service.getVolumes();
		return volumes;
	}

	@Override
	public String[] getHtmlListAttributes() {
        String[] ret = {"getId","getName","getVolumeGroupName","getTotalSizeInBytes"};
        return ret;
	}

	@Override
	public String getHtmlTitle() {
		return "Volumes";
	}

	@Override
	public String getResourcePath() {
		return "volumes";
	}

}
