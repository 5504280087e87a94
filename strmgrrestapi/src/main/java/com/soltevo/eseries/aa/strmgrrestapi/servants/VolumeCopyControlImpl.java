/*
 * Reads and controls the progress of volume copy jobs named by a comma-separated id list in the
 * path. Each handler resolves the array, gets its CopyServicesService and turns the id list into
 * matching copy pairs through getPairsToUse. GET returns those pairs' job progress as JSON/XML, or
 * as an HTML table of object id and percent complete. PUT first applies the start or stop command
 * from the control query parameter to every selected pair, then returns fresh progress. Ids with
 * no matching pair are dropped silently, so an unknown id yields fewer entries rather than an
 * error.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.CopyServicesService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.JobProgress;
import com.loem.devicemgt.model.VolumeCopyPair;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;
import com.soltevo.eseries.aa.strmgrrestapi.beans.VolumeCopyControlCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;

@Path("storage-systems/{system-id}/volume-copy-jobs-control/{object-id}")
public class VolumeCopyControlImpl extends ArrayDataHandlers {

	/**
	 * Fetches all pairs once, indexes them by id, then picks them in path order. For example,
	 * "a,x,a" with no pair x returns pair a twice. If nothing matches, the result is an empty
	 * list.
	 */
	public List<VolumeCopyPair> getPairsToUse(String obId, CopyServicesService  service)
			throws WebApplicationException {
		List<VolumeCopyPair> pairsToUse = new ArrayList<VolumeCopyPair>();
		try {
			List<VolumeCopyPair> pairs = service.fetchVolumeCopyPairs(false);
			
			// Keyed by pair id; if two fetched pairs share an id, the later one replaces the
			// earlier.
			Map<String,VolumeCopyPair> mapOfPairs = new HashMap<String,VolumeCopyPair>();
			for(VolumeCopyPair p: pairs) {
				mapOfPairs.put(p.getId(), p);
			}
			String ids[] = obId.split(",");
			for(String id : ids) {
				VolumeCopyPair p = mapOfPairs.get(id);				
				if(p != null) {
					pairsToUse.add(p);
				}				
			}
		}
		catch(SanModelException sme) {
			mapAndThrowException(sme);
		}
		return pairsToUse;
	}

	/**
	 * A null control is a no-op, so PUT then only reports progress. Otherwise the control must
	 * exactly match an enum constant name. Commands other than start and stop do nothing per pair.
	 * A SanModelException on one pair ends the loop, leaving the earlier pairs already started or
	 * stopped.
	 */
	public void handleControlRequest(String control, CopyServicesService service, List<VolumeCopyPair> pairsToUse) {
		if (control != null) {
			VolumeCopyControlCommand cntl;
			try {
				cntl = VolumeCopyControlCommand
						.valueOf(control);
			} catch (IllegalArgumentException e) {
				// valueOf throws for an unknown name; turning that into null lets the single check
				// below raise the client request error.
				cntl = null;
			}
			if (cntl == null) {
				throw new WebApplicationException(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			}

			try {
				
				for (VolumeCopyPair p : pairsToUse) {
					switch (cntl) {
					case start:
						service.startVolumeCopy(p);
						break;
					case stop:
						service.stopVolumeCopy(p);
						break;
					default:
						break;
					}
				}
			} catch (SanModelException sme) {
				mapAndThrowException(sme);
			}
		}
	}

	@GET
	@Produces({ "application/json", "application/xml" })
	public List<JobProgress> handleGet(
			@PathParam("system-id") String arrayIdOrWWN,
			@PathParam("object-id") String obId) {

		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		CopyServicesService service = getService(device,
				CopyServicesService.class);

		List<VolumeCopyPair> pairsToUse = getPairsToUse(obId, service);
		
		List<JobProgress> jobs = null;
		try {
			jobs = service.getVolumeCopyProgress(pairsToUse);
		} catch (SanModelException sme) {
			mapAndThrowException(sme);
		} catch (Throwable t) {
			mapAndThrowException(t);
		}
		return jobs;
	}

	@GET
	@Produces({ "text/html" })
	public String handleGetHTML(@PathParam("system-id") String arrayIdOrWWN,
			@PathParam("object-id") String obId) {
		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		CopyServicesService service = getService(device,
				CopyServicesService.class);

		List<VolumeCopyPair> pairsToUse = getPairsToUse(obId, service);

		HtmlPageHelper page = new HtmlPageHelper("Volume Copy Jobs");
		try {
			List<JobProgress> jobs = service.getVolumeCopyProgress(pairsToUse);
			ListOfBeansToTable render = new ListOfBeansToTable();
			// Getter names handed to the renderer, limiting the table to these two columns.
			String attr[] = { "getObjectId", "getPercentComplete" };
			String s = render.render(jobs, attr);
			page.append(s);
		} catch (SanModelException sme) {
			// Errors here are mapped to exceptions rather than written into the page.
			mapAndThrowException(sme);
		} catch (Throwable t) {
			mapAndThrowException(t);
		}
		return page.finish();
	}

	@PUT
	@Produces({ "application/json", "application/xml" })
	public List<JobProgress> handlePut(@PathParam("system-id") String arrayIdOrWWN,
			@PathParam("object-id") String obId, @QueryParam("control") String control) {
		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		CopyServicesService service = getService(device, CopyServicesService.class);

		List<VolumeCopyPair> pairsToUse = getPairsToUse(obId, service);

		// The command runs before progress is read, so the response reflects the state after start
		// or stop.
		handleControlRequest(control, service, pairsToUse);

		List<JobProgress> jobs = null;
		try {
			jobs = service.getVolumeCopyProgress(pairsToUse);
		} catch (SanModelException sme) {
			mapAndThrowException(sme);
		} catch (Throwable t) {
			mapAndThrowException(t);
		}
		return jobs;
	}

}
