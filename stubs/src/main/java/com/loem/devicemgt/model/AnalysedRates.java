/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlTransient;

/** The rates of a volume or a drive between two samples of its counters. */
@XmlTransient
public abstract class AnalysedRates {
	public double readIOps;
	public double writeIOps;
	/** Bytes per second. */
	public double readThroughput;
	public double writeThroughput;
	/** Bytes per operation. */
	public double averageReadOpSize;
	public double averageWriteOpSize;
	public long observedTime;

	/** Rates from the counters' growth between the two samples. */
	void compute(IOCounters current, IOCounters previous) {
		double seconds = (current.observedTime - previous.observedTime) / 1000.0;
		long readBytes = delta(current.readBytes, previous.readBytes);
		long writeBytes = delta(current.writeBytes, previous.writeBytes);
		long readOps = delta(current.readOps, previous.readOps);
		long writeOps = delta(current.writeOps, previous.writeOps);
		observedTime = current.observedTime;
		readThroughput = readBytes / seconds;
		writeThroughput = writeBytes / seconds;
		readIOps = readOps / seconds;
		writeIOps = writeOps / seconds;
		averageReadOpSize = readOps == 0 ? 0 : (double) readBytes / readOps;
		averageWriteOpSize = writeOps == 0 ? 0 : (double) writeBytes / writeOps;
	}

	/** A counter that went down was reset in between, so all of its value is new. */
	private static long delta(long current, long previous) {
		return current >= previous ? current - previous : current;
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
