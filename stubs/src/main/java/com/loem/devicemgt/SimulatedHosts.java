/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.Host;
import com.loem.devicemgt.model.HostGroup;
import com.loem.devicemgt.model.HostType;
import com.loem.devicemgt.model.LunMapping;
import com.loem.devicemgt.model.MappableObject;

import java.util.ArrayList;
import java.util.List;

/** Hosts, host groups, their ports and the volume mappings of a simulated array. */
class SimulatedHosts implements HostManagementService, LunManagementService {
	private final SimulatedArray a;

	SimulatedHosts(SimulatedArray array) {
		this.a = array;
	}

	public List<Host> getHosts() {
		synchronized (a) {
			return new ArrayList<Host>(a.hosts);
		}
	}

	public List<HostGroup> getHostGroups() {
		synchronized (a) {
			return new ArrayList<HostGroup>(a.hostGroups);
		}
	}

	public List<HostType> getHostTypes() {
		return new ArrayList<HostType>(a.hostTypes);
	}

	/** The initiator ports the array sees whose address is defined on no host. */
	public List<HbaPort> getUnconfiguredHostPorts() {
		synchronized (a) {
			List<HbaPort> ret = new ArrayList<HbaPort>();
			for (HbaPort p : a.initiators) {
				if (hostOfPort(p.addressId) == null) {
					ret.add(p);
				}
			}
			return ret;
		}
	}

	private Host hostOfPort(String address) {
		for (Host h : a.hosts) {
			for (HbaPort p : h.ports) {
				if (p.addressId.equals(address)) {
					return h;
				}
			}
		}
		return null;
	}

	public void addHost(String name, String hostTypeId, HostGroup group) throws SanModelException {
		synchronized (a) {
			a.checkName(name, "host", a.hosts);
			Host h = new Host();
			h.hostType = SimulatedArray.require(a.hostTypes, hostTypeId, "host type");
			h.groupId = group == null ? null : SimulatedArray.require(a.hostGroups, group.getId(), "host group").id;
			h.id = a.newId();
			h.name = name;
			a.hosts.add(h);
			a.log("host", "Host " + name + " created", false);
		}
	}

	public void addHost(String name, String hostTypeId) throws SanModelException {
		addHost(name, hostTypeId, null);
	}

	public void addHostPort(Host host, HbaPort port) throws SanModelException {
		synchronized (a) {
			if (port == null) {
				throw new SanModelException("The host port type is not supported");
			}
			Host h = SimulatedArray.require(a.hosts, host == null ? null : host.getId(), "host");
			Host owner = hostOfPort(port.addressId);
			if (owner != null) {
				throw new SanModelException("Host port " + port.addressId + " is already defined on host " + owner.name);
			}
			port.id = a.newId();
			h.ports.add(port);
			a.log("host", "Port " + port.addressId + " defined on host " + h.name, false);
		}
	}

	public void deleteHost(Host host) throws SanModelException {
		synchronized (a) {
			Host h = SimulatedArray.require(a.hosts, host.getId(), "host");
			a.mappings.removeIf(m -> m.targetId.equals(h.id));
			a.hosts.remove(h);
			a.log("host", "Host " + h.name + " deleted", false);
		}
	}

	public void renameHost(Host host, String newName) throws SanModelException {
		synchronized (a) {
			Host h = SimulatedArray.require(a.hosts, host == null ? null : host.getId(), "host");
			if (!h.name.equals(newName)) {
				a.checkName(newName, "host", a.hosts);
			}
			a.log("host", "Host " + h.name + " renamed to " + newName, false);
			h.name = newName;
		}
	}

	public void addHostGroup(String name) throws SanModelException {
		synchronized (a) {
			a.checkName(name, "host group", a.hostGroups);
			HostGroup g = new HostGroup();
			g.id = a.newId();
			g.name = name;
			a.hostGroups.add(g);
			a.log("hostGroup", "Host group " + name + " created", false);
		}
	}

	public void deleteHostGroup(HostGroup group) throws SanModelException {
		synchronized (a) {
			HostGroup g = SimulatedArray.require(a.hostGroups, group.getId(), "host group");
			for (Host h : a.hosts) {
				if (g.id.equals(h.groupId)) {
					throw new SanModelException("Host group " + g.name + " still holds host " + h.name);
				}
			}
			a.mappings.removeIf(m -> m.targetId.equals(g.id));
			a.hostGroups.remove(g);
			a.log("hostGroup", "Host group " + g.name + " deleted", false);
		}
	}

	public void renameHostGroup(HostGroup group, String newName) throws SanModelException {
		synchronized (a) {
			HostGroup g = SimulatedArray.require(a.hostGroups, group == null ? null : group.getId(), "host group");
			if (!g.name.equals(newName)) {
				a.checkName(newName, "host group", a.hostGroups);
			}
			a.log("hostGroup", "Host group " + g.name + " renamed to " + newName, false);
			g.name = newName;
		}
	}

	public List<LunMapping> getLunMappings() {
		synchronized (a) {
			return new ArrayList<LunMapping>(a.mappings);
		}
	}

	public void addLunMapping(Host host, MappableObject object, int lun) throws SanModelException {
		synchronized (a) {
			map(SimulatedArray.require(a.hosts, host.getId(), "host").id, object, lun);
		}
	}

	public void addLunMapping(HostGroup group, MappableObject object, int lun) throws SanModelException {
		synchronized (a) {
			map(SimulatedArray.require(a.hostGroups, group.getId(), "host group").id, object, lun);
		}
	}

	private void map(String targetId, MappableObject object, int lun) throws SanModelException {
		String volumeId = a.requireMappable(object.getId()).getId();
		for (LunMapping m : a.mappings) {
			if (m.targetId.equals(targetId) && m.lun == lun) {
				throw new SanModelException("LUN " + lun + " is already used on " + targetId);
			}
			if (m.targetId.equals(targetId) && m.volumeId.equals(volumeId)) {
				throw new SanModelException("Volume " + volumeId + " is already mapped to " + targetId);
			}
		}
		LunMapping m = new LunMapping();
		m.id = a.newId();
		m.lun = lun;
		m.targetId = targetId;
		m.volumeId = volumeId;
		a.mappings.add(m);
		a.log("lunMapping", "Volume " + volumeId + " mapped to " + targetId + " at LUN " + lun, false);
	}

	public void deleteLunMapping(LunMapping mapping) throws SanModelException {
		synchronized (a) {
			LunMapping m = SimulatedArray.require(a.mappings, mapping.getId(), "volume mapping");
			a.mappings.remove(m);
			a.log("lunMapping", "Volume " + m.volumeId + " unmapped from " + m.targetId, false);
		}
	}
}
