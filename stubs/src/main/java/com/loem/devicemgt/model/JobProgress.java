/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import javax.xml.bind.annotation.XmlRootElement;

/** How far a job has come. */
@XmlRootElement
public class JobProgress {
	public String objectId;
	public int percentComplete;

	public String getObjectId() {
		return objectId;
	}

	public int getPercentComplete() {
		return percentComplete;
	}
}
