/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** An entry of the array's major event log. */
@XmlRootElement
public class MelEvent {
	public long sequenceNumber;
	public long timeStamp;
	public boolean critical;
	public String componentType;
	public String description;

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public boolean isCritical() {
		return critical;
	}

	public String getComponentType() {
		return componentType;
	}

	public String getDescription() {
		return description;
	}
}
