/*
 * Wraps a list of any element type in one data field, so list results marshal under a single root
 * element.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ListResponse<T> {
	
	public List<T> data;
	
	/**
	 * Needed for jersey marshalling
	 */
	public ListResponse() {
		
	}

	/**
	 * Stores the given list itself rather than a copy.
	 */
	public ListResponse(List<T> data){
		this.data = data;
	}

}
