/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** A snapshot volume: a snapshot image made visible as a volume. */
@XmlRootElement
public class PitView implements MappableObject, HasName {
	public String id;
	private String name;
	public String basePitId;
	public String baseVolId;
	public PitViewMode viewMode;
	public String status;
	/** The base's size. */
	public long capacity;
	public String repositoryPoolId;
	public long repositoryCapacity;
	private Integer fullThreshold;

	public String getId() {
		return id;
	}

	public String getBasePitId() {
		return basePitId;
	}

	public String getBaseVolId() {
		return baseVolId;
	}

	public String getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getFullThreshold() {
		return fullThreshold;
	}

	public void setFullThreshold(Integer fullThreshold) {
		this.fullThreshold = fullThreshold;
	}
}
