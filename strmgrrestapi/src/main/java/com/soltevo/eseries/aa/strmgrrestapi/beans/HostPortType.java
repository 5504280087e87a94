/*
 * Lists the host port kinds a HostPortCreateRequest can carry.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

public enum HostPortType {
	iSCSI,
	FibreChannel,
	sas,
	IB,
	Other
}
