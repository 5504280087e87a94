/*
 * Serves the collection of registered storage systems: POST registers a new one, and GET lists all
 * of them as JSON/XML or as an HTML table. Registration validates the request, copies controller
 * addresses, password and WWN into array metadata, adds the device through the device manager and
 * answers 201 with a Location header and a description of the new system. Any failure during
 * registration, including failed validation, becomes a CLIENT_REQUEST_ERROR response with a
 * CallResponse body rather than an exception. The HTML view reuses getData, so both views show the
 * same devices.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.StorageDeviceManager;
import com.loem.devicemgt.model.ArrayMetaData;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;
import com.soltevo.eseries.aa.strmgrrestapi.ParamValidator;
import com.soltevo.eseries.aa.strmgrrestapi.beans.CallResponse;
import com.soltevo.eseries.aa.strmgrrestapi.beans.StorageSystemCreateRequest;
import com.soltevo.eseries.aa.strmgrrestapi.beans.StorageSystemResponse;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

@Path("storage-systems")
public class StorageDeviceListImpl extends ArrayDataHandlers {


    @POST
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    @Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response addStorageSystem(StorageSystemCreateRequest req) {
        String id = "na";
        ResponseBuilder builder = null;
        try {
            ParamValidator valid = new ParamValidator();
            List <String> invalidFields = valid.validate(req);
            // Any invalid field stops the request before the device manager is touched, and the
            // list of invalid fields is returned in the error body.
            if (invalidFields.size() != 0) {
                CallResponse error = mkCallResponse (invalidFields);
                builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
                builder.entity(error);
            } else {
                StorageDeviceManager mgr = StorageDeviceManager.getInstance();
                ArrayMetaData data = new ArrayMetaData();
                data.setUrls(req.controllerAddresses);
                data.setPasswd(req.password);
                data.setArrayWwn(req.wwn);
                StorageDevice d = mgr.addDevice(data);
                StorageSystemResponse x = mkStorageSystemResp(d);
                id = d.getId();
                // Without injected URI info the location is relative, just "storage-systems/"
                // followed by the id; with a base URI B it is B followed by "storage-systems/" and
                // the id.
                String baseURL = uriInfo == null ? "" : uriInfo.getBaseUri().toString();
                String url = baseURL + "storage-systems" + "/" + id ;
                // A malformed URI throws URISyntaxException here, which the catch below turns into
                // the client-error response.
                URI location = new URI(url);
                builder = Response.created(location);
                builder.entity(x);
        }                                
        } catch (Throwable t) {
            // Every Throwable, including errors from the device manager, ends here, so the method
            // answers with an error response rather than throwing.
            CallResponse ret = mkCallResponse (t);
            builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
            builder.entity(ret);
        }
        return builder.build();
    }

    @GET
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public List <StorageSystemResponse> getData() {
         List <StorageSystemResponse> list = new ArrayList <StorageSystemResponse> ();
         
         try {
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            Collection<StorageDevice> devices = mgr.listDevice();
            for (StorageDevice d : devices) {
                // Each device is described on its own, so one that fails is skipped and the rest
                // still appear.
                StorageSystemResponse x = null;
                try {
                    x = mkStorageSystemResp(d);
                } catch (Throwable t) {
                    // devices that can't be described are left out of the list
                }
                if (x != null){
                    list.add(x);
                }

            }
         } catch (Throwable t) {
             // Only a failure to get the device list itself is mapped to an exception.
             mapAndThrowException(t);
         }

        
        return list;
    }

    @GET
    @Produces({MediaType.TEXT_HTML})
    public String getHtml () {
        HtmlPageHelper page = new HtmlPageHelper ("Array List");
        // Calls the JSON/XML handler directly, so a listing failure propagates the same way here.
        List <StorageSystemResponse> data = getData();
        String s = ListOfBeansToTable.render(StorageSystemResponse.class, data);
        page.append(s);
        return page.finish();
    }
    
    
    
}
