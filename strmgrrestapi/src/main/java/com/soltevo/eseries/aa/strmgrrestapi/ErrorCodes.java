package com.soltevo.eseries.aa.strmgrrestapi;

/** This list of error/return codes that can be returned.
 * Probably needs to be tied in to some internationalization stuff
 * In practice these are only returned when the type of error is 
 * webservice.
 *
 */
public interface ErrorCodes {
	
	/**
	 * These codes are reported with codeType webservice and are used as ERRORCODE_n keys in the
	 * ErrorStrings bundle.
	 */
	public static final int UNSUPPORTED_DEVICE_OPERATION = 1; //Operation is not necessarily invalid it line that operation doesn't make sense with the given array.
	public static final int INVALID_INPUT_OBJECT_ID =2; //Input to API has an invalid ID.
	public static final int INVALID_INPUT = 3;
	
	/** Used when the an parameter in the client api call is null and it is not valid. 
	 *  For example a STRING is null rather than empty. 
	 */
	public static final long INVALID_NULL_PARAM = 4;
	
	

}
