/*
 * Drives the storage-pool, volume, thin-volume and event-log endpoints over HTTP through
 * TestServer, whose server starts once and is shared by every test. Each test first registers its
 * own storage system with newSystem, so the pools, volumes and events it sees belong to it alone.
 * That is why the first pool or volume listed is the one just created, and why event numbers start
 * at 1. Helpers pick free SAS drives by id, and assertRefused checks the 422 answer a refused
 * change gets.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.call;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.driveIds;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.get;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.json;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newPool;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newSystem;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newVolume;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;

import org.junit.Test;

/** Storage pools, volumes and thin volumes, and the event log of their changes. */
public class VolumeTest {
	/**
	 * The bytes of one SAS drive as the API reports them: 600 × 2^30 = 644245094400.
	 */
	private static final long SAS = 600L << 30;

	@Test
	public void poolCreateListGetRenameDelete() throws Exception {
		String system = newSystem();
		// Read before the pool is made, so the test can check that the four drives leave the
		// unconfigured space and come back to it after the delete.
		long unconfigured = get(system).get("unconfiguredSpace").asLong();
		HttpResponse<String> r = call("POST", system + "/storage-pools",
				"{\"name\":\"pool1\",\"raidLevel\":\"raid5\",\"diskDriveIds\":" + driveIds(system, "sas", 4) + "}");
		assertEquals(201, r.statusCode());
		JsonNode pool = json(r);
		String id = pool.get("id").asText();
		// The Location header ends with a slash after the id.
		assertTrue(r.headers().firstValue("Location").get().endsWith(system + "/storage-pools/" + id + "/"));
		// raid5 gives one drive's worth of space to parity, so four drives leave three drives of
		// usable space.
		assertEquals(3 * SAS, pool.get("totalRaidedSpace").asLong());
		assertEquals(unconfigured - 4 * SAS, get(system).get("unconfiguredSpace").asLong());
		assertEquals(id, get(system + "/storage-pools").get(0).get("id").asText());
		// An Accept of text/html gets the list as an HTML table instead of JSON.
		assertTrue(call("GET", system + "/storage-pools", null, "text/html").body().contains("<td>pool1</td>"));

		assertEquals("poolA", json(call("PUT", system + "/storage-pools/" + id, "{\"name\":\"poolA\"}")).get("name").asText());
		assertEquals("poolA", get(system + "/storage-pools/" + id).get("name").asText());
		assertEquals(204, call("DELETE", system + "/storage-pools/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/storage-pools/" + id, null).statusCode());
		// Deleting the pool frees its four drives, so the unconfigured space is back to its
		// starting value.
		assertEquals(unconfigured, get(system).get("unconfiguredSpace").asLong());
	}

	@Test
	public void poolRefusals() throws Exception {
		String system = newSystem();
		// raid6 needs at least five drives, so two are refused as a device error rather than as a
		// bad field.
		assertRefused(call("POST", system + "/storage-pools",
				"{\"name\":\"p\",\"raidLevel\":\"raid6\",\"diskDriveIds\":" + driveIds(system, "sas", 2) + "}"), "at least 5");

		// Without raidLevel the answer is 422 naming only that field, so the empty drive list is
		// not what gets reported.
		HttpResponse<String> missing = call("POST", system + "/storage-pools", "{\"name\":\"p\",\"diskDriveIds\":[]}");
		assertEquals(422, missing.statusCode());
		assertEquals("[\"raidLevel\"]", json(missing).get("invalidFieldsIfKnown").toString());
		// An unknown pool id gives 404, not a device error.
		assertEquals(404, call("DELETE", system + "/storage-pools/nosuchpool", null).statusCode());
	}

	@Test
	public void volumeCreateListGetRenameDelete() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		HttpResponse<String> r = call("POST", system + "/volumes",
				"{\"poolId\":\"" + pool + "\",\"name\":\"vol1\",\"size\":10,\"sizeUnit\":\"gb\",\"segSize\":128}");
		assertEquals(201, r.statusCode());
		JsonNode vol = json(r);
		String id = vol.get("id").asText();
		assertTrue(r.headers().firstValue("Location").get().endsWith(system + "/volumes/" + id + "/"));
		// The gb unit counts 2^30 bytes, so 10 gb is 10737418240.
		assertEquals(10737418240L, vol.get("totalSizeInBytes").asLong());
		assertEquals("pool1", vol.get("volumeGroupName").asText());
		JsonNode summary = get(system);
		// With one pool and one volume, the system summary counts the volume's full size as used
		// and the rest of the pool's 3 × SAS as free.
		assertEquals(10737418240L, summary.get("usedPoolSpace").asLong());
		assertEquals(3 * SAS - 10737418240L, summary.get("freePoolSpace").asLong());
		assertEquals(id, get(system + "/volumes").get(0).get("id").asText());
		assertTrue(call("GET", system + "/volumes/" + id, null, "application/xml").body().contains("<name>vol1</name>"));

