/*
 * Drives the REST API end to end for snapshot groups, snapshot images, snapshot volumes and volume
 * copy jobs. Each test registers its own system through TestServer.newSystem and adds a pool and
 * volumes. It then creates, reads, changes and deletes objects over HTTP, checking status codes,
 * JSON fields, and the cascades and refusals between objects. Ids returned by create are spliced
 * into later paths and bodies, so each step depends on the one before it.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.call;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.create;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.get;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.json;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newPool;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newSystem;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newVolume;
import static com.soltevo.eseries.aa.strmgrrestapi.VolumeTest.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;

import org.junit.Test;

/** Snapshot groups, images and volumes, and volume copy jobs. */
public class CopyServicesTest {

	/**
	 * Builds the snapshot group body: fixed name sg1, a repository of 20 percent of the base, a
	 * warning at 80, an auto-delete limit of 2 and purgeOldest when full. The ids are pasted in
	 * without escaping, so they must not contain a quote.
	 */
	private static String groupRequest(String base, String pool) {
		return "{\"baseMappableObjectId\":\"" + base + "\",\"name\":\"sg1\",\"repositoryPercentage\":20,\"warningThreshold\":80,"
				+ "\"autoDeleteLimit\":2,\"fullPolicy\":\"purgeOldest\",\"storagePoolId\":\"" + pool + "\"}";
	}

	/**
	 * Posts the group and returns the id from the created object's JSON.
	 */
	private static String newGroup(String system, String pool, String base) throws Exception {
		return create(system + "/snapshot-groups", groupRequest(base, pool)).get("id").asText();
	}

	/**
	 * Body for a read-write snapshot volume over one image, with a repository of 10 percent of the
	 * base and a full threshold of 70.
	 */
	private static String viewRequest(String image, String base, String pool, String name) {
		return "{\"snapshotImageId\":\"" + image + "\",\"fullThreshold\":70,\"name\":\"" + name + "\",\"viewMode\":\"readWrite\","
				+ "\"repositoryPercentage\":10,\"baseMappableObjectId\":\"" + base + "\",\"repositoryPoolId\":\"" + pool + "\"}";
	}

