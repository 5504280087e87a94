/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

public class InfinibandHbaPort extends HbaPort {
	InfinibandHbaPort() {
	}

	public InfinibandHbaPort(String id, String port, String label) {
		super(id, port, label);
	}

	public String getTypeString() {
		return "ib";
	}
}
