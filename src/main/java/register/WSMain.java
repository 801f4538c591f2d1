package register;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP calls to the licence server.
 */
public class WSMain {

	/** GET of url; returns the response body, or "" when the call fails. */
	public String getRawResultViaGetCall(String url) {
		// A failed GET returns "" here, but a failed POST below returns null, so callers of each
		// must check for a different value.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 15 seconds: one for connecting and one for each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** POST of jsonPost to url; returns the response body, or null when the call fails. */
	public String GetUrlResponse(String jsonPost, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(jsonPost.getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the whole body as UTF-8. An error status makes getInputStream throw, so the caller's
	 * catch returns its failure value.
	 */
	private String read(HttpURLConnection conn) throws Exception {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			body.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}
}
