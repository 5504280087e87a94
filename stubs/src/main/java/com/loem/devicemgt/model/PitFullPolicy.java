/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

public enum PitFullPolicy {
	purgeOldest, failBaseWrites
}
