/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/** A volume copy job from a source to a target volume. */
@XmlRootElement
public class VolumeCopyPair implements ManagedObject {
	public String id;
	public String sourceId;
	public String targetId;
	public String status;
	public Long lastStartTime;
	public Long lastCompleteTime;
	private MappableObject source;
	private Volume target;
	private Integer copyPriority;
	private boolean targetWriteProtected;

	public String getId() {
		return id;
	}

	public Long getLastStartTime() {
		return lastStartTime;
	}

	public Long getLastCompleteTime() {
		return lastCompleteTime;
	}

	@XmlTransient
	public MappableObject getSource() {
		return source;
	}

	public void setSource(MappableObject source) {
		this.source = source;
	}

	@XmlTransient
	public Volume getTarget() {
		return target;
	}

	public void setTarget(Volume target) {
		this.target = target;
	}

	public Integer getCopyPriority() {
		return copyPriority;
	}

	public void setCopyPriority(Integer copyPriority) {
		this.copyPriority = copyPriority;
	}

	public boolean isTargetWriteProtected() {
		return targetWriteProtected;
	}

	public void setTargetWriteProtected(boolean targetWriteProtected) {
		this.targetWriteProtected = targetWriteProtected;
	}
}
