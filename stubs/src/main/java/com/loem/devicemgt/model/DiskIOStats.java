/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** The I/O counters of one drive since the last reset; times are in milliseconds. */
@XmlRootElement
public class DiskIOStats {
	public String diskId;
	public long readBytes;
	public long writeBytes;
	public long readOps;
	public long writeOps;
	public long readTimeTotal;
	public long writeTimeTotal;
	public long observedTime;
	public long lastResetTime;

	public String getDiskId() {
		return diskId;
	}

	public long getReadBytes() {
		return readBytes;
	}

	public long getWriteBytes() {
		return writeBytes;
	}

	public long getReadOps() {
		return readOps;
	}

	public long getWriteOps() {
		return writeOps;
	}

	public long getReadTimeTotal() {
		return readTimeTotal;
	}

	public long getObservedTime() {
		return observedTime;
	}

	public long getLastResetTime() {
		return lastResetTime;
	}
}
