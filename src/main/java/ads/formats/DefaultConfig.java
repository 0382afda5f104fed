/*
 * Supplies one fixed ClientConfig to every caller of current(); it is built once at class load,
 * with its status set to "E".
 */
package ads.formats;

public final class DefaultConfig implements ConfigSource {

    public static final ClientConfig CONFIG;

    static {
        MessageBuilder builder = ClientConfig.newBuilder();
        builder.prepare();
        ClientConfig.setStatus((ClientConfig) builder.message, "E");
        CONFIG = (ClientConfig) builder.build();
    }

    @Override
    public final ClientConfig current() {
        return CONFIG;
    }
}
