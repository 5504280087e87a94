package com.soltevo.eseries.aa.strmgrrestapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Boots the web application once per test run as Jetty does (annotations, web.xml with its
 * env-entry, the filter and InitServlet) on a free loopback port, and calls it over HTTP.
 */
public final class TestServer {
	/** The home directory InitServlet reads cors.cfg from. */
	public static final Path HOME;
	private static final String BASE;
	private static final HttpClient CLIENT = HttpClient.newHttpClient();
	private static final ObjectMapper JSON = new ObjectMapper();

	static {
		try {
			// user.home must be set before the server starts, so that InitServlet finds cors.cfg
			// here.
			HOME = Files.createTempDirectory("strmgr-home");
			// deleteOnExit only removes an empty directory, so tests delete cors.cfg themselves.
			HOME.toFile().deleteOnExit();
			System.setProperty("user.home", HOME.toString());
			// Port 0 lets the OS pick a free port; it is read back from the connector after start.
			Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
			WebAppContext app = new WebAppContext();
			app.setContextPath("/storagemgrrestapi");
			// Relative to the working directory, so tests must run from the module directory.
			app.setResourceBase("src/main/webapp");
			app.setExtraClasspath("target/classes");
			// Tests call StatsManager and StorageDeviceManager directly and expect the webapp's
			// instances. Loading from the parent first gives both sides one copy of those classes.
			app.setParentLoaderPriority(true);
			// EnvConfiguration and PlusConfiguration bind web.xml's env-entry.
			// AnnotationConfiguration picks up annotated classes.
			app.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
					new MetaInfConfiguration(), new FragmentConfiguration(), new EnvConfiguration(),
					new PlusConfiguration(), new AnnotationConfiguration(), new JettyWebXmlConfiguration() });
			server.setHandler(app);
			server.start();
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			BASE = "http://127.0.0.1:" + port + "/storagemgrrestapi";
		} catch (Exception e) {
			// Any failure here fails every test that touches TestServer.
			throw new ExceptionInInitializerError(e);
		}
	}

	private TestServer() {
	}

	/** Calls the path under /storagemgrrestapi; a body is sent as JSON. */
	public static HttpResponse<String> call(String method, String path, String body, String accept, String... headers)
			throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(BASE + path)).header("Accept", accept)
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		if (body != null) {
			b.header("Content-Type", "application/json");
		}
		// Extra headers come as name/value pairs; an odd count throws.
		for (int i = 0; i < headers.length; i += 2) {
			b.header(headers[i], headers[i + 1]);
		}
		return CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofString());
	}

	public static HttpResponse<String> call(String method, String path, String body) throws Exception {
		return call(method, path, body, "application/json");
	}

	public static JsonNode json(HttpResponse<String> response) throws Exception {
		return JSON.readTree(response.body());
	}

	/** GETs JSON and checks the status is 200. */
	public static JsonNode get(String path) throws Exception {
		HttpResponse<String> r = call("GET", path, null);
		if (r.statusCode() != 200) {
			throw new AssertionError("GET " + path + " answered " + r.statusCode() + ": " + r.body());
		}
		return json(r);
	}

	/** POSTs JSON, checks the status is 201 and answers the created object. */
	public static JsonNode create(String path, String body) throws Exception {
		HttpResponse<String> r = call("POST", path, body);
		if (r.statusCode() != 201) {
			throw new AssertionError("POST " + path + " answered " + r.statusCode() + ": " + r.body());
		}
		return json(r);
	}

	/** Registers a new storage system and answers its path, /v2/storage-systems/{id}. */
	public static String newSystem() throws Exception {
		// StorageSystemTest's logging test expects exactly this body.
		JsonNode s = create("/v2/storage-systems", "{\"controllerAddresses\":[\"127.0.0.1\",\"127.0.0.2\"]}");
		return "/v2/storage-systems/" + s.get("id").asText();
	}

	/** The ids of the first n available drives of the given type. */
	public static String driveIds(String system, String type, int n) throws Exception {
		StringBuilder ids = new StringBuilder();
		for (JsonNode d : get(system + "/drives")) {
			// Collects at most n ids, quoted and comma-joined. For n = 2 the result is ["a","b"].
			// Fewer matching drives give a shorter list, which the pool request then refuses.
			if (n > 0 && d.get("available").asBoolean() && d.get("driveType").asText().equals(type)) {
				ids.append(ids.length() == 0 ? "" : ",").append('"').append(d.get("id").asText()).append('"');
				n--;
			}
		}
		return "[" + ids + "]";
	}

	/** Creates a raid5 pool of four SAS drives and answers its id. */
	public static String newPool(String system) throws Exception {
		return create(system + "/storage-pools", "{\"name\":\"pool1\",\"raidLevel\":\"raid5\",\"diskDriveIds\":"
				+ driveIds(system, "sas", 4) + "}").get("id").asText();
	}

	/** Creates a volume of the given size in gb and answers its id. */
	public static String newVolume(String system, String poolId, String name, int gb) throws Exception {
		// Size is a whole number of gb.
		return create(system + "/volumes", "{\"poolId\":\"" + poolId + "\",\"name\":\"" + name + "\",\"size\":" + gb
				+ ",\"sizeUnit\":\"gb\",\"segSize\":128}").get("id").asText();
	}
}
