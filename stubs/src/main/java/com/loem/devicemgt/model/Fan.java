/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** Hardware of the simulated array: a fan. */
@XmlRootElement
public class Fan {
	public String id;
	public String label;
	public String status;

	Fan() {
	}

	public Fan(String id, String label, String status) {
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
