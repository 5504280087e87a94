/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlSeeAlso;

/** A port on a host bus adapter: an array's storage port or a host's initiator port. */
@XmlSeeAlso({FibreHbaPort.class, IScsiHbaPort.class, SasHbaPort.class, InfinibandHbaPort.class})
public abstract class HbaPort {
	public String id;
	/** The port's address: a WWPN, an IQN, a SAS address or a GUID. */
	public String addressId;
	public String label;

	protected HbaPort() {
	}

	protected HbaPort(String id, String addressId, String label) {
		this.id = id;
		this.addressId = addressId;
		this.label = label;
	}

	public String getAddressId() {
		return addressId;
	}

	public abstract String getTypeString();
}
