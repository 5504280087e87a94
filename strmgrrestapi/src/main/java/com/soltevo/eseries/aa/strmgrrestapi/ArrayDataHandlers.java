package com.soltevo.eseries.aa.strmgrrestapi;

import com.loem.devicemgt.CopyServicesService;
import com.loem.devicemgt.CopyServicesService2;
import com.loem.devicemgt.FeatureService;
import com.loem.devicemgt.HardwareManagementService;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.StorageDeviceManager;
import com.loem.devicemgt.VolumeManagmentService;
import com.loem.devicemgt.VolumeManagmentService2;
import com.loem.devicemgt.exceptions.MsgInfo;
import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.DeviceMetaStatus;
import com.loem.devicemgt.model.DiskDrive;
import com.loem.devicemgt.model.DriveType;
import com.loem.devicemgt.model.HasName;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.ManagedObject;
import com.loem.devicemgt.model.MappableObject;
import com.loem.devicemgt.model.PitView;
import com.loem.devicemgt.model.Snapshot;
import com.loem.devicemgt.model.StatsManager;
import com.loem.devicemgt.model.StoragePool;
import com.loem.devicemgt.model.StorageSystemStatus;
import com.loem.devicemgt.model.ThinVolume;
import com.loem.devicemgt.model.Volume;
import com.soltevo.eseries.aa.strmgrrestapi.beans.ApiErrorCodeType;
import com.soltevo.eseries.aa.strmgrrestapi.beans.CallResponse;
import com.soltevo.eseries.aa.strmgrrestapi.beans.StorageSystemResponse;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

/**
 * Base class for the REST resource handlers: locates arrays, maps exceptions to HTTP errors, and
 * builds error bodies and storage-system summaries.
 */
@SuppressWarnings("unused")
public class ArrayDataHandlers  {

	/**
	 * Codes used by the handlers. Every error raised through mapAndThrowException that is not
	 * already a WebApplicationException becomes 422.
	 */
	public static final int CLIENT_REQUEST_ERROR = 422; //Error when client data sent to server, is not of the right form.
	public static final int UNSUPPORTED_METHOD = 405; //Unsupported http method for this resource
	public static final int OK = HttpServletResponse.SC_OK;
	public static final int CREATE = HttpServletResponse.SC_CREATED;
	public static final int DELETE = HttpServletResponse.SC_NO_CONTENT;
	
	

	
	
	
	/**
	 * Fields injected per request by JAX-RS. They stay null when the class is built outside a
	 * container, which getBaseURL allows for.
	 */
	@Context
	public HttpServletResponse response;
	
	@Context
	public HttpServletRequest request;
	
	@Context
	public UriInfo uriInfo;
	

	public ArrayDataHandlers() {
		super();
	}

	

	

	/**  All functions that might throw an exception relating to array communication should route their
	 * exception to this function. The role of this function is to log the error and turn the error
	 * into an apprpriate web services error.
	 * @param t any kind of Java Throwable.
	 * 
	 */
	public static void mapAndThrowException(Throwable t){
		//TODO map specific exceptions to appropriate web service error.
		
		//TODO fix logging.
		Logger log = Logger.getLogger("trace");
		
		// The full stack trace is kept only in the log; the client receives only the status code.
		log.log(Level.INFO, "Exception in handler mapped to a web exception: ", t);
		WebApplicationException x;
		// An existing WebApplicationException is rethrown unchanged, so a 404 or 424 raised deeper
		// in the call keeps its status.
		if (t instanceof WebApplicationException)
			x = (WebApplicationException)t;
		else
			x = new WebApplicationException(t, CLIENT_REQUEST_ERROR);
		throw x;
	}
	
	
	
