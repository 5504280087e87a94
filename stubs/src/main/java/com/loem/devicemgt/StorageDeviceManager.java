/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.ArrayMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

/** Keeps the arrays that have been added; each added array is simulated in memory. */
public class StorageDeviceManager {
	private static StorageDeviceManager instance;

	private final Map<String, StorageDevice> devices = new LinkedHashMap<String, StorageDevice>();
	private final Logger log;
	private int lastId;

	private StorageDeviceManager(Logger log) {
		this.log = log;
	}

	/** Starts the manager with no arrays; the platform properties name real platforms and are not used. */
	public static synchronized void init(Properties properties, Logger log) {
		instance = new StorageDeviceManager(log);
		log.info("Device manager started (simulated arrays)");
	}

	public static synchronized StorageDeviceManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("The device manager is not initialised");
		}
		return instance;
	}

	public synchronized Collection<StorageDevice> listDevice() {
		return new ArrayList<StorageDevice>(devices.values());
	}

	public synchronized Collection<StorageDevice> listOnlineDevices() {
		Collection<StorageDevice> ret = new ArrayList<StorageDevice>();
		for (StorageDevice d : devices.values()) {
			if (d.isOnline()) {
				ret.add(d);
			}
		}
		return ret;
	}

	public synchronized StorageDevice addDevice(ArrayMetaData data) {
		StorageDevice d = new StorageDevice(String.valueOf(++lastId), data);
		devices.put(d.getId(), d);
		log.info("Added array " + d.getId() + " at " + data.getUrls());
		return d;
	}

	public synchronized void removeDevice(String id) throws SanModelException {
		if (devices.remove(id) == null) {
			throw new SanModelException("No storage system with id " + id);
		}
		log.info("Removed array " + id);
	}
}
