package app.tracking;

import common.StringBuilders;

import java.util.HashMap;
import java.util.Map;

public final class JsonObject extends HashMap {
	public final String quote(String str) {

		return StringBuilders.concat("\"", str, "\"");
	}

	/** Escapes the backslash, the double quote and the control characters, as JSON needs. */
	public final String escape(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Builds a one-level object. String values are quoted and escaped, and
	 * other values are written unquoted. A null value throws NullPointerException.
	 */
	public final String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		int i = 0;
		for (Map.Entry entry : (java.util.Set<Map.Entry>) entrySet()) {
			String str = (String) entry.getKey();
			Object value = entry.getValue();
			boolean z = value instanceof String;
			String obj = value.toString();
			if (z)
				obj = quote(escape(obj));
			int i2 = i + 1;

			// Adds a comma before every entry except the first.
			if (i > 0) {

				sb.append(",");
			}

			sb.append(quote(escape(str)));
			sb.append(":");
			sb.append(obj);
			i = i2;
		}
		sb.append("}");

		return sb.toString();
	}
}
