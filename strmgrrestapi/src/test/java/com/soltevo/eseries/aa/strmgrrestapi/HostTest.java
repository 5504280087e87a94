/*
 * Exercises host types, host groups, hosts, unassociated host ports and volume mappings over HTTP,
 * on a fresh system for each test. The tests check both the JSON answers and the links between
 * objects: a port moving from the unassociated list onto a host, and a group refusing deletion
 * while it holds a host. They also check LUN clashes on one target and mappings being removed
 * along with their host or group.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;

import org.junit.Test;

/** Host types, hosts, host groups, unassociated host ports and volume mappings. */
public class HostTest {

	@Test
	public void hostTypesList() throws Exception {
		String system = newSystem();
		JsonNode types = get(system + "/host-types");
		// The list has more than one type and begins with Linux, whose HTML row shows LNX.
		assertTrue(types.size() > 1);
		assertEquals("Linux", types.get(0).get("name").asText());
		assertTrue(call("GET", system + "/host-types", null, "text/html").body().contains("<td>LNX</td>"));
	}

	@Test
	public void hostGroupCreateRenameDelete() throws Exception {
		String system = newSystem();
		HttpResponse<String> r = call("POST", system + "/host-groups", "{\"name\":\"cluster1\"}");
		// Creating a group answers 201, not 200.
		assertEquals(201, r.statusCode());
		String id = json(r).get("id").asText();
		assertEquals(id, get(system + "/host-groups").get(0).get("id").asText());
		assertEquals("cluster2", json(call("PUT", system + "/host-groups/" + id, "{\"name\":\"cluster2\"}")).get("name").asText());
		assertEquals(204, call("DELETE", system + "/host-groups/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/host-groups/" + id, null).statusCode());
	}

	@Test
	public void hostWithGroupAndPortTakesThePortOutOfTheUnassociatedList() throws Exception {
		String system = newSystem();
		String group = create(system + "/host-groups", "{\"name\":\"cluster1\"}").get("id").asText();
		JsonNode before = get(system + "/unassociated-host-ports");
		// A new system reports six unassociated ports.
		assertEquals(6, before.size());
		String address = null;
		// The ternary keeps the previous value when a port is not Fibre Channel, so address ends
		// up as the last FibreChannel port's address; if there were none, it would stay null.
		for (JsonNode p : before) {
			address = p.get("type").asText().equals("FibreChannel") ? p.get("addressId").asText() : address;
		}
		// The host is created in the group and claims that port, which should then leave the
		// unassociated list, taking it from six ports to five.
		JsonNode host = create(system + "/hosts", "{\"name\":\"host1\",\"hostType\":{\"id\":\"0\"},\"groupId\":\"" + group
				+ "\",\"ports\":[{\"type\":\"FibreChannel\",\"port\":\"" + address + "\",\"label\":\"p1\"}]}");
		assertEquals(group, host.get("groupId").asText());
		assertEquals("Linux", host.get("hostType").get("name").asText());
		assertEquals(address, host.get("ports").get(0).get("addressId").asText());
		assertEquals(5, get(system + "/unassociated-host-ports").size());
		assertFalse(get(system + "/unassociated-host-ports").toString().contains(address));
		assertTrue(call("GET", system + "/unassociated-host-ports", null, "text/html").body().contains("<td>iSCSI</td>"));
		// The group now holds host1, so deleting it is refused.
		assertRefused(call("DELETE", system + "/host-groups/" + group, null), "still holds host host1");
	}

	@Test
	public void hostCreateRenameDelete() throws Exception {
		String system = newSystem();
		JsonNode host = create(system + "/hosts", "{\"name\":\"host1\",\"hostType\":{\"id\":\"1\"}}");
		String id = host.get("id").asText();
		// With no group given, groupId comes back as JSON null rather than being left out.
		assertTrue(host.get("groupId").isNull());
		assertEquals(id, get(system + "/hosts").get(0).get("id").asText());
		assertEquals("host2", json(call("PUT", system + "/hosts/" + id, "{\"name\":\"host2\"}")).get("name").asText());
		assertTrue(call("GET", system + "/hosts/" + id, null, "application/xml").body().contains("<name>host2</name>"));
		assertEquals(204, call("DELETE", system + "/hosts/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/hosts/" + id, null).statusCode());
	}

