package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the licence server, which cannot be had. It refuses every request (any method, path or
 * host) with status 200, in the words that the request's caller reads as a refusal: "failed" to
 * updaterefcode (the referral update), the refusal text MESSAGE to every other request. It never
 * registers anything.
 * Tests and the start call LicenceServerStub.start() (in @BeforeClass): it listens on a free port of
 * 127.0.0.1 and sets the JVM properties http.proxyHost=127.0.0.1 and http.proxyPort=<that port>, so the
 * app's plain-HTTP requests (register.WSMain) reach it instead of the code's server. Started once per JVM.
 */
public class LicenceServerStub {
	public static final String MESSAGE = "Sorry, this device is not licensed. Please contact your distributor.";
	private static HttpServer server;

	public static synchronized int start() throws Exception {
		if (server == null) {
			server = serve();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	private static HttpServer serve() throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			String query = exchange.getRequestURI().getRawQuery();
			boolean referral = query != null && query.contains("message=updaterefcode!");
			byte[] body = (referral ? "failed" : MESSAGE).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "licence-stub");
			t.setDaemon(true);
			return t;
		}));
		s.start();
		return s;
	}
}