	/**
	 * Sums the total size of every volume the service reports. The result is subtracted from total
	 * pool space to give free space.
	 */
	private long calcAllocatedPoolSpace(VolumeManagmentService volmgr) throws SanModelException {
		List<Volume> vols = volmgr.getVolumes();
		long allocatedPoolSpace = 0;
		for(Volume v : vols){
			allocatedPoolSpace += v.getTotalSizeInBytes();
		}
		return allocatedPoolSpace;
	}
	
	
	/**
	 * Sums the RAIDed capacity of all pools. Zero pools give zero.
	 */
	private long calcTotalPoolSpace(VolumeManagmentService service) throws SanModelException {
		List<StoragePool> poolList = service.getPools();
		long totalPoolSpace = 0;
		for(StoragePool storagePool : poolList){
			totalPoolSpace += storagePool.getTotalRaidedSpace();
		}		
		return totalPoolSpace;
	}

	
	/** Get a StorageDevice based on the arrayIdOrWWN parameter. If no such array exists
	 * this will return null
	 * @param arrayIdOrWWN
	 * @return
	 */
	public StorageDevice findArrayByIdOrWWN(String arrayIdOrWWN){
		StorageDevice device = null;
		try {
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			Collection<StorageDevice> devices = mgr.listOnlineDevices();
			for(StorageDevice d : devices){
				// The parameter matches either the WWN or the id, and the first online device that
				// matches wins. getArrayWWN and getId must not return null, or equals throws.
				if (d.getArrayWWN().equals(arrayIdOrWWN) || d.getId().equals(arrayIdOrWWN)){
					device = d;
					break;
				}
			}
		}catch (Throwable t){
			// Any failure while listing devices is turned into a WebApplicationException, so null
			// is returned only when no device matched.
			mapAndThrowException(t);
		}
		return device;
	}
	
	
	
	/**
	 * Offline devices are never listed, so an offline array also gives 404.
	 */
	public StorageDevice findArrayByIdOrWWNAndThrowIfNotFound(String arrayIdOrWWN){
		StorageDevice device = findArrayByIdOrWWN(arrayIdOrWWN);
		if (device == null){
			throw new WebApplicationException(404);
		}
		return device;
	}
	
	/**
	 * Find the element within the list that has the speficied  id field. 
	 * If none exists then returns null.
	 * @param id
	 * @param sourceList
	 * @return
	 */
	public <T extends ManagedObject> T findElementById(String id, List<T>  sourceList){
		T ret = null;
		
		// Linear scan that stops at the first match. A null id throws NullPointerException unless
		// the list is empty.
		for(T x : sourceList){
			String xId = x.getId();
			if (id.equals(xId)){
				ret = x;
				break;
			}
		}
		
		return ret;
	}
	
	
	
	public <T extends HasName> T findElementByName(String name, List<T> sourceList){
		T ret = null;
		for(T x : sourceList){
		String  xName = x.getName();
			if (name.equals(xName)){
				ret = x;
				break;
			}
		}
		return ret;
	}
	
	
	
	/**
	 * Adds matches to destList in source-list order, not idsToFind order. Duplicate ids in
	 * idsToFind do not duplicate results.
	 */
	public <T extends ManagedObject> void findElementsById(List<String>  idsToFind, List<T> sourceList, List<T> destList){
		Set<String> idSet = new HashSet<String>(idsToFind);
		
		for(T o : sourceList){
			if (idSet.contains(o.getId()))
				destList.add(o);
		}
	}
	
	
	