	@Test
	public void snapshotGroupCreateUpdateDelete() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String vol = newVolume(system, pool, "vol1", 10);
		String id = newGroup(system, pool, vol);
		JsonNode g = get(system + "/snapshot-groups/" + id);
		assertEquals(vol, g.get("baseId").asText());
		// A 20 percent repository of the 10 GiB base volume gives 10 GiB × 0.2 = 2 GiB, that is 2
		// << 30 bytes.
		assertEquals(2L << 30, g.get("repositoryCapacity").asLong());
		// The pool's used space is the 10 GiB volume plus the 2 GiB repository, so taking off the
		// volume's share leaves exactly the repository.
		assertEquals(2L << 30, get(system + "/storage-pools/" + pool).get("usedSpace").asLong() - (10L << 30));
		JsonNode changed = json(call("PUT", system + "/snapshot-groups/" + id,
				"{\"name\":\"sg2\",\"warningThreshold\":70,\"autoDeleteLimit\":3,\"fullPolicy\":\"failBaseWrites\"}"));
		assertEquals("sg2", changed.get("name").asText());
		assertEquals(3, changed.get("autoDeleteLimit").asInt());
		assertEquals("failBaseWrites", changed.get("fullPolicy").asText());
		// An image is made before the delete so that the last check can show that deleting a group
		// also removes its images.
		create(system + "/snapshot-images", "{\"groupId\":\"" + id + "\"}");
		assertEquals(204, call("DELETE", system + "/snapshot-groups/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/snapshot-groups/" + id, null).statusCode());
		assertEquals(0, get(system + "/snapshot-images").size());
	}

	@Test
	public void imagesCreateDeleteAndNoUpdate() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String vol = newVolume(system, pool, "vol1", 10);
		String group = newGroup(system, pool, vol);
		JsonNode image = create(system + "/snapshot-images", "{\"groupId\":\"" + group + "\"}");
		assertEquals("sg1", image.get("groupName").asText());
		String id = image.get("id").asText();
		// Images cannot be changed: a PUT answers 501.
		assertEquals(501, call("PUT", system + "/snapshot-images/" + id, "\"x\"").statusCode());
		assertTrue(call("GET", system + "/snapshot-images", null, "text/html").body().contains("<td>" + id + "</td>"));
		assertEquals(204, call("DELETE", system + "/snapshot-images/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/snapshot-images/" + id, null).statusCode());
	}

	@Test
	public void snapshotVolumeCreateMapUpdateDelete() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String vol = newVolume(system, pool, "vol1", 10);
		String group = newGroup(system, pool, vol);
		String image = create(system + "/snapshot-images", "{\"groupId\":\"" + group + "\"}").get("id").asText();
		JsonNode view = create(system + "/snapshot-volumes", viewRequest(image, vol, pool, "sv1"));
		String id = view.get("id").asText();
		assertEquals(image, view.get("basePitId").asText());
		// Ten percent of the 10 GiB base gives a 1 GiB (1 << 30) repository for the view.
		assertEquals(1L << 30, view.get("repositoryCapacity").asLong());
		String host = create(system + "/hosts", "{\"name\":\"host1\",\"hostType\":{\"id\":\"0\"}}").get("id").asText();
		// The view is mapped to a host so that the final check can show that deleting the view
		// also drops its mapping.
		create(system + "/volume-mappings", "{\"mappableObjectId\":\"" + id + "\",\"targetId\":\"" + host + "\",\"lun\":1}");
		JsonNode changed = json(call("PUT", system + "/snapshot-volumes/" + id, "{\"name\":\"sv2\",\"fullThreshold\":60}"));
		assertEquals("sv2", changed.get("name").asText());
		assertEquals(60, changed.get("fullThreshold").asInt());
		// While the view exists, neither its image nor its group may be deleted.
		// VolumeTest.assertRefused is given the text each refusal should carry.
		assertRefused(call("DELETE", system + "/snapshot-images/" + image, null), "used by a snapshot volume");
		assertRefused(call("DELETE", system + "/snapshot-groups/" + group, null), "still has snapshot volumes");
		assertEquals(204, call("DELETE", system + "/snapshot-volumes/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/snapshot-volumes/" + id, null).statusCode());
		assertEquals(0, get(system + "/volume-mappings").size());
	}

	@Test
	public void snapshotRefusalsNameTheUnknownId() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String vol = newVolume(system, pool, "vol1", 10);
		// An unknown base id is rejected with 422 and an errorMessage that names it; the image and
		// view requests below are checked the same way.
		HttpResponse<String> base = call("POST", system + "/snapshot-groups", groupRequest("nosuchbase", pool));
		assertEquals(422, base.statusCode());
		assertEquals("Invalid object id: nosuchbase", json(base).get("errorMessage").asText());
		HttpResponse<String> group = call("POST", system + "/snapshot-images", "{\"groupId\":\"nosuchgroup\"}");
		assertEquals("Invalid object id: nosuchgroup", json(group).get("errorMessage").asText());
		assertRefused(call("POST", system + "/snapshot-volumes", viewRequest("nosuchimage", vol, pool, "sv")), "nosuchimage");
	}

	@Test
	public void volumeCopyCreateUpdateDelete() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String source = newVolume(system, pool, "src", 1);
		String target = newVolume(system, pool, "dst", 2);
		JsonNode pair = create(system + "/volume-copy-jobs",
				"{\"sourceId\":\"" + source + "\",\"targetId\":\"" + target + "\",\"copyPriority\":2,\"targetWriteProtected\":true}");
		String id = pair.get("id").asText();
		assertEquals("inProgress", pair.get("status").asText());
		assertTrue(pair.get("targetWriteProtected").asBoolean());
		// A volume that is the source of a copy job cannot be deleted.
		assertRefused(call("DELETE", system + "/volumes/" + source, null), "volume copy");
		JsonNode changed = json(call("PUT", system + "/volume-copy-jobs/" + id, "{\"copyPriority\":4,\"targetWriteProtected\":false}"));
		assertEquals(4, changed.get("copyPriority").asInt());
		assertEquals(false, changed.get("targetWriteProtected").asBoolean());
		// The job list is also served as XML when application/xml is asked for.
		assertTrue(call("GET", system + "/volume-copy-jobs", null, "application/xml").body().contains("<sourceId>" + source + "</sourceId>"));
		assertEquals(204, call("DELETE", system + "/volume-copy-jobs/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/volume-copy-jobs/" + id, null).statusCode());
	}

	@Test
	public void copyRefusals() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		// The target must be at least as large as the source. Copying the 2 GiB volume onto the 1
		// GiB one is refused, while the test above copies 1 GiB onto 2 GiB and is accepted.
		String small = newVolume(system, pool, "small", 1);
		String large = newVolume(system, pool, "large", 2);
		assertRefused(call("POST", system + "/volume-copy-jobs",
				"{\"sourceId\":\"" + large + "\",\"targetId\":\"" + small + "\",\"copyPriority\":2,\"targetWriteProtected\":true}"), "smaller");
		HttpResponse<String> unknown = call("POST", system + "/volume-copy-jobs",
				"{\"sourceId\":\"nosuchvolume\",\"targetId\":\"" + large + "\",\"copyPriority\":2,\"targetWriteProtected\":true}");
		assertEquals("Invalid object id: nosuchvolume", json(unknown).get("errorMessage").asText());
	}

	@Test
	public void copyControlShowsProgressStopsAndStarts() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String source = newVolume(system, pool, "src", 1);
		String target = newVolume(system, pool, "dst", 1);
		String id = create(system + "/volume-copy-jobs", "{\"sourceId\":\"" + source + "\",\"targetId\":\"" + target
				+ "\",\"copyPriority\":2,\"targetWriteProtected\":true}").get("id").asText();
		String control = system + "/volume-copy-jobs-control/" + id;
		// The two half-second waits rely on the 1 GiB copy still running after about a second, so
		// that percentComplete is above zero and still rising.
		Thread.sleep(500);
		int first = get(control).get(0).get("percentComplete").asInt();
		assertTrue(first > 0);
		Thread.sleep(500);
		assertTrue(get(control).get(0).get("percentComplete").asInt() > first);

		// stop answers the progress the job froze at. 300 ms later the value has not moved and the
		// job reads stopped.
		int held = json(call("PUT", control + "?control=stop", null)).get(0).get("percentComplete").asInt();
		Thread.sleep(300);
		assertEquals(held, get(control).get(0).get("percentComplete").asInt());
		assertEquals("stopped", get(system + "/volume-copy-jobs/" + id).get("status").asText());
		// pause is not accepted on a stopped job.
		assertEquals(422, call("PUT", control + "?control=pause", null).statusCode());

		// start runs the copy again from zero and puts the job back in progress.
		assertEquals(0, json(call("PUT", control + "?control=start", null)).get(0).get("percentComplete").asInt());
		assertEquals("inProgress", get(system + "/volume-copy-jobs/" + id).get("status").asText());
		assertTrue(call("GET", control, null, "text/html").body().contains("<td>" + id + "</td>"));
	}
}
