/*
 * Searches the registered storage systems by one criterion, given as key and value query
 * parameters, and returns the matching systems as JSON/XML or as an HTML table. The key selects
 * how each device is tested: "ip" checks the device's controller URLs, "wwn" its array WWN and
 * "metatag" its tag values, while any other key matches nothing and yields an empty list. Each
 * device is tested independently and added at most once, in the device manager's order. Errors
 * from the device model go to mapAndThrowException for the data view and become the page text for
 * the HTML view.
 */
package com.soltevo.eseries.aa.strmgrrestapi.servants;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.StorageDeviceManager;
import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.TagContainer;
import com.soltevo.eseries.aa.strmgrrestapi.ArrayDataHandlers;
import com.soltevo.eseries.aa.strmgrrestapi.HtmlPageHelper;
import com.soltevo.eseries.aa.strmgrrestapi.ListOfBeansToTable;
import com.soltevo.eseries.aa.strmgrrestapi.beans.StorageSystemResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("storage-systems/search")
public class StorageDeviceSearchImpl extends ArrayDataHandlers {

    private List<StorageSystemResponse> findArrays (String key, String value) throws SanModelException {
        List<StorageSystemResponse> ret = new ArrayList <>();
        // A missing key matches no case, as an unknown key does; a missing value is matched as an
        // empty one.
        key = key == null ? "" : key;
        value = value == null ? "" : value;
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        Collection<StorageDevice> devices = mgr.listDevice();
        for (StorageDevice d : devices) {
            StorageSystemResponse info = null;
            //We can look for the underlying data by WWN, IPAdress or user assigned metadata
            switch (key) {
                case "ip" :
                    // Matches only when the value equals one whole entry of the URL list, so a
                    // partial address does not match.
                    if (d.getUrls().contains(value)) {
                        info = mkStorageSystemResp(d);
                    }
                    break;
                case "wwn" :
                    // Calling equals on the value means a device with no WWN does not throw; it
                    // simply does not match.
                    if (value.equals(d.getArrayWWN())) {
                        info = mkStorageSystemResp(d);
                    }
                    break;
                case "metatag" :
                    // value is "tagKey:tagValue"; without a key all tags are searched
                    String mKey = null;
                    String mValue = "";
                    // The value is split at the first colon: "site:lab" gives tag key "site" and
                    // value "lab", "a:b:c" gives key "a" and value "b:c", and "lab" with no colon
                    // gives no key, so the whole string "lab" is searched for in all tags.
                    int n = value.indexOf(":");
                    if (n > -1) {
                        mKey = value.substring(0, n);
                    }
                    // When the colon is the last character, as in "site:", mValue stays empty and
                    // only a tag holding an empty value matches.
                    if ((n+1) < value.length()) {
                        mValue = value.substring(n+1);
                    }
                    List<TagContainer> containers = new ArrayList <> ();
                    if (mKey != null) {
                        // A named tag container that the device lacks leaves the list empty, so
                        // the device does not match.
                        TagContainer c = d.getTagContainer(mKey);
                        if (c != null) {
                            containers.add(c);
                        }
                    } else {
                        containers.addAll(d.getTags());
                    }
                    for ( TagContainer c : containers) {
                        // One container holding the value is enough, and the break keeps the
                        // response from being built twice.
                        if (c.getValues().contains(mValue)) {
                            info = mkStorageSystemResp(d);
                            break;
                        }
                    }
                default : 
                    break;
            }
            if (info != null) {
                ret.add(info);
            }
        }
        return ret;
    }

    @GET
    @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public List <StorageSystemResponse> getData (@QueryParam("key") String key,  @QueryParam("value")  String value){
         List <StorageSystemResponse> ret = new ArrayList <> ();
         try {
            // Null key and value are normalized inside findArrays, so a missing key parameter
            // yields an empty list rather than an error.
            ret = findArrays(key, value);
         } catch (SanModelException e){
            mapAndThrowException (e);
         }
        return ret;
    }

    @GET
    @Produces({MediaType.TEXT_HTML})
    public String getHtml (@QueryParam("key") String key, @QueryParam("value") String value) {
        HtmlPageHelper page = new HtmlPageHelper ("Array List");
        try {
        List<StorageSystemResponse> ret = findArrays(key, value);
        String s = ListOfBeansToTable.render(StorageSystemResponse.class, ret);
            page.append(s);
        } catch (SanModelException e) {
            // Model errors produce a page showing the message instead of an error status.
            page.append(e.getLocalizedMessage());
        }
        return page.finish();
    }
    
    
}
