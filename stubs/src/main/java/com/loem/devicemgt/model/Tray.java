/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** Hardware of the simulated array: a drive tray. */
@XmlRootElement
public class Tray extends HardwareComponent {
	Tray() {
	}

	public Tray(String id, String label, String status) {
		super(id, label, status);
	}
}
