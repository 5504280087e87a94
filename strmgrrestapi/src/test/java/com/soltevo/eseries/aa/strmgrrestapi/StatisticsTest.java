/*
 * Checks the statistics endpoints against systems whose only I/O is a volume copy, so reads should
 * land on the source volume, writes on the target, and traffic on the pool's drives only.
 * CopyingSystem sets up such a system, and find picks one entry out of a returned list.
 * StatsManager is shared by all the tests: it is initialised once before the class. The tests that
 * re-initialise or stop it restore init(1) in a finally block, so later tests still get cached
 * statistics.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.call;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.create;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.get;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newPool;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newSystem;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newVolume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.loem.devicemgt.model.StatsManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** Volume, drive, InfiniBand and analysed statistics of a system whose only traffic is a copy. */
public class StatisticsTest {

	/** A system with a pool of four drives, two volumes and a copy running between them. */
	private static final class CopyingSystem {
		/**
		 * The system path as returned by newSystem; id() takes its last segment.
		 */
		final String path;
		final String source;
		final String target;
		/**
		 * Ids of the drives in the pool, used to tell pool drives apart from the system's other
		 * drives.
		 */
		final Set<String> poolDrives = new HashSet<String>();

		CopyingSystem() throws Exception {
			path = newSystem();
			String pool = newPool(path);
			source = newVolume(path, pool, "src", 10);
			target = newVolume(path, pool, "dst", 10);
			for (JsonNode d : get(path + "/storage-pools/" + pool).get("driveIds")) {
				poolDrives.add(d.asText());
			}
			create(path + "/volume-copy-jobs", "{\"sourceId\":\"" + source + "\",\"targetId\":\"" + target
					+ "\",\"copyPriority\":2,\"targetWriteProtected\":false}");
			// Waits 300 ms so that the copy has produced traffic before any counter is read.
			Thread.sleep(300);
		}

		String id() {
			// StatsManager is keyed by the bare system id, not by the REST path.
			return path.substring(path.lastIndexOf('/') + 1);
		}
	}

	@BeforeClass
	public static void pollEverySecond() {
		StatsManager.init(1);
	}

	private static JsonNode find(JsonNode list, String field, String id) {
		for (JsonNode x : list) {
			if (x.get(field).asText().equals(id)) {
				return x;
			}
		}
		// The error carries the whole list, so a failing test shows what was returned.
		throw new AssertionError(id + " not in " + list);
	}

	@Test
	public void volumeStatisticsCountTheCopy() throws Exception {
		CopyingSystem s = new CopyingSystem();
		JsonNode all = get(s.path + "/volume-statistics");
		assertEquals(2, all.size());
		assertTrue(find(all, "volumeId", s.source).get("readBytes").asLong() > 0);
		// The copy only reads its source, so the source's writeBytes stays zero.
		assertEquals(0, find(all, "volumeId", s.source).get("writeBytes").asLong());
		assertTrue(find(all, "volumeId", s.target).get("writeBytes").asLong() > 0);
		assertTrue(find(all, "volumeId", s.target).get("writeOps").asLong() > 0);
		JsonNode one = get(s.path + "/volume-statistics/" + s.target);
		assertEquals(1, one.size());
		assertEquals(s.target, one.get(0).get("volumeId").asText());
		assertTrue(call("GET", s.path + "/volume-statistics", null, "text/html").body().contains("<td>" + s.source + "</td>"));
	}

	@Test
	public void resetStartsTheCountersAgain() throws Exception {
		CopyingSystem s = new CopyingSystem();
		// An extra half second lets the counters grow, so that a reset shows up as a drop.
		Thread.sleep(500);
		long before = find(get(s.path + "/volume-statistics"), "volumeId", s.source).get("readBytes").asLong();
		long driveBefore = find(get(s.path + "/drive-statistics"), "diskId", s.poolDrives.iterator().next()).get("readBytes").asLong();
		assertEquals(204, call("DELETE", s.path + "/volume-statistics", null).statusCode());
		JsonNode after = find(get(s.path + "/volume-statistics"), "volumeId", s.source);
		// After the reset, the counters start again below their earlier value and lastResetTime is
		// set.
		assertTrue(after.get("readBytes").asLong() < before);
		assertTrue(after.get("lastResetTime").asLong() > 0);
		// Resetting the volume statistics also drops the drive counter below the value read before
		// the reset.
		assertTrue(find(get(s.path + "/drive-statistics"), "diskId", s.poolDrives.iterator().next()).get("readBytes").asLong() < driveBefore);
		assertEquals(204, call("DELETE", s.path + "/drive-statistics", null).statusCode());
	}

	@Test
	public void driveStatisticsShowTheTrafficOnThePoolsDrivesOnly() throws Exception {
		CopyingSystem s = new CopyingSystem();
		JsonNode all = get(s.path + "/drive-statistics");
		// Twelve drives are reported. For each one, the read, write and read-time counters are
		// nonzero exactly when the drive is in the pool.
		assertEquals(12, all.size());
		for (JsonNode d : all) {
			boolean inPool = s.poolDrives.contains(d.get("diskId").asText());
			assertEquals(d.toString(), inPool, d.get("readBytes").asLong() > 0);
			assertEquals(d.toString(), inPool, d.get("writeBytes").asLong() > 0);
			assertEquals(d.toString(), inPool, d.get("readTimeTotal").asLong() > 0);
		}
		String drive = s.poolDrives.iterator().next();
		// Ids are separated by commas and an unknown id is skipped: asking for one pool drive plus
		// nosuchdrive gives one entry.
		JsonNode some = get(s.path + "/drive-statistics/" + drive + ",nosuchdrive");
		assertEquals(1, some.size());
		assertEquals(drive, some.get(0).get("diskId").asText());
		assertTrue(call("GET", s.path + "/drive-statistics/" + drive, null, "text/html").body().contains("<td>" + drive + "</td>"));
	}

