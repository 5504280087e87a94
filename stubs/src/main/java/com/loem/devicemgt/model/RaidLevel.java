/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

public enum RaidLevel {
	raid0, raid1, raid5, raid6
}
