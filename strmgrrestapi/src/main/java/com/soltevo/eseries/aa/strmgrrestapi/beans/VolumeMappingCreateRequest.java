/*
 * Request body that maps a mappable object to a target at a given lun. The convenience constructor
 * boxes the int lun into the Integer field.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VolumeMappingCreateRequest {
	
	public String mappableObjectId;
	public String targetId;
	public Integer lun;
	
	//NO ARG CONST FOR JAXB
	public VolumeMappingCreateRequest(){
		
	}
	
	public VolumeMappingCreateRequest(String mappableObjectId,String targetId, int lun){
		this.mappableObjectId=mappableObjectId;
		this.targetId=targetId;
		this.lun=lun;
	}
}
