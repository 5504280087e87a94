/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** The I/O counters of one volume since the last reset. */
@XmlRootElement
public class VolumeIOStats extends IOCounters {
	public String volumeId;

	public String getVolumeId() {
		return volumeId;
	}
}
