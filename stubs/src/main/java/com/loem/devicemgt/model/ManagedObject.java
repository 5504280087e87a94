/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

/** An object of the array that has an id. */
public interface ManagedObject {
	String getId();
}
