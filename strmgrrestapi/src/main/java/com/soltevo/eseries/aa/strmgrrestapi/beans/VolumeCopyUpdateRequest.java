/*
 * Updates a volume copy; an omitted targetWriteProtected reads as false, because it is primitive.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class VolumeCopyUpdateRequest {

	public boolean targetWriteProtected;
	public Integer copyPriority;

}
