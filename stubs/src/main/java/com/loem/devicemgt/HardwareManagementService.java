/* Stand-in for the device management library: a simulated storage array kept in memory. */
package com.loem.devicemgt;

import com.loem.devicemgt.exceptions.SanModelException;
import com.loem.devicemgt.model.ArrayParameters;
import com.loem.devicemgt.model.Battery;
import com.loem.devicemgt.model.Controller;
import com.loem.devicemgt.model.DiskDrive;
import com.loem.devicemgt.model.Fan;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.HostBoard;
import com.loem.devicemgt.model.MelEvent;
import com.loem.devicemgt.model.PowerSupply;
import com.loem.devicemgt.model.StorageDeviceIdBundle;
import com.loem.devicemgt.model.StorageSystemStatus;
import com.loem.devicemgt.model.Tray;

import java.util.List;

public interface HardwareManagementService extends FeatureService {
	StorageSystemStatus getStatus() throws SanModelException;
	String getName() throws SanModelException;
	String getModel() throws SanModelException;
	String getNvsramVersion() throws SanModelException;
	ArrayParameters getArrayParameters() throws SanModelException;
	StorageDeviceIdBundle getIdBundle() throws SanModelException;
	List<Tray> getTrays() throws SanModelException;
	List<Controller> getControllers() throws SanModelException;
	List<DiskDrive> getDrives() throws SanModelException;
	List<HbaPort> getStoragePorts() throws SanModelException;
	List<Battery> getBatteries() throws SanModelException;
	List<Fan> getFans() throws SanModelException;
	List<HostBoard> getHostBoards() throws SanModelException;
	List<PowerSupply> getPowerSupplies() throws SanModelException;
	List<MelEvent> getMelEvents(int startSequenceNumber, int count) throws SanModelException;
	List<MelEvent> getCriticalMelEvents(int startSequenceNumber, int count, boolean refresh) throws SanModelException;
}
