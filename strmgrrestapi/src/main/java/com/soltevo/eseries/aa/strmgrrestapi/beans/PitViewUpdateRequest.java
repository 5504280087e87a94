/*
 * Request body changing a Pit view's name and full threshold.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PitViewUpdateRequest {
	public Integer fullThreshold;
	public String name;
}
