/*
 * Request body for a Pit create call that names only the target group id.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PitCreateRequest {
	public String groupId;
}
