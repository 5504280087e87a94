/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

/** Settings of the simulated array. */
public class ArrayParameters {
	public int cacheBlockSize;
	/** The segment size of a volume created without one. */
	public int defaultSegmentSize;
}
