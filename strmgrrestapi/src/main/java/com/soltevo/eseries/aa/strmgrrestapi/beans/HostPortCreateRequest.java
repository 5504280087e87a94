/*
 * Describes one host port to create by its port type, its port identifier string and an optional
 * label.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HostPortCreateRequest {
	public HostPortType type;
	public String port;
	/*****Optional******/
	@XmlElement(required=false)
	public String label;
}
