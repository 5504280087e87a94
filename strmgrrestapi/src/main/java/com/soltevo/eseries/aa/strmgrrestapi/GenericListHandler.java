package com.soltevo.eseries.aa.strmgrrestapi;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.ManagedObject;
import com.soltevo.eseries.aa.strmgrrestapi.beans.CallResponse;

import java.net.URI;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/** Generic data handler for list of things.
 * This class has a number of common method which are implemented for GET and POST 
 * methods for the resource.
 * 
 * Note: this class uses a number of abstract methods. The subclasses are expected to implemented
 * these methods. This is to avoid more generic code that might make abstraction harder in 
 * the long term. 
 * 
 * @param <T> The type of the bean
 * @param <REQ> an object bean that is send to the  web server's POST call. In many cases it will
 *  match the T argument. However it's often useful to reduce the user input to save some time.
 */
public abstract class GenericListHandler<T extends ManagedObject, REQ>  extends ArrayDataHandlers{
	/** Gets called when a call is made to get some data.
	 * 
	 * @param device
	 * @return
	 * @throws Exception
	 */
	public abstract List<T> getData(StorageDevice device) throws Exception;
	
	/** Method to add an object to a storage system. Subclasses should use the value of ob to
	 * add a new volume or an object of type T. 
	 * @param device SAN array to add object to
	 * @param ob bean to read parameters from
	 * @return
	 * @throws Exception
	 */
	public T  addObject(StorageDevice device, REQ ob)  throws Exception {
		// Default returns 405. Subclasses override this to support POST.
		throw new WebApplicationException(ArrayDataHandlers.UNSUPPORTED_METHOD);
	}
	
	/** Title of the list page to be used getData
	 * @return
	 */
	public abstract String getHtmlTitle();
	
	
	/** Get the string to be appended with VOLUMES, DRIVED e.t.c
	 * to indicate resource we are working on.
	 * @return
	 */
	public abstract String getResourcePath();
	
	
	
	/** GET method that gets at URLs in the form 
	 * {basePath}/storage-system/{id}/VOLUMES
	 * {basePath}/storage-system/{id}/HARDWARE
	 * [e.t.c]
	 * @return List the things.
	 */
	@GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public List<T> getData( @PathParam("system-id") String arrayIdOrWWN){
		getDebugHook();
		
		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		List<T> ret;
		try{
			ret = getData(device);
			
		}catch(Throwable t){
			ret = null;
			// mapAndThrowException always throws, so the null assignment is never returned.
			mapAndThrowException(t);
		}
		return ret;
	}
	

	/** This method does nothing it's a hook for you to insert a breakpoint
	 * 
	 */
	public void getDebugHook() {
	}
	
	
	@GET
	@Produces(MediaType.TEXT_HTML)
	public String getHtml(  @PathParam("system-id")    String arrayIdOrWWN){
		getDebugHook();
		
		StorageDevice device = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		// getHtmlTitle is called before the try block, so a failure there is not turned into page
		// text.
		HtmlPageHelper   page = new HtmlPageHelper(getHtmlTitle());
		try {
			
			List<T> data = getData(device);
			
			
			
			ListOfBeansToTable render = new ListOfBeansToTable();
			String[] attr = getHtmlListAttributes();
			String s = render.render(data, attr);
			page.append(s);
		}catch (Throwable t){
			t.printStackTrace();
			// The message is escaped because it may contain text from the array or from the
			// request. A null message appends null.
			page.append(escapeHtml(t.getLocalizedMessage()));
		}
		return page.finish();
	}
	
	/** Escape characters that have a special meaning in HTML. */
	private static String escapeHtml(String s){
		if (s == null)
			return null;
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch (c){
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	

	
	/** This should return an array of strings that indicates the columns that could be used
	 * in a table displaying the different types of data.
	 * @return
	 */
	public abstract String[] getHtmlListAttributes(); 

	
	/**
	 * This is for the POST method. It adds a new object.
	 * @param arrayIdOrWWN
	 * @param req
	 * @return
	 */
	@POST
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response handlePost( 
			@PathParam("system-id") String arrayIdOrWWN, REQ req){
		StorageDevice d = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		CallResponse error = null;
		Response.ResponseBuilder builder;
		
		try {
			ParamValidator   valid = new ParamValidator();
			List<String>     invalidFields = valid.validate(req);
			// Validation comes first, so addObject never sees a request with flagged fields. The
			// 422 body lists the invalid fields.
			if (invalidFields.size() != 0){
				
				error = mkCallResponse(invalidFields);
				builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
				builder.entity(error);
			}else{
				// The result must not be null, because x.getId() is used for the Location URI.
				T x = addObject(d, req); //Throws a WebApplicationException when things go wrong.
				//Now generate a URI to the new object.
				String baseURL = getBaseURL();
				
				//Generate the URL we want the object to be created on.
				URI location = makeURI(baseURL, "storage-systems",   arrayIdOrWWN, getResourcePath(), x.getId());
			
				// If makeURI returned null, the response has no usable Location.
				builder = Response.created(location);
				builder.entity(x);
			}
			
			
		}catch(SanModelException e){
			CallResponse ret = mkCallResponse(e);
			builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			builder.entity(ret);
		}catch(InvalidParamException ipe){
			error = mkWebServiceErrorResponse(ErrorCodes.INVALID_INPUT, ipe.getMessage());
			builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			builder.entity(error);
		
		}catch(WebApplicationException we){
			throw we;
		}catch(IllegalArgumentException ex){
			//Catch sanitizaton errors.
			error = mkWebServiceErrorResponse(ErrorCodes.INVALID_INPUT_OBJECT_ID, ex.getMessage());
			builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			builder.entity(error);
		}catch(Throwable t){
			error = mkCallResponse(t);
			builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			builder.entity(error);
			
		}
		
		return builder.build();
	}
	
}
