/*
 * Request body for creating a thin volume in a pool, with its sizes given as Doubles in a chosen
 * SizeUnit.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ThinVolumeCreateRequest {
	public String poolId;
	public String name;
	public SizeUnit sizeUnit;
	public Double size;
	public Double repositorySize;
	public Double provisionedCapacityQuota;
	public Integer growthAlertThreshold;

	public ThinVolumeCreateRequest() {

	}

	public ThinVolumeCreateRequest(String poolId, String name, SizeUnit sizeUnit, int sizeInUnits, int segSize,
			int repositorySize, int repositoryQuotaSize, int alertThreshold) {
		super();
		this.poolId = poolId;
		this.name = name;
		this.sizeUnit = sizeUnit;
		// Each int is widened to a Double, so sizeInUnits 10 becomes 10.0. repositoryQuotaSize
		// goes into provisionedCapacityQuota and alertThreshold into growthAlertThreshold.
		this.size = (double) sizeInUnits;

		this.repositorySize = (double) repositorySize;
		this.provisionedCapacityQuota = (double) repositoryQuotaSize;
		this.growthAlertThreshold = alertThreshold;
	}

}
