/*
 * Stand-in for the app's remote data service (appdecoder/decoderservice.asmx), which can't be had
 * here. It answers the four calls the app makes from its own data file, data version and lowest
 * served app version, on the JDK's own HTTP server:
 *
 *   java stubs/dataservice/DataService.java <data file> <data version> <lowest app version> [port]
 *
 * The app's address names dataservice.example with no port: stubs/hosts maps that name to
 * 127.0.0.1 (given to the app's JVM as -Djdk.net.hosts.file), and the port is 80 unless given.
 */
package dataservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataService {
	// answers of CheckForNewDecoderData, as ServerSideDataApplication numbers them
	static final int UPDATE_NOT_REQUIRED = 0;
	static final int UPDATE_AVAILABLE = 1;
	static final int UPDATE_WRONG_APP_VERSION = 2;

	private final HttpServer _server;
	private final String _data;
	private final int _dataVersion;
	private final String _lowestAppVersion;
	private final List<String> _calls = Collections.synchronizedList(new ArrayList<String>());

	public DataService(String dataFile, int dataVersion, String lowestAppVersion, int port) throws IOException {
		_data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
		_dataVersion = dataVersion;
		_lowestAppVersion = lowestAppVersion;
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		_server.createContext("/appdecoder/decoderservice.asmx/", this::handle);
		_server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 3 ? Integer.parseInt(args[3]) : 80;
		new DataService(args[0], Integer.parseInt(args[1]), args[2], port);
		System.out.println("Data service stand-in on 127.0.0.1:" + port + ", data version " + args[1]);
	}

	public void stop() {
		_server.stop(0);
	}

	// the calls received, each as its name and parameters
	public List<String> calls() {
		return _calls;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String call = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
		_calls.add(call + " " + params);
		System.out.println(call + " " + params);

		String answer = "";
		int status = 200;
		if (call.equals("CheckForNewDecoderData")) {
			answer = checkForNewData(params);
		} else if (call.equals("GetLatestDataFileVersion")) {
			answer = _data;
		} else if (!call.equals("NotifyClientError") && !call.equals("NotifyDataUpdateStatus")) {
			status = 404;
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String checkForNewData(Map<String, String> params) {
		StringBuilder answer = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><DataStatus>");
		if (compareVersions(params.get("sAppVersion"), _lowestAppVersion) < 0) {
			answer.append("<UpdateStatus>" + UPDATE_WRONG_APP_VERSION + "</UpdateStatus>");
		} else if (_dataVersion > Integer.parseInt(params.get("iDataVersion"))) {
			answer.append("<UpdateStatus>" + UPDATE_AVAILABLE + "</UpdateStatus>");
			answer.append("<DataVersion>" + _dataVersion + "</DataVersion>");
			answer.append("<RecordCount>" + countRecords() + "</RecordCount>");
		} else {
			answer.append("<UpdateStatus>" + UPDATE_NOT_REQUIRED + "</UpdateStatus>");
		}
		return answer.append("</DataStatus>").toString();
	}

	// the <boards> records of the data file
	private int countRecords() {
		int count = 0;
		for (int at = _data.indexOf("<boards>"); at != -1; at = _data.indexOf("<boards>", at + 1)) {
			count++;
		}
		return count;
	}

	// compares dotted versions part by part, e.g. 1.10 is above 1.9
	static int compareVersions(String a, String b) {
		String[] aParts = a.split("\\.");
		String[] bParts = b.split("\\.");
		for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
			int aPart = i < aParts.length ? Integer.parseInt(aParts[i]) : 0;
			int bPart = i < bParts.length ? Integer.parseInt(bParts[i]) : 0;
			if (aPart != bPart) {
				return Integer.compare(aPart, bPart);
			}
		}
		return 0;
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
