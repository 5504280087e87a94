/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** Hardware of the simulated array: a power supply. */
@XmlRootElement
public class PowerSupply extends HardwareComponent {
	PowerSupply() {
	}

	public PowerSupply(String id, String label, String status) {
		super(id, label, status);
	}
}
