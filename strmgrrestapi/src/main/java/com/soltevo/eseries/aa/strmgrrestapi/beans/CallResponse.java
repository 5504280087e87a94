/*
 * Carries an error message, a numeric return code, an error category and any known invalid field
 * names back to API callers.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class CallResponse {
	
	public String errorMessage;
	public long retcode;
	public ApiErrorCodeType codeType;
	public List<String> invalidFieldsIfKnown;
	List<String> invalidFields;

	/**
	 * The no-argument form starts with an empty message rather than null.
	 */
	public CallResponse(){
		errorMessage="";
	}
	
	public CallResponse(String errorMessage){
		this.errorMessage=errorMessage;
	}
}
