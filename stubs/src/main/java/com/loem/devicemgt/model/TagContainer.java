/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

/** The values of one tag the device manager keeps for an array. */
public class TagContainer {
	public final String key;
	public final List<String> values = new ArrayList<String>();

	public TagContainer(String key) {
		this.key = key;
	}

	public List<String> getValues() {
		return values;
	}
}
