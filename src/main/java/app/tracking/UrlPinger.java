/*
 * Requests a URL in one of two modes. Mode 0 fetches it with 15-second timeouts and reads part of
 * the body, ignoring errors. Any other mode requests it, reports the response code to PingReporter
 * and clears PingReporter.sending when it finishes.
 */
package app.tracking;

import android.util.Log;

import ads.formats.PingReporter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlPinger implements Runnable {
	public final int mode;
	public final String url;

	public UrlPinger(String str, int i) {
		this.mode = i;
		this.url = str;
	}

	public final void run() {
		int i = this.mode;
		String str = this.url;
		switch (i) {
			case 0:
				// Fetches the URL and reads the first 16 KiB of the body.
				try {
					HttpURLConnection con =(HttpURLConnection) new URL(str).openConnection();
					con.setConnectTimeout(15000);
					con.setReadTimeout(15000);
					con.setDoInput(true);
					con.connect();
					  InputStream stream= con.getInputStream();
					// readFully throws EOFException, an IOException caught below, when the body is
					// shorter than 16384 bytes.
					new DataInputStream(stream).readFully(new byte[16384]);
					int pecde =MessageServiceBase.defaultCode;
				} catch (IOException e) {
				}
				return;
			default:
			// Requests the URL and reports the response code.
			try {
				HttpURLConnection conn =(HttpURLConnection) new URL(str).openConnection();
				conn.connect();
				conn.setInstanceFollowRedirects(true);
				int c = conn.getResponseCode();
				// Only codes 200 to 299 count as success; for example, a 404 is reported as a
				// failure with a null exception.
				if (c<200||c>=300)
					PingReporter.reportFailure(str,  null,c);
				else
					PingReporter.reportSuccess(str, c);
			} catch (IOException e) {
				// An I/O failure is reported with code 0 and the exception.
				PingReporter.reportFailure(str, e, 0);
				Log.e("PBSender", e.toString());
			} finally {
				// Clears the sending flag whether the request succeeded or failed.
				PingReporter.sending = false;
			}}
	}
}
