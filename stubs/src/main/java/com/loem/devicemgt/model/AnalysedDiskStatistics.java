/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** The rates of one drive between the statistics manager's last two samples. */
@XmlRootElement
public class AnalysedDiskStatistics extends AnalysedRates {
	public String diskId;

	AnalysedDiskStatistics() {
	}

	AnalysedDiskStatistics(String diskId) {
		this.diskId = diskId;
	}

	public String getDiskId() {
		return diskId;
	}
}
