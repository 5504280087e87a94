/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** The I/O counters of one volume since the last reset. */
@XmlRootElement
public class VolumeIOStats {
	public String volumeId;
	public long readBytes;
	public long writeBytes;
	public long readOps;
	public long writeOps;
	public long observedTime;
	public long lastResetTime;

	public String getVolumeId() {
		return volumeId;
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

	public long getObservedTime() {
		return observedTime;
	}

	public long getLastResetTime() {
		return lastResetTime;
	}
}
