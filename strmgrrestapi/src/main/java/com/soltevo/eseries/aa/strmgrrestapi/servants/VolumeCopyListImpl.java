/*
 * Lists and creates volume copy pairs. getData returns every pair from the CopyServicesService.
 * addObject resolves a source that can be any mappable object and a target that must be a Volume,
 * builds a pair with the requested priority and write protection, and creates it. It then rereads
 * the list to return the stored pair. The remaining overrides give the HTML column getters, title
 * and resource path.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.model.MappableObject;
import com.loem.devicemgt.model.Volume;
import com.loem.devicemgt.model.VolumeCopyPair;
import com.soltevo.eseries.aa.strmgrrestapi.GenericListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.beans.VolumeCopyCreateRequest;

import java.util.List;

import javax.ws.rs.Path;

@Path("storage-systems/{system-id}/volume-copy-jobs")
public class VolumeCopyListImpl extends GenericListHandler<VolumeCopyPair,VolumeCopyCreateRequest> {

	@Override
	public VolumeCopyPair addObject(StorageDevice device, VolumeCopyCreateRequest req) throws Exception {
		VolumeCopyPair pair = new VolumeCopyPair();
		MappableObject srcOb = findMappableObject(device, req.sourceId);
		MappableObject tmpTargetOb = findMappableObject(device, req.targetId);
		Volume targetOb = null;
		// A target that resolves to something other than a Volume is rejected just like a missing
		// one.
		if(tmpTargetOb != null && tmpTargetOb instanceof Volume) {
			targetOb = (Volume)tmpTargetOb;
		}
		
		// The exception message carries the offending id, so a client can tell whether the source
		// or the target failed.
		if(srcOb == null) {
			throw new IllegalArgumentException(req.sourceId);
		}
		if(targetOb == null) {
			throw new IllegalArgumentException(req.targetId);
		}
		pair.setSource(srcOb);
		pair.setTarget(targetOb);
		pair.setCopyPriority(req.copyPriority);
		pair.setTargetWriteProtected(req.targetWriteProtected);
		
		CopyServicesService service = getService(device,CopyServicesService.class);
		service.createVolumeCopy(pair);
		
		List<VolumeCopyPair> list = getData(device);
		VolumeCopyPair ret = null;
		// Matches on both target and source id against the request. With no break, the last
		// matching pair wins. The result is null if no listed pair matches.
		for(VolumeCopyPair p : list) {
			if(p.getTarget().getId().equals(req.targetId) &&
				p.getSource().getId().equals(req.sourceId)) {
				ret = p;
			}
		}
		
		return ret; 
	}

	@Override
	public List<VolumeCopyPair> getData(StorageDevice device) throws Exception {
		CopyServicesService service = getService(device,CopyServicesService.class);
		List<VolumeCopyPair> pairs = service.fetchVolumeCopyPairs(false);
		return pairs;
	}

	@Override
	public String[] getHtmlListAttributes() {
		 String[] ret = { "getId","getLastCompleteTime","getLastStartTime","getCopyPriority","isTargetWriteProtected"};
		 return ret;     
	}

	@Override
	public String getHtmlTitle() {
		return "Volume Copy Pairs";
	}

	@Override
	public String getResourcePath() {
		return "volume-copy-jobs";

	}
}
