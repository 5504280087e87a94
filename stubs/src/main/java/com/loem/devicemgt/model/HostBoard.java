/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** Hardware of the simulated array: a host interface board of a controller. */
@XmlRootElement
public class HostBoard extends HardwareComponent {
	HostBoard() {
	}

	public HostBoard(String id, String label, String status) {
		super(id, label, status);
	}
}
