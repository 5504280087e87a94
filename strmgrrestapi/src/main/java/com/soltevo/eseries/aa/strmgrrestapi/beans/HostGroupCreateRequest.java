/*
 * Request body naming a new host group; the convenience constructor only sets that name.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HostGroupCreateRequest {
	public String name;
	
	//NO ARG CONST FOR JAXB	
	public HostGroupCreateRequest(){
		
	}
	public HostGroupCreateRequest(String name){
		this.name=name;
	}
}
