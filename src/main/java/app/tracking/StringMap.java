package app.tracking;

import java.util.HashMap;

/**
 * A map of String values whose lookups fall back to a caller's default.
 */
public abstract class  StringMap extends HashMap {
	/**
	 * Returns i for a missing, empty or non-integer value; for example, "12x" gives i.
	 */
	public   int getIntOrDefault(String str, int i) {
        String str2 =     (String) get(str);
		if (str2 != null && !str2.isEmpty()) {
			try {
				return Integer.parseInt(str2);
			} catch (Exception e) {
				return i;
			}
		}  return i;
	}

	public final String getOrDefault(String str, String str1) {
        	String str2 =     (String) get(str);

		return str2 !=null ? str2 : str1;
	}
}
