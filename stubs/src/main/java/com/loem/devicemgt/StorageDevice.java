/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.model.ArrayMetaData;
import com.loem.devicemgt.model.TagContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** One array known to the device manager, and the services through which it is managed. */
public class StorageDevice {
	private final String id;
	private final String wwn;
	private final ArrayMetaData info;
	private final Map<String, TagContainer> tags = new LinkedHashMap<String, TagContainer>();
	private final List<FeatureService> services = new ArrayList<FeatureService>();

	StorageDevice(String id, ArrayMetaData info) {
		this.id = id;
		this.info = info;
		String given = info.getArrayWwn();
		this.wwn = given == null || given.isEmpty() ? UUID.randomUUID().toString().replace("-", "").toUpperCase() : given;
		SimulatedArray array = new SimulatedArray(this);
		services.add(array);
		services.add(new SimulatedVolumes(array));
		services.add(new SimulatedHosts(array));
		services.add(new SimulatedCopies(array));
		services.add(new SimulatedStatistics(array));
	}

	public String getId() {
		return id;
	}

	public String getArrayWWN() {
		return wwn;
	}

	public ArrayMetaData getInfo() {
		return info;
	}

	public List<String> getUrls() {
		return info.getUrls();
	}

	/** The simulated array is always reachable. */
	public boolean isOnline() {
		return true;
	}

	/** The service of the given kind, or null when the device offers none. */
	public FeatureService getService(Class<? extends FeatureService> serviceInterface) {
		if (!isOnline()) {
			return null;
		}
		for (FeatureService s : services) {
			if (serviceInterface.isInstance(s)) {
				return s;
			}
		}
		return null;
	}

	public synchronized TagContainer getTagContainer(String key) {
		return tags.get(key);
	}

	public synchronized Collection<TagContainer> getTags() {
		return new ArrayList<TagContainer>(tags.values());
	}

	/** Adds values to a tag; tags are the manager's own data, which the REST API does not set. */
	public synchronized void addTag(String key, String... values) {
		TagContainer c = tags.computeIfAbsent(key, TagContainer::new);
		for (String v : values) {
			c.values.add(v);
		}
	}
}
