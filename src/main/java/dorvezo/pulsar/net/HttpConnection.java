package dorvezo.pulsar.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * Fetches pages on their own threads. A key's status is 0 while its fetch runs, 1 once its body
 * is in contentMap, and -1 when the fetch failed.
 */
public class HttpConnection {
	public static Map<String, Integer> statusMap = new Hashtable<String, Integer>();
	public static Map<String, String> contentMap = new Hashtable<String, String>();

	public static void startGet(final String url, final String key) {
		statusMap.put(key, 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					BufferedReader in = new BufferedReader(new InputStreamReader(
							conn.getInputStream(), "UTF-8"));
					StringBuilder body = new StringBuilder();
					for (String line = in.readLine(); line != null; line = in.readLine())
						body.append(line);
					in.close();
					contentMap.put(key, body.toString().trim());
					statusMap.put(key, 1);
				} catch (IOException e) {
					statusMap.put(key, -1);
				}
			}
		}, "HttpConnection").start();
	}

	/**
	 * Opens the page in the browser.
	 */
	public static void openInternet(String url, Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