	/** Find an object that is assignable to mappableObject by  ID. 
	 * Searches volumes, thin volumes, snapshots and PiT views in turn.
	 * @param device
	 * @param id
	 * @return
	 */
	protected MappableObject findMappableObject(StorageDevice device, String id) throws Exception{
		MappableObject ret = null;

		Object o;
		// A missing volume service ends the lookup with a 404 or 424. The other services are
		// optional and their steps are skipped when null.
		VolumeManagmentService service = getService(device, VolumeManagmentService.class);
		VolumeManagmentService2 service2 = (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);
		
		List<Volume> volumes = service.getVolumes();
		Volume v = findElementById(id, volumes);
		o = v;
		// Each later search runs only while nothing has been found, so a volume id takes priority
		// over thin volumes, snapshots and PiT views, in that order.
		if (o == null && service2 != null){
			List<ThinVolume> thinVolumes = service2.getThinVolumes();
			ThinVolume tv = findElementById(id, thinVolumes);
			o = tv;
		}
		
		
		
		CopyServicesService  cpService = (CopyServicesService)device.getService(CopyServicesService.class);
		CopyServicesService2 cpService2 = (CopyServicesService2)device.getService(CopyServicesService2.class);
		
		
		//Slow way of doing this: snapshots are looked up volume by volume.
		//TODO make more efficient
		if (o == null && cpService != null){
			// Costs one getSnapshots call per volume, and only base volumes are searched.
			for(Volume v2 : volumes){
				List<Snapshot> snapshots = cpService.getSnapshots(v2);
				Snapshot ss = findElementById(id, snapshots);
				if (ss != null){
					o = ss;
					break;
				}
			}
		}
		
		
		if (o == null && cpService2 != null){
			List<PitView> pitViews = cpService2.getPitViews();
			PitView pv = findElementById(id, pitViews);
			o = pv;
		}
		
		// The cast assumes each found type implements MappableObject.
		ret = (MappableObject)o;
		return ret;
	}
	
	
	/** Returns the locale used for responses. Currently this is always
	 * the default locale of the Java VM.
	 * @return
	 */
	public Locale getAcceptLang(){
		Locale ret = Locale.getDefault();
		
		return ret;
	}	
	
	
	/**
	 *  Returns the base URL for the REST API, or an empty string if it is unknown.
	 *  
	 * @return
	 */
	public String getBaseURL(){
		String baseURL = uriInfo == null ? "" : uriInfo.getBaseUri().toString();
		return baseURL;
	}


	
	/** get a the specified service or throw a WebApplicationException with a 404 or 424 response code.
	 * So if the specified device is offline with throw a 404, and if the specified service doesn't
	 * exist then throw a 424.
	 * @param <T>
	 * @param d
	 * @param serviceInterface
	 * @return
	 */
	public <T extends FeatureService> T getService(StorageDevice d, Class<T> serviceInterface){
		// A missing service on a device that is online gives 424; on an offline device it gives
		// 404.
		T ret = (T)d.getService(serviceInterface);
	    if (ret == null){
	    	if (!d.isOnline()){
	    		throw new WebApplicationException(404);
	    	}else{
	    		throw new WebApplicationException(424);
	    	}
	    }
	    return ret;
	}
	
	
	/** Generate a URI based several strings. This function will automatically  handle slashing the URI properly.
	 * 
	 * @param base Base URI. Must be a valid URL, no checking for validity will be done.
	 * @param parts
	 * @return
	 */
	public URI makeURI(String base, String ...parts){
		StringBuilder buf = new StringBuilder();
		buf.append(base);
		if (!base.endsWith("/"))
			buf.append("/");
		
		
		for(String s : parts){
			buf.append(s);
			buf.append("/");
		}
		
		
		URI ret;
		String url = buf.toString();
		try {
			ret = new URI(url);
		} catch (Exception e) {
			// Malformed input, such as parts with spaces, gives null instead of an exception.
			ret = null;
		}
		return ret;
	}
	
	
	/**
	 * Error body for failed parameter validation. It always carries the INVALID_NULL_PARAM code
	 * and message, whatever the listed fields failed on.
	 */
	public CallResponse mkCallResponse(List<String> fields){
		CallResponse ret = new CallResponse();
		Locale localeToUse = getAcceptLang();
		ApiErrorCodeType type = ApiErrorCodeType.webservice;
		ret.retcode = ErrorCodes.INVALID_NULL_PARAM;
		// getBundle and getString throw MissingResourceException if the bundle or key is absent.
		// Unlike mkWebServiceErrorResponse, nothing here catches that.
		ResourceBundle errorStrings = ResourceBundle.getBundle("com/soltevo/eseries/aa/strmgrrestapi/ErrorStrings", localeToUse);
		ret.errorMessage = errorStrings.getString("ERRORCODE_" + ErrorCodes.INVALID_NULL_PARAM);
		ret.invalidFieldsIfKnown = fields;
		ret.codeType = type;
		return ret;
	}
	
	
	
