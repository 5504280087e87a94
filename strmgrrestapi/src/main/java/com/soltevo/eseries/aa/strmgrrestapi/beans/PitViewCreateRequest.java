/*
 * Request body for creating a view of a snapshot image. It marshals under the root name
 * SnapshotViewCreateRequest rather than the class name.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import com.loem.devicemgt.model.PitViewMode;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "SnapshotViewCreateRequest")
public class PitViewCreateRequest {

	public String snapshotImageId;
	public Integer fullThreshold;
	public String name;
	public PitViewMode viewMode;
	public Integer repositoryPercentage;
	public String baseMappableObjectId;
	public String repositoryPoolId;

}
