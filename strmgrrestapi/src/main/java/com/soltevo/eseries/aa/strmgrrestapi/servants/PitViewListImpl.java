/*
 * Serves the snapshot volumes collection of a storage system. Creating one resolves two references
 * from the request, the base object and the pool for the repository, and refuses either when it
 * matches nothing. It then passes them, with the request's snapshot image id, threshold, name,
 * mode and repository percentage, to the copy services service. The id returned by that call is
 * used to find the new view in a fresh listing.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService2;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.VolumeManagmentService2;
import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.MappableObject;
import com.loem.devicemgt.model.PitView;
import com.loem.devicemgt.model.StoragePool;
import com.loem.devicemgt.model.ThinVolume;
import com.loem.devicemgt.model.Volume;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.PitViewCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/snapshot-volumes")
public class PitViewListImpl extends GenericListHandler<PitView,PitViewCreateRequest> {
	

	@Override
	public PitView addObject(StorageDevice device,PitViewCreateRequest req)	throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		VolumeManagmentService2	volService= getService(device, VolumeManagmentService2.class);
		// The base may be a thin volume, a standard volume or another snapshot volume, so its id
		// is searched across all three kinds.
		MappableObject base=findBase(req.baseMappableObjectId, volService, cpService);
		if(base==null){
			throw new IllegalArgumentException(req.baseMappableObjectId );
		}
		List<StoragePool> pools = volService.getPools();
		StoragePool repoPool = findElementById(req.repositoryPoolId, pools);
		if(repoPool == null){
			throw new IllegalArgumentException( req.repositoryPoolId);
		}
		// Only the base and the pool are resolved here; the snapshot image id and the other
		// request values are passed on as received.
		String id = cpService.addPitView(
				req.snapshotImageId,
				req.fullThreshold, 
				req.name,
				req.viewMode,
				req.repositoryPercentage,
				base, 
				repoPool);
		List<PitView>views = cpService.getPitViews();
		// The returned id locates the new snapshot volume in a listing taken after the add.
		PitView ret = findElementById(id, views);
		return ret;
	}


	// Looks the base object up among thin volumes, then volumes, then snapshot volumes.
	private MappableObject findBase(String id,VolumeManagmentService2 volService2,CopyServicesService2 cpService2) throws SanModelException{
		List<ThinVolume> thinVolumes = volService2.getThinVolumes();
		MappableObject ret = findElementById(id, thinVolumes);				
		// Each later list is fetched only if the earlier searches found nothing, so an id that
		// occurs in more than one list resolves to the first kind in this order.
		if(ret==null){
			List<Volume> volumes = volService2.getVolumes();
			ret=findElementById(id, volumes);
		}
		if(ret==null){
			List<PitView> views = cpService2.getPitViews();
			ret = findElementById(id, views);
		}
		return ret;
	}


	@Override
	public List<PitView> getData(StorageDevice device) throws Exception {
		CopyServicesService2 cpService = getService(device, CopyServicesService2.class);
		// Lists every snapshot volume the copy services service reports, without filtering by base
		// or pool.
		List<PitView> v = cpService.getPitViews();
		return v;
	}
	
	@Override
	public String getResourcePath() {
		return "snapshot-volumes";		
	}
	
	@Override
	public String[] getHtmlListAttributes() {
		String[] list = new String[]{
				"getId",
				"getName",
				"getBasePitId",
				"getBaseVolId",				
				"getStatus",
		};
		return list;
	}


	@Override
	public String getHtmlTitle() {
		return "PIT View List";
	}

	
}
