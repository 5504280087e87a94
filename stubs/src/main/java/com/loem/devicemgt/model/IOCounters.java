/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlTransient;

/** The I/O counters of a volume or a drive since the last reset; times are in milliseconds. */
@XmlTransient
public abstract class IOCounters {
	public long readBytes;
	public long writeBytes;
	public long readOps;
	public long writeOps;
	public long observedTime;
	public long lastResetTime;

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

	public long getObservedTime() {
		return observedTime;
	}

	public long getLastResetTime() {
		return lastResetTime;
	}
}
