/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** The I/O counters of one drive since the last reset, with the time it spent on them. */
@XmlRootElement
public class DiskIOStats extends IOCounters {
	public String diskId;
	public long readTimeTotal;
	public long writeTimeTotal;

	public String getDiskId() {
		return diskId;
	}

	public long getReadTimeTotal() {
		return readTimeTotal;
	}
}
