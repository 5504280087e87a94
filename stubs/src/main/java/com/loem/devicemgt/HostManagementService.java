/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.Host;
import com.loem.devicemgt.model.HostGroup;
import com.loem.devicemgt.model.HostType;

import java.util.List;

public interface HostManagementService extends FeatureService {
	List<Host> getHosts() throws SanModelException;
	List<HostGroup> getHostGroups() throws SanModelException;
	List<HostType> getHostTypes() throws SanModelException;
	List<HbaPort> getUnconfiguredHostPorts() throws SanModelException;
	void addHost(String name, String hostTypeId, HostGroup group) throws SanModelException;
	void addHost(String name, String hostTypeId) throws SanModelException;
	void addHostPort(Host host, HbaPort port) throws SanModelException;
	void deleteHost(Host host) throws SanModelException;
	void renameHost(Host host, String newName) throws SanModelException;
	void addHostGroup(String name) throws SanModelException;
	void deleteHostGroup(HostGroup group) throws SanModelException;
	void renameHostGroup(HostGroup group, String newName) throws SanModelException;
}
