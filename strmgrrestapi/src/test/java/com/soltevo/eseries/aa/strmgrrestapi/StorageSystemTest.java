/*
 * Covers storage system registration and the read-only resources of a registered system: drives,
 * hardware inventory, MEL events, search, the users page and the v1 alias. It also checks CORS
 * origins following the cors.cfg file, and request bodies being logged at FINE. Each test
 * registers a simulated array. Several assertions depend on its shape: 12 drives, one tray, two
 * controllers and eight HBA ports.
 */
package com.soltevo.eseries.aa.strmgrrestapi;

import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.call;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.create;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.get;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.json;
import static com.soltevo.eseries.aa.strmgrrestapi.TestServer.newSystem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.loem.devicemgt.StorageDevice;
import com.loem.devicemgt.StorageDeviceManager;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class StorageSystemTest {
	/**
	 * newSystem answers SYSTEMS + "/" + id, so dropping the first SYSTEMS.length() + 1 characters
	 * leaves the bare id.
	 */
	private static final String SYSTEMS = "/v2/storage-systems";

	@Test
	public void registerAnswersTheSummaryOfTheSimulatedArray() throws Exception {
		HttpResponse<String> r = call("POST", SYSTEMS, "{\"controllerAddresses\":[\"127.0.0.1\",\"127.0.0.2\"]}");
		assertEquals(201, r.statusCode());
		JsonNode s = json(r);
		String id = s.get("id").asText();
		// The Location header points at the new system's URL.
		assertTrue(r.headers().firstValue("Location").get().endsWith("/v2/storage-systems/" + id));
		assertEquals(12, s.get("driveCount").asInt());
		assertEquals(1, s.get("trayCount").asInt());
		// Eight 600 GiB drives plus three 2 TiB drives gives (4800 << 30) + (6 << 40) bytes; the
		// multiplication binds tighter than the shift.
		assertEquals((8L * 600 << 30) + (3L * 2 << 40), s.get("unconfiguredSpace").asLong());
		assertEquals(1, s.get("hotSpareCount").asInt());
		assertEquals(1, s.get("hostSpareCountInStandby").asInt());
		assertEquals(2, s.get("driveTypes").size());
		assertEquals("optimal", s.get("status").asText());
		// ip2 is the second controller address.
		assertEquals("127.0.0.2", s.get("ip2").asText());
		// Without a wwn in the request, one of 32 upper-case hex digits is generated; a wwn that
		// is given is kept as sent.
		assertTrue(s.get("wwn").asText().matches("[0-9A-F]{32}"));

		JsonNode given = create(SYSTEMS, "{\"controllerAddresses\":[\"127.0.0.3\"],\"wwn\":\"600A0B800011223344\"}");
		assertEquals("600A0B800011223344", given.get("wwn").asText());
	}

	@Test
	public void registerWithoutControllerAddressesIsRefused() throws Exception {
		HttpResponse<String> r = call("POST", SYSTEMS, "{\"password\":\"x\"}");
		assertEquals(422, r.statusCode());
		JsonNode e = json(r);
		// The refusal body names the missing field and carries a fixed message and the webservice
		// code type.
		assertEquals("[\"controllerAddresses\"]", e.get("invalidFieldsIfKnown").toString());
		assertEquals("A required parameter is missing", e.get("errorMessage").asText());
		assertEquals("webservice", e.get("codeType").asText());
	}

	@Test
	public void listAnswersJsonXmlAndHtml() throws Exception {
		String id = newSystem().substring(SYSTEMS.length() + 1);
		boolean listed = false;
		// The whole list is scanned because it may also hold systems registered by other tests.
		for (JsonNode s : get(SYSTEMS)) {
			listed |= s.get("id").asText().equals(id);
		}
		assertTrue(listed);
		assertTrue(call("GET", SYSTEMS, null, "application/xml").body().contains("<id>" + id + "</id>"));
		String html = call("GET", SYSTEMS, null, "text/html").body();
		assertTrue(html.contains("<title>Array List</title>") && html.contains("<td>" + id + "</td>"));
	}

	@Test
	public void getByIdOrWwnAndUnknownIs404() throws Exception {
		JsonNode s = get(newSystem());
		// A system can also be fetched by its wwn.
		assertEquals(s.get("id"), get(SYSTEMS + "/" + s.get("wwn").asText()).get("id"));
		assertEquals(404, call("GET", SYSTEMS + "/nosuchsystem", null).statusCode());
		assertEquals(404, call("GET", SYSTEMS + "/nosuchsystem", null, "text/html").statusCode());
	}

	@Test
	public void deleteRemovesTheSystem() throws Exception {
		String system = newSystem();
		assertEquals(204, call("DELETE", system, null).statusCode());
		assertEquals(404, call("GET", system, null).statusCode());
		// A second delete of the same system answers 404.
		assertEquals(404, call("DELETE", system, null).statusCode());
	}

	@Test
	public void searchByIpWwnAndMetatag() throws Exception {
		JsonNode s = create(SYSTEMS, "{\"controllerAddresses\":[\"127.0.9.1\"]}");
		String id = s.get("id").asText();
		// The tag is added straight on the device through StorageDeviceManager.
		for (StorageDevice d : StorageDeviceManager.getInstance().listDevice()) {
			if (d.getId().equals(id)) {
				d.addTag("site", "lab9");
			}
		}
		assertEquals(id, get(SYSTEMS + "/search?key=ip&value=127.0.9.1").get(0).get("id").asText());
		// An ip search matches whole addresses only; a prefix finds nothing.
		assertEquals(0, get(SYSTEMS + "/search?key=ip&value=127.0.9").size());
		assertEquals(id, get(SYSTEMS + "/search?key=wwn&value=" + s.get("wwn").asText()).get(0).get("id").asText());
		assertEquals(id, get(SYSTEMS + "/search?key=metatag&value=site:lab9").get(0).get("id").asText());
		// A metatag value matches either key:value or the value alone; the same value under a
		// different key finds nothing.
		assertEquals(id, get(SYSTEMS + "/search?key=metatag&value=lab9").get(0).get("id").asText());
		assertEquals(0, get(SYSTEMS + "/search?key=metatag&value=room:lab9").size());
		// A search without a value answers an empty list.
		assertEquals(0, get(SYSTEMS + "/search?key=wwn").size());
		assertTrue(call("GET", SYSTEMS + "/search?key=ip&value=127.0.9.1", null, "text/html").body().contains("<td>" + id + "</td>"));
	}

	@Test
	public void drivesListAndGet() throws Exception {
		String system = newSystem();
		JsonNode drives = get(system + "/drives");
		assertEquals(12, drives.size());
		JsonNode first = drives.get(0);
		JsonNode one = get(system + "/drives/" + first.get("id").asText());
		assertEquals(first.get("serialNumber"), one.get("serialNumber"));
		assertEquals(404, call("GET", system + "/drives/nosuchdrive", null).statusCode());
		assertTrue(call("GET", system + "/drives", null, "text/html").body().contains("<title>Disk Drives</title>"));
	}

	@Test
	public void hardwareInventoryAnswersJsonXmlAndHtml() throws Exception {
		String system = newSystem();
		JsonNode inv = get(system + "/hardware-inventory");
		assertEquals(12, inv.get("drives").size());
		assertEquals(2, inv.get("controllers").size());
		assertEquals(1, inv.get("trays").size());
		assertEquals(8, inv.get("hbaPorts").size());
		assertTrue(inv.get("hbaPorts").toString().contains("\"typeString\":\"ib\""));
		assertEquals(2, inv.get("deviceIdBundle").get("controllerIds").size());
		assertFalse(inv.get("nvsramVersion").asText().isEmpty());
		String xml = call("GET", system + "/hardware-inventory", null, "application/xml").body();
		// In XML, ports are written with xsi:type to show their subtype.
		assertTrue(xml.contains("xsi:type=\"infinibandHbaPort\"") && xml.contains("<batteries>"));
		String html = call("GET", system + "/hardware-inventory", null, "text/html").body();
		assertTrue(html.contains("<h2>powerSupplies</h2>") && html.contains("Power supply 1"));
	}

	@Test
	public void preflightFollowsTheCorsFile() throws Exception {
		String system = newSystem();
		// cors.cfg lives under TestServer.HOME. loadCorsFile is called after every change so that
		// the new content takes effect.
		Path cors = TestServer.HOME.resolve("cors.cfg");
		try {
			// With no file, every origin is echoed back, and so are the requested headers.
			HttpResponse<String> any = call("OPTIONS", system, null, "application/json", "Origin", "http://anywhere",
					"Access-Control-Request-Headers", "content-type");
			assertEquals(200, any.statusCode());
			assertEquals("http://anywhere", any.headers().firstValue("Access-Control-Allow-Origin").get());
			assertEquals("content-type", any.headers().firstValue("Access-Control-Allow-Headers").get());

			Files.write(cors, "http://allowed\n".getBytes());
			new InitServlet().loadCorsFile();
			assertEquals("http://allowed", call("OPTIONS", system + "/drives", null, "application/json", "Origin",
					"http://allowed").headers().firstValue("Access-Control-Allow-Origin").get());
			assertFalse(call("OPTIONS", system, null, "application/json", "Origin", "http://other").headers()
					.firstValue("Access-Control-Allow-Origin").isPresent());

			// An empty file allows no origin at all.
			Files.write(cors, new byte[0]);
			new InitServlet().loadCorsFile();
			assertFalse(call("OPTIONS", system, null, "application/json", "Origin", "http://allowed").headers()
					.firstValue("Access-Control-Allow-Origin").isPresent());
		} finally {
			// The file is removed and reloaded even when an assertion fails, so later tests are
			// back to allowing any origin.
			Files.deleteIfExists(cors);
			new InitServlet().loadCorsFile();
		}
	}

	@Test
	public void requestBodiesAreLoggedAtFine() throws Exception {
		List<String> logged = new ArrayList<String>();
		Handler h = new Handler() {
			public void publish(LogRecord r) {
				if (r.getLevel() == Level.FINE) {
					logged.add(r.getMessage());
				}
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Logger log = Logger.getLogger("trace");
		// The logger's level is saved and restored, and the handler removed, so the change does
		// not leak into other tests.
		Level old = log.getLevel();
		log.setLevel(Level.FINE);
		log.addHandler(h);
		try {
			newSystem();
		} finally {
			log.removeHandler(h);
			log.setLevel(old);
		}
		// newSystem posts the two-address body. The log line is the method, then the URI including
		// the context path, then the body.
		assertTrue(logged.toString(), logged.contains(
				"POST /storagemgrrestapi/v2/storage-systems {\"controllerAddresses\":[\"127.0.0.1\",\"127.0.0.2\"]}"));
	}

	@Test
	public void melEventsAnswerTheArraysLog() throws Exception {
		String system = newSystem();
		JsonNode events = get(system + "/mel-events");
		// A fresh system has one MEL event, whose description mentions an addition.
		assertEquals(1, events.size());
		assertTrue(events.get(0).get("description").asText().contains("added"));
		assertTrue(call("GET", system + "/mel-events", null, "text/html").body().contains("<title>MEL Events</title>"));
	}

	@Test
	public void usersPage() throws Exception {
		HttpResponse<String> r = call("GET", "/v2/users", null, "text/html");
		assertEquals(200, r.statusCode());
		assertTrue(r.body().contains("Hello Users"));
	}

	@Test
	public void v1ServesTheSameResources() throws Exception {
		String id = newSystem().substring(SYSTEMS.length() + 1);
		// The same system and its drives are also served under /v1.
		assertEquals(id, get("/v1/storage-systems/" + id).get("id").asText());
		assertEquals(12, get("/v1/storage-systems/" + id + "/drives").size());
	}
}
