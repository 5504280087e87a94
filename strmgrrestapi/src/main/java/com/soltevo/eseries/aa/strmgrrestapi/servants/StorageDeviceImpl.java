/*
 * Serves one registered storage system, picked by either its id or its array WWN, as JSON/XML or
 * as an HTML table, or removes it. Each request looks the system up again in the device manager's
 * list through findArray, so no state is kept between calls. An unknown id or WWN gives 404 in
 * each handler. Other failures are handed to the inherited mapAndThrowException, except removal
 * errors from the device model, which come back as a client-error response body.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.StorageDeviceManager;
import com.loem.devicemgt.exceptions.SanModelException;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.BeanToTable;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.beans.CallResponse;
import com.soltevo.eseries.aa.strmgrrestapi.beans.StorageSystemResponse;

import java.util.Collection;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

@Path("storage-systems/{system-id}")
public class StorageDeviceImpl extends ArrayDataHandlers {
    
    /**
     * Returns the response built for the first device whose WWN or id equals the path value, or
     * null when none does. The path value must be non-null because equals is called on it.
     */
    private StorageSystemResponse findArray (String arrayIdOrWWN) throws SanModelException {
        StorageSystemResponse info = null;
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        Collection<StorageDevice> devices = mgr.listDevice();
        for (StorageDevice d : devices) {
            if (arrayIdOrWWN.equals(d.getArrayWWN()) || arrayIdOrWWN.equals(d.getId())) {
                info = mkStorageSystemResp(d);
                break;
            }
        }
        return info;
    }

    @GET
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public StorageSystemResponse getData(
            @PathParam("system-id") String arrayIdOrWWN) {
         StorageSystemResponse info = null;
         try {
            info = findArray(arrayIdOrWWN);
         } catch (WebApplicationException we) {
             throw we;
         } catch (Throwable t) {
             mapAndThrowException (t);
         }

        // Null here means no device matched the path value.
        if (info == null) {
            throw new WebApplicationException(404);
        }
        return info;
    }

    @GET
    @Produces({MediaType.TEXT_HTML})
    public String getHtml (@PathParam("system-id") String arrayIdOrWWN) {
        HtmlPageHelper page = new HtmlPageHelper ("Array List");
        try {
            StorageSystemResponse info = findArray(arrayIdOrWWN);

            if (info == null) {
                // This 404 is not caught by the SanModelException handler below, so it leaves the
                // method instead of rendering an error page.
                throw new WebApplicationException(404);
            }
            BeanToTable render = new BeanToTable();
            String s = render.render(info);
            page.append(s);
        } catch (SanModelException e) {
            // Model errors still produce a page, with the error message as its body.
            e.printStackTrace ();
            page.append(e.getLocalizedMessage());
        }
        return page.finish();
    }

    @DELETE
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response removeObject(@PathParam("system-id") String arrayIdOrWWN) {
         StorageSystemResponse info = null;
         try {
            info = findArray(arrayIdOrWWN);
         } catch (Throwable t) {
             mapAndThrowException (t);
         }

        if (info == null) {
            throw new WebApplicationException(404);
        }
        ResponseBuilder r;
        try {
            // Removal uses the id from the built response, so a system found by its WWN is still
            // removed by its id.
            StorageDeviceManager.getInstance().removeDevice(info.getId());
            // Success answers 204 with no body.
            r = Response.status (Status.NO_CONTENT);
        } catch (SanModelException e) {
            // Errors from the device model become a CLIENT_REQUEST_ERROR status with a
            // CallResponse body describing the error.
            CallResponse ret = mkCallResponse (e);
            r = Response.status (ArrayDataHandlers.CLIENT_REQUEST_ERROR);
            r.entity(ret);
        } catch (WebApplicationException we) {
            throw we;
        } catch (Throwable t) {
            r = null;
            mapAndThrowException (t);
        }
        return r.build();
    }
}
