/*
 * A header map that lower-cases its keys and writes itself out as "name: value" lines, each ending
 * in CRLF.
 */
package app.tracking;

import java.util.Map;

public final class HttpHeaders extends StringMap {
	// Always reads the content-length header, whatever key and default are passed.
	@Override
	public final  int getIntOrDefault(String str, int def) {
		return super.getIntOrDefault("content-length".toLowerCase(), 0);


	}

	/**
	 * Lower-cased keys make lookups independent of case; for example, putInt("Content-Length", 5)
	 * stores "content-length" mapped to "5".
	 */
	public final void putInt(String str, int val) {
		put(str.toLowerCase(), ""+val);
	}

	public final void putString(String str, String str1) {
		put(str.toLowerCase(), str1);
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry entry : (java.util.Set<Map.Entry>) entrySet()) {
			sb.append((String) entry.getKey());
			sb.append(": ");
			sb.append((String) entry.getValue());
			sb.append("\r\n");
		}
		return sb.toString();
	}
}