	/** Create a CallResponse object based on a device manager SAN model exception.
	 * @param e
	 * @return
	 * TODO this needs an i18n layer
	 */
	public CallResponse mkCallResponse(SanModelException e){
		CallResponse ret = new CallResponse();
		// Stays -1 unless the exception carries a Symbol return code. All other kinds report
		// devicemgrerror with code -1.
		long code = -1;
		ApiErrorCodeType type = ApiErrorCodeType.devicemgrerror;
		
		MsgInfo info = e.getMsgInfo();
		if (info != null){
			switch(info.getCodeType()){
				case SymbolRetCode :
					type = ApiErrorCodeType.symbol;
					code = info.getCode();
					break;
				default :
					type = ApiErrorCodeType.devicemgrerror;
					break;
			}
		}
		ret.retcode = code;
		ret.errorMessage = e.getLocalizedMessage();
		ret.codeType = type;
		
	
		return ret;
	}
	
	public CallResponse mkCallResponse( Throwable e){
		CallResponse ret = new CallResponse();
		long code = -1;
		ret.retcode = code;
		ret.errorMessage = e.getLocalizedMessage();
		
		//The full stack trace is written to the log.
		Logger log = Logger.getLogger("trace");
		log.log(Level.INFO, "Exception in handler mapped to a system error response: ", e);
		
		ret.codeType = ApiErrorCodeType.systemerror;
		return ret;
	}
	

	
	
	
	
	
	

	/**
	 * Builds the summary for one array. Id, WWN, URLs and an offline status are always filled; the
	 * other fields are filled only when both the hardware and volume services exist.
	 */
	protected StorageSystemResponse mkStorageSystemResp(StorageDevice d ) throws SanModelException {

		StorageSystemResponse x = new StorageSystemResponse();
		//copy fields that are always set
		//First the id, name and wwn.
		x.setId(d.getId());
		// This copies the bean's own, still unset, name. The real name is set later from the
		// hardware service, so it stays unset when that service is missing.
		x.setName(x.getName());
		x.setWwn(d.getArrayWWN());
		// By default if a device is not online it's considered offline,
		x.setStatus(DeviceMetaStatus.offline);
		
		List<String> urls = d.getInfo().getUrls();
		// The first two management URLs become ip1 and ip2. Any further URLs are ignored.
		if (urls.size() > 0){
			x.setIp1(urls.get(0));
			if (urls.size() > 1)
				x.setIp2(urls.get(1));
		}
		HardwareManagementService service = (HardwareManagementService)d.getService(HardwareManagementService.class);
		VolumeManagmentService       volService = (VolumeManagmentService)d.getService(VolumeManagmentService.class);
		
		
		//If either of the serives is null then we can't load any info
		//relating to the storage system.
		if (service == null || volService == null)
			return x;
		
		
		{
			
			
			StorageSystemStatus status = service.getStatus();
			x.setStatus(status.getMetaStatus());
			
			
			x.setName(service.getName());
			x.setTrayCount(service.getTrays().size());
			x.setParameters(service.getArrayParameters());
			x.setModel(service.getModel());
			List<HbaPort> ports = service.getStoragePorts();
			// Only the type string of the first port with a non-empty type is reported.
			for(HbaPort port : ports){
				String type = port.getTypeString();
				if (!type.isEmpty()){
					x.setTypes(type);
					break;
				}
			}
		}
		
		
		int driveCount = 0;
		long unconfigured  = 0;
		
		int spares   = 0;
		int spareUsed = 0;
		int spareStandby = 0;
		long hotSpareSize = 0;
		
		{
			List<DiskDrive> drives = service.getDrives();
			Map<DriveType, Long> unconfiguredByDriveType = new HashMap<DriveType, Long>(); 
			
			for(DiskDrive dr : drives){
				//First gather all the drive types that are present and count each drive.
				//Finding out what drive types in pools is tricky
				//can't be 100% certain because drives for pools may be pulled from the "unconfigured"
				//space so we run the risk of over counting .
				x.addDrivetype(dr.getDriveType());
				
				
				driveCount++;
				// An available, usable drive counts as unconfigured space, both in total and per
				// drive type. Otherwise only hot spares are counted; in-use spares are not added
				// to hotSpareSize.
				if (dr.isAvailable() && dr.isUseable()){
					unconfigured += dr.getUsableCapacity();
					
					Long typeTotal = unconfiguredByDriveType.get(dr.getDriveType());
					long sum;
					if (typeTotal == null) 
						sum = 0;
					else sum = typeTotal;
					sum+= dr.getUsableCapacity();
					unconfiguredByDriveType.put(dr.getDriveType(), sum);
				}else{
					if (dr.isHotSpare()){
						spares++;
						if (dr.isUsedHotSpare())
							spareUsed++;
						else{
							spareStandby++;
							hotSpareSize += dr.getUsableCapacity();
						}
					}
				}
			}
		
		
		long allocatedPoolSpace = calcAllocatedPoolSpace(volService);
		long totalPoolSpace = calcTotalPoolSpace(volService);

		
		x.setDriveCount(driveCount);
		
		//This could potentially be laster. I don't know what the correct value should
		//be. Right now it's just the total storage in all pools minus volume size sum.
		long freePoolSpace = totalPoolSpace - allocatedPoolSpace;
		x.setFreePoolSpace(freePoolSpace);
		
		x.setUsedPoolSpace(allocatedPoolSpace);
		x.setUnconfiguredSpace(unconfigured);
		x.setHotSpareSize(hotSpareSize);
		x.setHotSpareCount(spares);
		x.setHostSparesUsed(spareUsed);
		x.setHostSpareCountInStandby(spareStandby);
		
		x.setUnconfiguredSpaceByDriveType(unconfiguredByDriveType);
		}

		return x;
	}
	
