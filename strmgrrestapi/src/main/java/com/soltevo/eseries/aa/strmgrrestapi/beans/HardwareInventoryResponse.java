/*
 * Gathers hardware inventory into one XML root element that can also be Java-serialized. It holds
 * lists of drives, trays, controllers, HBA ports, batteries, fans, host boards and power supplies,
 * plus a device identifier bundle and an NVSRAM version string.
 */
package com.soltevo.eseries.aa.strmgrrestapi.beans;

import com.loem.devicemgt.model.Battery;
import com.loem.devicemgt.model.Controller;
import com.loem.devicemgt.model.DiskDrive;
import com.loem.devicemgt.model.Fan;
import com.loem.devicemgt.model.HbaPort;
import com.loem.devicemgt.model.HostBoard;
import com.loem.devicemgt.model.PowerSupply;
import com.loem.devicemgt.model.StorageDeviceIdBundle;
import com.loem.devicemgt.model.Tray;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HardwareInventoryResponse implements Serializable{

	public List<DiskDrive>drives;
	public List<Tray>trays;
	public List<Controller>controllers;
	public List<HbaPort>hbaPorts;
	/**
	 * Unlike the fields around it, this is a single object rather than a list.
	 */
	public StorageDeviceIdBundle deviceIdBundle;
	public List<Battery>batteries;
	public List<Fan>fans;
	public List<HostBoard>hostBoards;
	public List<PowerSupply>powerSupplies;
	public String nvsramVersion;
}
