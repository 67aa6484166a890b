/*
 * Stand-in for the company's web service (test and run aid, not app code): a small working
 * replacement on the JDK's HttpServer, listening on 127.0.0.1. It answers the SOAP operations the
 * app sends (POST /Service.asmx, operation in SOAPAction or the Body's first element) from its
 * own data (Store, seeded from seed.txt), stores what the app posts, takes uploaded images
 * (POST /UploadImage, served back under /Uploads/) and the survey module's JSON call
 * (GET /Service.asmx/GetSurveyListByUserIdBySync?...) and serves the sales history file
 * (GET /files/...). GET /store/<table> lists a table's rows.
 *
 * Build and start (from the project root):
 *   javac -d target/server $(find stubs/server -name '*.java')
 *   java -cp target/server standin.StandInServer 8080 [stubs/server/seed.txt]
 * The app reaches it with the system property alseer.server=http://127.0.0.1:8080/ (or the
 * preference SERVER_URL). From a test: StandInServer server = StandInServer.start(port).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {

	public final Store store;
	private final HttpServer server;
	private final File uploads;
	private final Operations operations;

	private StandInServer(int port, File seed) throws IOException {
		store = new Store(seed);
		operations = new Operations(store);
		uploads = Files.createTempDirectory("standin-uploads").toFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Service.asmx", this::service);
		server.createContext("/UploadImage", this::uploadImage);
		server.createContext("/Uploads/", this::download);
		server.createContext("/store/", this::listTable);
		server.createContext("/files/", this::salesHistory);
		server.start();
	}

	/** Starts the stand-in on the port with the default seed (stubs/server/seed.txt, or -Dstandin.seed). */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port, new File(System.getProperty("standin.seed", "stubs/server/seed.txt")));
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java -cp target/server standin.StandInServer <port> [seed file]");
			System.exit(2);
		}
		StandInServer standIn = new StandInServer(Integer.parseInt(args[0]),
				new File(args.length > 1 ? args[1] : System.getProperty("standin.seed", "stubs/server/seed.txt")));
		System.out.println("stand-in server on http://127.0.0.1:" + standIn.port() + "/");
	}

	private void service(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (exchange.getRequestMethod().equals("GET") && path.startsWith("/Service.asmx/")) {
				send(exchange, 200, "application/json", operations.survey(query(exchange.getRequestURI().getRawQuery())));
				return;
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			Element operation = firstBodyElement(document.getDocumentElement());
			String op = operation.getLocalName();
			String reply;
			try {
				reply = "<" + op + "Result>" + operations.answer(op, operation) + "</" + op + "Result>";
			} catch (Operations.Unsupported e) {
				send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
						+ Operations.escape(e.getMessage()) + "</faultstring></soap:Fault>"));
				return;
			}
			send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + op + "Response xmlns=\"http://tempuri.org/\">" + reply + "</" + op + "Response>"));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
					+ Operations.escape("" + e) + "</faultstring></soap:Fault>"));
		}
	}

	private static Element firstBodyElement(Element envelope) {
		for (Node n = envelope.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && "Body".equals(n.getLocalName()))
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
					if (c instanceof Element)
						return (Element) c;
		throw new IllegalArgumentException("no SOAP Body operation");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	/** Keeps the posted file under its folder and answers with the server path the app stores. */
	private void uploadImage(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String folder = query.getOrDefault("folder", "Images").replaceAll("[^A-Za-z0-9_-]", "");
		String name = new File(query.getOrDefault("name", "image.jpg")).getName();
		File dir = new File(uploads, folder);
		dir.mkdirs();
		Files.write(new File(dir, name).toPath(), exchange.getRequestBody().readAllBytes());
		Map<String, String> row = new LinkedHashMap<>();
		row.put("Folder", folder);
		row.put("Name", name);
		store.insert("uploads", row);
		send(exchange, 200, "text/plain", "../Uploads/" + folder + "/" + name);
	}

	private void download(HttpExchange exchange) throws IOException {
		File file = new File(uploads, exchange.getRequestURI().getPath().substring("/Uploads/".length()));
		if (!file.isFile() || !file.getCanonicalPath().startsWith(uploads.getCanonicalPath())) {
			send(exchange, 404, "text/plain", "not found");
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	/**
	 * A route's sales history database (GetSalesHistoryData's FileUrl): the file of that name in
	 * stubs/server/files when there is one, else an empty file, which SQLite opens as an empty
	 * database (the route has no sales history yet).
	 */
	private void salesHistory(HttpExchange exchange) throws IOException {
		File file = new File(System.getProperty("standin.files", "stubs/server/files"),
				new File(exchange.getRequestURI().getPath()).getName());
		byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private void listTable(HttpExchange exchange) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> row : store.rows(exchange.getRequestURI().getPath().substring("/store/".length())))
			sb.append(row).append('\n');
		send(exchange, 200, "text/plain; charset=utf-8", sb.toString());
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> map = new LinkedHashMap<>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return map;
	}

	private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
