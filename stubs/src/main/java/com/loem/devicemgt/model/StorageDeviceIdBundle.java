/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

/** The ids that name the array and its main parts. */
public class StorageDeviceIdBundle {
	public String wwn;
	public List<String> controllerIds = new ArrayList<String>();
	public List<String> trayIds = new ArrayList<String>();
}
