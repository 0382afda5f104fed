package naming;

public final class NameUtils {

    /**
     * A manager's numbered name, e.g. "NativeManager" and 2 give "NativeManager2".
     */
    public static String withSuffix(final String name, final int number) {
        return name + number;
    }

    /**
     * Name of a config update error code.
     */
    public static String codeName(final int code) {
        switch (code) {
            case 1: return "CONFIG_UPDATE_STREAM_ERROR";
            case 2: return "CONFIG_UPDATE_MESSAGE_INVALID";
            case 3: return "CONFIG_UPDATE_NOT_FETCHED";
            case 4: return "CONFIG_UPDATE_UNAVAILABLE";
            default: return "UNKNOWN";
        }
    }
}
