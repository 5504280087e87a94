/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

/** A legacy snapshot; the simulated array makes none. */
public class Snapshot implements MappableObject {
	public String id;

	public String getId() {
		return id;
	}
}
