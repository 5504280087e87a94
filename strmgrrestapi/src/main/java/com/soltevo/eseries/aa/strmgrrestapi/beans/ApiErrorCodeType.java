/*
 * Lists the categories a CallResponse uses to classify its error code.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

public enum ApiErrorCodeType {
	symbol,
	webservice,
	systemerror,
	devicemgrerror
}
