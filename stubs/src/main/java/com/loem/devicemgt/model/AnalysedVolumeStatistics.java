/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** The rates of one volume between the statistics manager's last two samples. */
@XmlRootElement
public class AnalysedVolumeStatistics {
	public String volumeId;
	public double readIOps;
	public double writeIOps;
	/** Bytes per second. */
	public double readThroughput;
	public double writeThroughput;
	/** Bytes per operation. */
	public double averageReadOpSize;
	public double averageWriteOpSize;
	public long observedTime;

	public String getVolumeId() {
		return volumeId;
	}

	public double getReadIOps() {
		return readIOps;
	}

	public double getWriteIOps() {
		return writeIOps;
	}

	public double getReadThroughput() {
		return readThroughput;
	}

	public double getWriteThroughput() {
		return writeThroughput;
	}
}
