/*
 * Holds the path segments for the REST resource URIs, one constant per resource type. They cover
 * storage systems, volumes and drives, hosts and mappings, events, and raw and analysed
 * statistics.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

/**
 * constants for URI
 */
@SuppressWarnings("javadoc")
public interface ResourcePaths {
	/**
	 * Each value is a single path segment with no slash.
	 */
	public static final String ARRAYS_PATH = "storage-systems";
	public static final String VOLUMES_PATH = "volumes";
	public static final String THINVOLUMES_PATH = "thin-volumes";
	/**
	 * These raw statistics paths are separate from the analysed-* paths at the end.
	 */
	public static final String VOLUMESTATS_PATH = "volume-statistics";
	public static final String IB_INF_STATS_PATH = "ib-interface-statistics";
    public static final String DISKSTATS_PATH = "drive-statistics";
	public static final String VOLUMESCOPY_PATH = "volume-copy-jobs";
	/**
	 * Kept apart from VOLUMESCOPY_PATH, so copy-job control has its own segment.
	 */
	public static final String VOLUMESCOPY_CONTROL_PATH = "volume-copy-jobs-control";
	public static final String DRIVES_PATH = "drives";
	public static final String STORAGEPOOL_PATH = "storage-pools";
	public static final String PIT_PATH = "snapshot-images";
	public static final String PITGROUP_PATH = "snapshot-groups";
	public static final String PITVIEW_PATH = "snapshot-volumes";
	public static final String HOSTS_PATH = "hosts";
	public static final String HOSTGROUPS_PATH = "host-groups";
	public static final String HOSTPORTS_PATH = "host-ports";
	public static final String HOSTTYPES_PATH = "host-types";
	public static final String UNASSOCIATED_HOST_PORTS_PATH = "unassociated-host-ports";
	public static final String LUNMAPPINGS_PATH = "volume-mappings";
	public static final String MEL_PATH = "mel-events";
	public static final String HARDWARE_PATH = "hardware-inventory";
	public static final String ANALYSED_DISKSTATS_PATH = "analysed-drive-statistics";
	public static final String ANALYSED_VOLUMESTATS_PATH = "analysed-volume-statistics";
}
