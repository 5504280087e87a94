package com.soltevo.eseries.aa.strmgrrestapi;

import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.ManagedObject;
import com.soltevo.eseries.aa.strmgrrestapi.beans.CallResponse;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/** Generic handlers for objects . Handler for GET, DELETE and PUT methods are implemented. These handlers
 * rely on a number of abstract methods being implemented by the sub class.
 *
 * @param <T> The type of the bean
 * @param <REQ> The bean sent to the PUT call
 */
public abstract class GenericObjectHandler <T extends ManagedObject, REQ> extends ArrayDataHandlers{
	
	/** Get an  object. This method gets called when the HTTP GET method is called on a resource.
	 * @param device
	 * @param obId
	 * @return
	 * @throws Exception
	 */
	public abstract T getObject(StorageDevice device, String obId) throws Exception;
	
	
	
	/** Delete the specified object.
	 * @param device Device
	 *  @param id The object ID
	 */
	public  void deleteObject(StorageDevice device, String id) throws Exception{
		// Default returns 405. Subclasses override this to support DELETE.
		throw new WebApplicationException(ArrayDataHandlers.UNSUPPORTED_METHOD);
	}
	
	
	
	/** Update the specified object. Subclasses can override this this function to
	 * do whatever they want to a device . 
	 * By default this is not supported and a 405 is thrown.
	 * @param device Device
	 * @param objectId ID
	 * @param req The request bean
	 */
	public  void updateObject(StorageDevice device, String objectId, REQ req) throws Exception{
		throw new WebApplicationException(ArrayDataHandlers.UNSUPPORTED_METHOD);
	}
	
	
	
	
	public T   getObjectOrThrowError(String arrayIdOrWWN,  String obId){
		T ob = null;
		try {
			StorageDevice d = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
			ob = getObject(d, obId);
		}catch(Throwable t){
			t.printStackTrace();
		}
		
		if (ob == null){
			throw new WebApplicationException(404);
		}
		return ob;
	}
	
	
	
	
	
	
	/** Handle delete operation
	 * @param arrayIdOrWWN
	 * @return
	 */
	@DELETE
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response handleDelete(@PathParam("system-id") String arrayIdOrWWN,  @PathParam("object-id") String objectId){
		StorageDevice d = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		Response.ResponseBuilder builder;
		try{
			// Returns 204 with no body on success.
			deleteObject(d, objectId);
			builder = Response.status(ArrayDataHandlers.DELETE);
		}catch(SanModelException e){
			CallResponse ret = mkCallResponse(e);
			builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			builder.entity(ret);
		}catch(WebApplicationException we){
			throw we;
		}catch(Throwable t){
			builder = null;
			mapAndThrowException(t);
		}
		
		
		// builder is non-null here, because every catch branch that leaves it null throws.
		return builder.build();
	}

	
	/**
	 * Get a specific object. Throws a 404
	 * if the object does not exist.
	 * @param arrayIdOrWWN
	 * @param obId
	 * @return
	 */
	@GET
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public T handleGetData(  @PathParam("system-id") String arrayIdOrWWN,  @PathParam("object-id") String obId){
		T ob = getObjectOrThrowError(arrayIdOrWWN, obId);
		return ob;
	}

	@GET
	@Produces(MediaType.TEXT_HTML)
	public String handleGetHTML(@PathParam("system-id") String arrayIdOrWWN,  @PathParam("object-id") String obId){
		T ob = getObjectOrThrowError(arrayIdOrWWN, obId);
		// The page title is the fully qualified bean class name.
		String title = ob.getClass().getName();
		HtmlPageHelper   page = new HtmlPageHelper(title);
		BeanToTable render = new BeanToTable();
		
		
		String s = render.render(ob );
		page.append(s);
		return page.finish();
	}
	
	

	/** Update an existing object and return its new state.
	 * Invalid input is reported with a 422 response.
	 * @param arrayIdOrWWN ID or WWN of array.
	 * @param obId ID of the object
	 * @param req The request bean
	 * @return
	 */
	@PUT()
	@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	public Response handlePut( 
			@PathParam("system-id") String arrayIdOrWWN,  
			@PathParam("object-id") String obId, REQ req){
		StorageDevice d = findArrayByIdOrWWNAndThrowIfNotFound(arrayIdOrWWN);
		Response.ResponseBuilder builder;
		
		try{
			ParamValidator   valid = new ParamValidator();
			List<String>     invalidFields = valid.validate(req);
			if (invalidFields.size() != 0){
				CallResponse error = mkCallResponse(invalidFields);
				builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
				builder.entity(error);
			}else{
			
				// The object is read back after the update so the response shows the device's
				// state. A null return gives 200 with no entity.
				updateObject(d, obId, req);
				T ob = getObject(d, obId);
				builder = Response.ok();
				builder.entity(ob);
			}
		}catch(SanModelException e){
			CallResponse ret = mkCallResponse(e);
			builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			builder.entity(ret);
		}catch(InvalidParamException ipe){
			CallResponse error = mkWebServiceErrorResponse(ErrorCodes.INVALID_INPUT, ipe.getMessage());
			builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			builder.entity(error);
		}catch(WebApplicationException we){
			throw we;
		}catch(Throwable t){
			CallResponse error = mkCallResponse(t);
			builder = Response.status(ArrayDataHandlers.CLIENT_REQUEST_ERROR);
			builder.entity(error);
		}
		
		return builder.build();
	}
	
	
	
}