	public CallResponse mkWebServiceErrorResponse(int errorCode, Object ...args){
		Locale localeToUse = getAcceptLang();
		ResourceBundle errorStrings = ResourceBundle.getBundle("com/soltevo/eseries/aa/strmgrrestapi/ErrorStrings", localeToUse);
		String str;
		try {
			// A missing key or a bad format pattern gives the message "Unknown" rather than an
			// error. MessageFormat uses {0}, {1} and so on from args.
			str = errorStrings.getString("ERRORCODE_" + errorCode);
			if (args != null && args.length > 0){
				str = MessageFormat.format(str, args);
			}
		}catch(Throwable t){
			str = "Unknown";
		}
		CallResponse ret = new CallResponse();
		ret.codeType = ApiErrorCodeType.webservice;
		ret.retcode = errorCode;
		ret.errorMessage = str;
		
		
		return ret;
		
	}
	
	
	@OPTIONS
	@Produces({"application/json", "application/xml", "text/html"})
	public Response handleOption(  @PathParam("system-id") 
						   String arrayIdOrWWN){
		
		
		return mkCORSOptionResponse();
	}
	
	public  Response mkCORSOptionResponse(){
		
		/*
		 * This is the minimum we need to return
		  For CORS to work on headers:
		   Access-Control-Allow-Methods
		   Access-Control-Allow-Headers
		 */
		String requestHeaders = request.getHeader("access-control-request-headers");
		// Echoing the requested headers allows whatever headers the preflight asked for.
		requestHeaders = requestHeaders == null ? "" : requestHeaders; 
		
		Response.ResponseBuilder builder = Response.ok();
		
		response.setHeader("Access-Control-Allow-Methods", "GET, POST, PUT,DELETE");
		response.setHeader("Access-Control-Allow-Headers", requestHeaders );
		
		//No body This response is empty
		 
		//return the response
		return builder.build();
	}
	
	
	
	/** Get the stats mgr, throwing a 404 WebApplicationException
	 * if it is not available.
	 * @return
	 */
	public StatsManager getStatsMgr(){
		try{
			StatsManager mgr = StatsManager.getInstance();
			return mgr;
		}catch (IllegalStateException e){
			 // getInstance throws IllegalStateException when the stats manager is not available,
			 // and that is reported as 404.
			 throw new WebApplicationException(404);
		}
	}

}