	@Test
	public void usecacheAnswersFromThePoller() throws Exception {
		CopyingSystem s = new CopyingSystem();
		// Waits 1.2 s before comparing the answers with StatsManager's cached samples.
		Thread.sleep(1200);
		long cachedBefore = StatsManager.getInstance().getVolumeStats(s.id()).getVolumeIOStats().get(s.source).observedTime;
		long answered = find(get(s.path + "/volume-statistics?usecache=true"), "volumeId", s.source).get("observedTime").asLong();
		long cachedAfter = StatsManager.getInstance().getVolumeStats(s.id()).getVolumeIOStats().get(s.source).observedTime;
		// The cached sample may be replaced between the reads, so the answer must match the cached
		// observedTime from just before or just after the request.
		assertTrue(answered == cachedBefore || answered == cachedAfter);
		String drive = s.poolDrives.iterator().next();
		long driveBefore = StatsManager.getInstance().getDiskStats(s.id()).getDiskIoStats().get(drive).observedTime;
		long driveAnswered = get(s.path + "/drive-statistics/" + drive + "?usecache=true").get(0).get("observedTime").asLong();
		long driveAfter = StatsManager.getInstance().getDiskStats(s.id()).getDiskIoStats().get(drive).observedTime;
		assertTrue(driveAnswered == driveBefore || driveAnswered == driveAfter);
		assertEquals(2, get(s.path + "/volume-statistics/" + s.source + "," + s.target + "?usecache=true").size());
		assertEquals(12, get(s.path + "/drive-statistics?usecache=true").size());
		// With StatsManager re-initialised as 3600, a system created afterwards still gets one
		// entry for its volume when usecache is set.
		StatsManager.init(3600);
		try {
			Thread.sleep(300);
			String system = newSystem();
			String volume = newVolume(system, newPool(system), "vol1", 1);
			assertEquals(1, get(system + "/volume-statistics/" + volume + "?usecache=true").size());
		} finally {
			StatsManager.init(1);
		}
	}

	@Test
	public void infinibandStatisticsAndReset() throws Exception {
		String system = newSystem();
		JsonNode stats = get(system + "/ib-interface-statistics");
		assertEquals(2, stats.size());
		long baseline = stats.get(0).get("baselineTime").asLong();
		// The 5 ms pause lets the clock move on, so the reset gives a baseline strictly later than
		// the first one.
		Thread.sleep(5);
		assertEquals(204, call("DELETE", system + "/ib-interface-statistics", null).statusCode());
		assertTrue(get(system + "/ib-interface-statistics").get(0).get("baselineTime").asLong() > baseline);
		assertTrue(call("GET", system + "/ib-interface-statistics", null, "text/html").body()
				.contains("<td>" + stats.get(0).get("interfaceId").asText() + "</td>"));
	}

	@Test
	public void analysedStatisticsShowTheCopysRates() throws Exception {
		CopyingSystem s = new CopyingSystem();
		// Waits 2.5 s before reading the analysed rates, which must then be nonzero for the copy.
		Thread.sleep(2500);
		JsonNode volumes = get(s.path + "/analysed-volume-statistics");
		assertEquals(2, volumes.size());
		assertTrue(find(volumes, "volumeId", s.source).get("readThroughput").asDouble() > 0);
		assertTrue(find(volumes, "volumeId", s.target).get("writeIOps").asDouble() > 0);
		JsonNode one = get(s.path + "/analysed-volume-statistics/" + s.target);
		assertEquals(1, one.size());
		assertTrue(one.get(0).get("writeThroughput").asDouble() > 0);

		JsonNode drives = get(s.path + "/analysed-drive-statistics");
		assertEquals(12, drives.size());
		String drive = s.poolDrives.iterator().next();
		assertTrue(find(drives, "diskId", drive).get("readIOps").asDouble() > 0);
		JsonNode some = get(s.path + "/analysed-drive-statistics/" + drive);
		assertEquals(1, some.size());
		assertTrue(some.get(0).get("writeThroughput").asDouble() > 0);
		assertTrue(call("GET", s.path + "/analysed-drive-statistics", null, "text/html").body().contains("<td>" + drive + "</td>"));
	}

	@Test
	public void unknownSystemAndStoppedPollerAre404() throws Exception {
		String system = newSystem();
		// An unknown system answers 404 for every kind of statistics.
		assertEquals(404, call("GET", "/v2/storage-systems/nosuchsystem/volume-statistics", null).statusCode());
		assertEquals(404, call("GET", "/v2/storage-systems/nosuchsystem/drive-statistics/1", null).statusCode());
		assertEquals(404, call("GET", "/v2/storage-systems/nosuchsystem/ib-interface-statistics", null).statusCode());
		assertEquals(404, call("GET", "/v2/storage-systems/nosuchsystem/analysed-volume-statistics", null).statusCode());
		// With StatsManager stopped, the analysed endpoints answer 404 while cached volume
		// statistics still answer 200.
		StatsManager.deinit();
		try {
			assertEquals(404, call("GET", system + "/analysed-volume-statistics", null).statusCode());
			assertEquals(404, call("GET", system + "/analysed-drive-statistics/1", null).statusCode());
			assertEquals(200, call("GET", system + "/volume-statistics?usecache=true", null).statusCode());
		} finally {
			StatsManager.init(1);
		}
	}
}
