/*
 * Request body for creating a Pit group on a base mappable object. Its numeric settings are boxed
 * Integers, so any left out of the request stay null.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import com.loem.devicemgt.model.PitFullPolicy;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PitGroupCreateRequest {

	public String baseMappableObjectId;

	public Integer autoDeleteLimit;

	public PitFullPolicy fullPolicy;

	public String name;

	public Integer repositoryPercentage;

	public String storagePoolId;

	public Integer warningThreshold;
}
