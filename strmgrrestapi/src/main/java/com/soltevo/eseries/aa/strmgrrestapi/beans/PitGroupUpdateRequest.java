/*
 * Request body for updating a Pit group's name, warning threshold, auto-delete limit and full
 * policy; fields left unset stay null.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import com.loem.devicemgt.model.PitFullPolicy;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PitGroupUpdateRequest {
	public String name;
	public Integer warningThreshold;
	public Integer autoDeleteLimit;
	public PitFullPolicy fullPolicy;
}
