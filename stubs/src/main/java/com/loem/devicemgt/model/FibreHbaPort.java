/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

public class FibreHbaPort extends HbaPort {
	FibreHbaPort() {
	}

	public FibreHbaPort(String port, String label) {
		super("", port, label);
	}

	public String getTypeString() {
		return "fc";
	}
}
