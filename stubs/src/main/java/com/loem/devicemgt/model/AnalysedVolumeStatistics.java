/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** The rates of one volume between the statistics manager's last two samples. */
@XmlRootElement
public class AnalysedVolumeStatistics extends AnalysedRates {
	public String volumeId;

	AnalysedVolumeStatistics() {
	}

	AnalysedVolumeStatistics(String volumeId) {
		this.volumeId = volumeId;
	}

	public String getVolumeId() {
		return volumeId;
	}
}
