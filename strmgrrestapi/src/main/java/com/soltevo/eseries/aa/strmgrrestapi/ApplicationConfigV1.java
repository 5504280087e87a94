/*
 * Declares the JAX-RS application that serves the storage-manager REST resources under the "v2"
 * path prefix. The container reads the ApplicationPath annotation to get the prefix and calls
 * getClasses at deployment. getClasses delegates to a private builder that returns the resource
 * and provider classes to deploy. The runtime creates instances of those classes itself, so this
 * class keeps no state and needs no call order.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

import com.soltevo.eseries.aa.strmgrrestapi.adminservants.UsersListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.AnalysedDiskStatsImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.AnalysedDiskStatsListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.AnalysedVolumeStatsImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.AnalysedVolumeStatsListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.DiskDriveImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.DiskDriveListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.DiskStatsImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.DiskStatsListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.HardwareInventoryListHandler;
import com.soltevo.eseries.aa.strmgrrestapi.servants.HostGroupImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.HostGroupListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.HostImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.HostListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.HostTypeListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.IbInterfaceStatsImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.JAXBContextResolver;
import com.soltevo.eseries.aa.strmgrrestapi.servants.MelEventListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.PitGroupImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.PitImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.PitListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.PitViewImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.PitViewListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.PitgroupListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.StorageDeviceImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.StorageDeviceListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.StorageDeviceSearchImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.StoragePoolImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.StoragePoolListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.ThinVolumeImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.ThinVolumeListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.UnassociatedHostPortListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeCopyControlImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeCopyImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeCopyListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeMappingImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeMappingListImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeStatsImpl;
import com.soltevo.eseries.aa.strmgrrestapi.servants.VolumeStatsListImpl;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

/**
 * The prefix is relative to the web application's context root, so a resource whose Path is "x" is
 * reached at the context root plus /v1/x; ApplicationConfigV2 mounts its own set under "v2" the
 * same way.
 */
@ApplicationPath("v1")
public class ApplicationConfigV1 extends Application {
	/**
	 * A non-empty result tells the JAX-RS runtime to deploy only the listed classes for this
	 * application, so a resource class that is not added in the builder below is unreachable under
	 * v1 even if it carries a Path annotation.
	 */
	@Override
	public Set<Class<?>> getClasses() {
		return getRestResourceClasses();
	}

	/**
	 * Creates a new HashSet on each call, so no registry is shared between calls or applications.
	 * The order of the adds has no effect on routing, and adding a class twice leaves a single
	 * entry.
	 */
	private Set<Class<?>> getRestResourceClasses() {
		Set<Class<?>> resources = new HashSet<Class<?>>();
		// Requests are matched against the Path templates declared on these classes, so two
		// classes here with overlapping templates compete for the same URLs under this prefix.
		resources.add(StorageDeviceListImpl.class);
		resources.add(StorageDeviceImpl.class);
		resources.add(StorageDeviceSearchImpl.class);
		resources.add(VolumeListImpl.class);
		resources.add(VolumeImpl.class);
		resources.add(StoragePoolListImpl.class);
		resources.add(StoragePoolImpl.class);
		resources.add(DiskDriveListImpl.class);
		resources.add(DiskDriveImpl.class);
		resources.add(PitgroupListImpl.class);
		resources.add(PitGroupImpl.class);
		resources.add(PitListImpl.class);
		resources.add(PitImpl.class);
		resources.add(PitViewListImpl.class);
		resources.add(PitViewImpl.class);
		resources.add(HostListImpl.class);
		resources.add(HostImpl.class);
		resources.add(HostGroupListImpl.class);
		resources.add(HostGroupImpl.class);
		resources.add(HostTypeListImpl.class);
		resources.add(VolumeMappingListImpl.class);
		resources.add(VolumeMappingImpl.class);
		resources.add(VolumeStatsImpl.class);
		resources.add(VolumeStatsListImpl.class);
		resources.add(ThinVolumeListImpl.class);
		resources.add(ThinVolumeImpl.class);
		resources.add(VolumeCopyListImpl.class);
		resources.add(VolumeCopyImpl.class);
		resources.add(VolumeCopyControlImpl.class);		
		resources.add(MelEventListImpl.class);		
		resources.add(DiskStatsListImpl.class);
		resources.add(DiskStatsImpl.class);
		resources.add(HardwareInventoryListHandler.class);
		resources.add(UnassociatedHostPortListImpl.class);
		resources.add(AnalysedDiskStatsListImpl.class);
		resources.add(AnalysedDiskStatsImpl.class);
		resources.add(AnalysedVolumeStatsListImpl.class);
		resources.add(AnalysedVolumeStatsImpl.class);
		resources.add(IbInterfaceStatsImpl.class);
		// UsersListImpl is imported from the adminservants package, not servants, yet it is
		// deployed under the same prefix and rules as the other resources.
		resources.add(UsersListImpl.class);
		
		// The resolver sits in the same set as the resources because JAX-RS classifies each
		// returned class by its own annotations and interfaces; anything it provides applies only
		// to classes deployed by this application.
		resources.add(JAXBContextResolver.class);
		// The set goes straight back to getClasses and from there to the container; this class
		// keeps no reference to it.
		return resources;
	}
}
