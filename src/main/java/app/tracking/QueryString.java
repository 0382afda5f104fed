/*
 * A map of URL query-string pairs. parse splits the text on & and = and decodes it as UTF-8, and
 * toString joins the entries back with UTF-8 encoding.
 */
package app.tracking;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public final class QueryString extends StringMap {

	static {
		  parse("");
	}

	/**
	 * For example, {"a b": "x&y"} becomes a+b=x%26y. Entries appear in HashMap iteration order,
	 * not insertion order.
	 */
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry entry : (java.util.Set<Map.Entry>) entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			Object key = entry.getKey();
			Object encode = entry.getValue();

			try {
					key = URLEncoder.encode(String.valueOf(key),
                                            "UTF-8");
			} catch (UnsupportedEncodingException e) {
				key = URLEncoder.encode(String.valueOf(key));
			}
			sb.append((String) key);
			sb.append("=");
			try {
				encode = URLEncoder.encode(String.valueOf(encode),
                                           "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				encode = URLEncoder.encode(String.valueOf(encode));
			}
			sb.append((String) encode);
		}
		return sb.toString();
	}

	/**
	 * For example, "a=b&c" yields a mapped to b and c mapped to "". ++inde moves past the '=' only
	 * after the key substring is taken, and "a=" gives an empty value. A part with no '=' or
	 * starting with '=' is kept whole and undecoded as the key. A bad escape stops parsing and
	 * returns the pairs read so far.
	 */
	static public QueryString parse(String str) {
		QueryString st = new QueryString();
		try {
			for (String split2 : str.split("&")) {
				int inde = split2.indexOf("=");

				st.put(inde > 0 ? URLDecoder.decode(split2.substring(0, inde),
                                                    "UTF-8") : split2, inde > 0 && split2.length() > ++inde ? URLDecoder.decode(split2.substring(
                        inde),
                        "UTF-8") : "");

			}
		} catch (Exception e) {

		}
		return st;
	}
}
