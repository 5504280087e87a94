/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlTransient;

/** A part of the simulated array's hardware: what each kind of part shows. */
@XmlTransient
public abstract class HardwareComponent {
	public String id;
	public String label;
	public String status;

	HardwareComponent() {
	}

	HardwareComponent(String id, String label, String status) {
		this.id = id;
		this.label = label;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getStatus() {
		return status;
	}
}
