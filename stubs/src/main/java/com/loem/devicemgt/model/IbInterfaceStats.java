/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** The traffic counters of one InfiniBand host port since its baseline. */
@XmlRootElement
public class IbInterfaceStats {
	public String interfaceId;
	public String label;
	public long readBytes;
	public long writeBytes;
	public long baselineTime;
	public long observedTime;

	public String getInterfaceId() {
		return interfaceId;
	}

	public long getReadBytes() {
		return readBytes;
	}

	public long getWriteBytes() {
		return writeBytes;
	}

	public long getBaselineTime() {
		return baselineTime;
	}
}
