/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** Hardware of the simulated array: a fan. */
@XmlRootElement
public class Fan extends HardwareComponent {
	Fan() {
	}

	public Fan(String id, String label, String status) {
		super(id, label, status);
	}
}
