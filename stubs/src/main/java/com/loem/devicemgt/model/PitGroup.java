/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** A snapshot group: the repository that holds the snapshot images of one base. */
@XmlRootElement
public class PitGroup implements ManagedObject, HasName {
	public String id;
	private String name;
	public String baseId;
	public String status;
	public String repositoryPoolId;
	public long repositoryCapacity;
	private Integer warningThreshold;
	private Integer autoDeleteLimit;
	private PitFullPolicy fullPolicy;

	public String getId() {
		return id;
	}

	public String getBaseId() {
		return baseId;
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

	public Integer getWarningThreshold() {
		return warningThreshold;
	}

	public void setWarningThreshold(Integer warningThreshold) {
		this.warningThreshold = warningThreshold;
	}

	public Integer getAutoDeleteLimit() {
		return autoDeleteLimit;
	}

	public void setAutoDeleteLimit(Integer autoDeleteLimit) {
		this.autoDeleteLimit = autoDeleteLimit;
	}

	public PitFullPolicy getFullPolicy() {
		return fullPolicy;
	}

	public void setFullPolicy(PitFullPolicy fullPolicy) {
		this.fullPolicy = fullPolicy;
	}
}
