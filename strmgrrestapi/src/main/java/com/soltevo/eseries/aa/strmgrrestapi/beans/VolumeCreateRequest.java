/*
 * Request body for creating a standard volume in a pool, sized as a Double count of a SizeUnit,
 * with an optional segment size.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VolumeCreateRequest {

	public String poolId;
	public String name;
	public SizeUnit sizeUnit;
	public Double size;
	public Integer segSize;

	public VolumeCreateRequest() {

	}

	/**
	 * The int arguments are boxed into the fields.
	 */
	public VolumeCreateRequest(String poolId, String name, SizeUnit sizeUnit, int sizeInUnits, int segSize) {
		super();
		this.poolId = poolId;
		this.name = name;
		this.sizeUnit = sizeUnit;
		// sizeInUnits is widened to a Double, so 5 with sizeUnit gb becomes a size of 5.0.
		this.size = (double) sizeInUnits;
		this.segSize = segSize;
	}

}
