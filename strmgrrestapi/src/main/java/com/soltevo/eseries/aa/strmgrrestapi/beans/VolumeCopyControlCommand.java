package com.soltevo.eseries.aa.strmgrrestapi.beans;

/**
 * Operation applied to an existing volume copy.
 */
public enum VolumeCopyControlCommand {
	/** 
	 * Start a copy operation.
	 */
	start, 
	/** 
	 * Stop a copy operation.
	 */
	stop
	
	
}
