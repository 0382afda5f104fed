/*
 * Small string helpers: a builder seeded with a string, a join of parts and a null check.
 */
package common;

public final class StringBuilders {

    public static StringBuilder of(final String str) {
        return new StringBuilder(str);
    }

    /**
     * Parts are joined in order with no separator, e.g. "a", "b" give "ab", and no parts give "".
     */
    public static String concat(final String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Throws NullPointerException when value is null.
     */
    public static void checkValue(final Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