	@Test
	public void hostRefusals() throws Exception {
		String system = newSystem();
		create(system + "/hosts", "{\"name\":\"host1\",\"hostType\":{\"id\":\"1\"}}");
		// A second host named host1 is refused.
		assertRefused(call("POST", system + "/hosts", "{\"name\":\"host1\",\"hostType\":{\"id\":\"1\"}}"), "already used");
		// A port without its port field is answered with 422, and the missing field is reported as
		// the dotted path ports.port.
		HttpResponse<String> missing = call("POST", system + "/hosts", "{\"name\":\"h4\",\"hostType\":{\"id\":\"0\"},\"ports\":[{\"type\":\"IB\"}]}");
		assertEquals(422, missing.statusCode());
		assertEquals("[\"ports.port\"]", json(missing).get("invalidFieldsIfKnown").toString());
	}

	@Test
	public void mapToHostAndGroupGetAndDelete() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String vol1 = newVolume(system, pool, "vol1", 1);
		String vol2 = newVolume(system, pool, "vol2", 1);
		String group = create(system + "/host-groups", "{\"name\":\"cluster1\"}").get("id").asText();
		String host = create(system + "/hosts", "{\"name\":\"host1\",\"hostType\":{\"id\":\"0\"}}").get("id").asText();

		// LUN 1 is used twice here, which is allowed because the two mappings go to different
		// targets: the host and the group.
		JsonNode m = create(system + "/volume-mappings", "{\"mappableObjectId\":\"" + vol1 + "\",\"targetId\":\"" + host + "\",\"lun\":1}");
		assertEquals(vol1, m.get("volumeId").asText());
		assertEquals(host, m.get("targetId").asText());
		JsonNode g = create(system + "/volume-mappings", "{\"mappableObjectId\":\"" + vol2 + "\",\"targetId\":\"" + group + "\",\"lun\":1}");
		assertEquals(group, g.get("targetId").asText());
		String id = m.get("id").asText();
		assertEquals(1, get(system + "/volume-mappings/" + id).get("lun").asInt());
		assertTrue(call("GET", system + "/volume-mappings", null, "text/html").body().contains("<td>" + vol2 + "</td>"));
		assertEquals(204, call("DELETE", system + "/volume-mappings/" + id, null).statusCode());
		assertEquals(404, call("GET", system + "/volume-mappings/" + id, null).statusCode());

		// The host's own mapping was deleted above, so deleting the host leaves the group's
		// mapping; deleting the group then removes that one too.
		call("DELETE", system + "/hosts/" + host, null);
		assertEquals(1, get(system + "/volume-mappings").size());
		call("DELETE", system + "/host-groups/" + group, null);
		assertEquals(0, get(system + "/volume-mappings").size());
	}

	@Test
	public void mappingRefusals() throws Exception {
		String system = newSystem();
		String pool = newPool(system);
		String vol1 = newVolume(system, pool, "vol1", 1);
		String vol2 = newVolume(system, pool, "vol2", 1);
		String host = create(system + "/hosts", "{\"name\":\"host1\",\"hostType\":{\"id\":\"0\"}}").get("id").asText();
		create(system + "/volume-mappings", "{\"mappableObjectId\":\"" + vol1 + "\",\"targetId\":\"" + host + "\",\"lun\":1}");
		// On the same host, LUN 1 cannot be given to a second volume.
		assertRefused(call("POST", system + "/volume-mappings",
				"{\"mappableObjectId\":\"" + vol2 + "\",\"targetId\":\"" + host + "\",\"lun\":1}"), "LUN 1 is already used");

		HttpResponse<String> unknownObject = call("POST", system + "/volume-mappings",
				"{\"mappableObjectId\":\"nosuchvolume\",\"targetId\":\"" + host + "\",\"lun\":3}");
		assertEquals(422, unknownObject.statusCode());
		assertEquals("Invalid object id: nosuchvolume", json(unknownObject).get("errorMessage").asText());
		HttpResponse<String> unknownTarget = call("POST", system + "/volume-mappings",
				"{\"mappableObjectId\":\"" + vol2 + "\",\"targetId\":\"nosuchhost\",\"lun\":3}");
		assertEquals("Invalid object id: nosuchhost", json(unknownTarget).get("errorMessage").asText());
		// Leaving out targetId makes the answer list it in invalidFieldsIfKnown.
		HttpResponse<String> missing = call("POST", system + "/volume-mappings", "{\"mappableObjectId\":\"" + vol2 + "\",\"lun\":3}");
		assertEquals("[\"targetId\"]", json(missing).get("invalidFieldsIfKnown").toString());
	}
}