		assertEquals("vol2", json(call("PUT", system + "/volumes/" + id, "{\"name\":\"vol2\"}")).get("name").asText());
		assertEquals(204, call("DELETE", system + "/volumes/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/volumes/" + id, null).statusCode());
		assertEquals(0, get(system).get("usedPoolSpace").asLong());
		// Fractional sizes are kept: 1.5 gb is 1.5 × 1073741824 = 1610612736 bytes, which is 3 <<
		// 29.
		assertEquals(3L << 29, json(call("POST", system + "/volumes", "{\"poolId\":\"" + pool
				+ "\",\"name\":\"half\",\"size\":1.5,\"sizeUnit\":\"gb\",\"segSize\":128}")).get("totalSizeInBytes").asLong());
	}

	@Test
	public void volumeRefusals() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		newVolume(system, pool, "vol1", 1);
		// 900 tb is far beyond the pool's 3 × 600 GiB, so creation is refused for lack of free
		// space.
		assertRefused(call("POST", system + "/volumes",
				"{\"poolId\":\"" + pool + "\",\"name\":\"big\",\"size\":900,\"sizeUnit\":\"tb\",\"segSize\":128}"), "Not enough free space");
		// A pool that still holds vol1 cannot be deleted.
		assertRefused(call("DELETE", system + "/storage-pools/" + pool, null), "still holds");
		// Without sizeUnit the request is refused with 422 naming only that field.
		HttpResponse<String> missing = call("POST", system + "/volumes", "{\"poolId\":\"" + pool + "\",\"name\":\"v\",\"size\":1,\"segSize\":128}");
		assertEquals(422, missing.statusCode());
		assertEquals("[\"sizeUnit\"]", json(missing).get("invalidFieldsIfKnown").toString());
		assertEquals(404, call("DELETE", system + "/volumes/nosuchvolume", null).statusCode());
	}

	@Test
	public void thinVolumeCreateListGetRenameDelete() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		HttpResponse<String> r = call("POST", system + "/thin-volumes", "{\"poolId\":\"" + pool + "\",\"name\":\"thin1\","
				+ "\"size\":100,\"sizeUnit\":\"gb\",\"repositorySize\":4,\"provisionedCapacityQuota\":50,\"growthAlertThreshold\":80}");
		assertEquals(201, r.statusCode());
		JsonNode thin = json(r);
		String id = thin.get("id").asText();
		assertTrue(r.headers().firstValue("Location").get().endsWith(system + "/thin-volumes/" + id + "/"));
		assertEquals(100L << 30, thin.get("totalSizeInBytes").asLong());
		assertEquals(4L << 30, thin.get("repositorySize").asLong());
		// The thin volume reports its full 100 gb, but the pool counts as used only the 4 gb
		// repository behind it.
		assertEquals(4L << 30, get(system + "/storage-pools/" + pool).get("usedSpace").asLong());
		assertEquals(id, get(system + "/thin-volumes").get(0).get("id").asText());
		assertTrue(call("GET", system + "/thin-volumes", null, "text/html").body().contains("<td>thin1</td>"));

		assertEquals("thin2", json(call("PUT", system + "/thin-volumes/" + id, "{\"name\":\"thin2\"}")).get("name").asText());
		// Names are unique across volumes and thin volumes, so a plain volume cannot take the thin
		// volume's new name, thin2.
		assertRefused(call("POST", system + "/volumes",
				"{\"poolId\":\"" + pool + "\",\"name\":\"thin2\",\"size\":1,\"sizeUnit\":\"gb\",\"segSize\":128}"), "already used");
		assertEquals(204, call("DELETE", system + "/thin-volumes/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/thin-volumes/" + id, null).statusCode());
		// Deleting the same thin volume a second time gives 404.
		assertEquals(404, call("DELETE", system + "/thin-volumes/" + id, null).statusCode());
		assertEquals(3L << 29, json(call("POST", system + "/thin-volumes", "{\"poolId\":\"" + pool + "\",\"name\":\"half\","
				+ "\"size\":1.5,\"sizeUnit\":\"gb\",\"repositorySize\":4,\"provisionedCapacityQuota\":50,\"growthAlertThreshold\":80}"))
				.get("totalSizeInBytes").asLong());
	}

	@Test
	public void melEventsListTheChangesInOrder() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String vol = newVolume(system, pool, "vol1", 1);
		call("PUT", system + "/volumes/" + vol, "{\"name\":\"vol2\"}");
		call("DELETE", system + "/volumes/" + vol, null);
		JsonNode all = get(system + "/mel-events");
		// Five changes were made above (system, pool, volume, rename, delete), and the log must
		// hold one event for each, numbered 1 to 5 in that order.
		assertEquals(5, all.size());
		for (int i = 0; i < all.size(); i++) {
			assertEquals(i + 1, all.get(i).get("sequenceNumber").asInt());
		}
		// Index 3 is the fourth event, the rename.
		assertTrue(all.get(3).get("description").asText().contains("renamed to vol2"));
		// Without startSequenceNumber, count=2 gives the newest two events, 4 and 5, oldest first.
		JsonNode newest = get(system + "/mel-events?count=2");
		assertEquals(4, newest.get(0).get("sequenceNumber").asInt());
		// From sequence number 2, count=2 gives events 2 and 3.
		JsonNode window = get(system + "/mel-events?startSequenceNumber=2&count=2");
		assertEquals(2, window.size());
		assertEquals(2, window.get(0).get("sequenceNumber").asInt());
		// Only the delete is logged as critical.
		JsonNode critical = get(system + "/mel-events?critical=true");
		assertEquals(1, critical.size());
		assertTrue(critical.get(0).get("description").asText().contains("deleted"));
	}

	/**
	 * The response body is the failure message, so a wrong answer shows what came back.
	 */
	static void assertRefused(HttpResponse<String> r, String cause) throws Exception {
		assertEquals(r.body(), 422, r.statusCode());
		assertEquals("devicemgrerror", json(r).get("codeType").asText());
		assertTrue(r.body(), json(r).get("errorMessage").asText().contains(cause));
	}
}
