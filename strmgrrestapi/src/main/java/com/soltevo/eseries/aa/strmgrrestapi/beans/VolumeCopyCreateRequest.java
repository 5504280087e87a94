/*
 * Request body for a volume copy from a source to a target, with priority and target write
 * protection left null when absent.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VolumeCopyCreateRequest {
	public String sourceId;
	public String targetId;
	public Integer copyPriority;
	public Boolean targetWriteProtected;
	
	//NO ARG CONST FOR JAXB
	public VolumeCopyCreateRequest(){
		
	}
}
