package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * An initiator port that the storage system sees logged in but that is defined on no host.
 */
@XmlRootElement
public class UnassociatedHostPort {
	public HostPortType type;
	public String addressId;

	//NO ARG CONST FOR JAXB
	public UnassociatedHostPort() {
	}

	/**
	 * Both values are stored as given; null is neither checked nor replaced.
	 */
	public UnassociatedHostPort(HostPortType type, String addressId) {
		this.type = type;
		this.addressId = addressId;
	}

	public HostPortType getType() {
		return type;
	}

	public String getAddressId() {
		return addressId;
	}
}
