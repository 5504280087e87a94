/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

/** Marker of every service a storage device offers. */
public interface FeatureService {
}
