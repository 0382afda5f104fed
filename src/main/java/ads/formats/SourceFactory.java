/*
 * An abstract SourceProvider whose subclasses build an AdSource from a config, a context and an
 * IndexedSupplier.
 */
package ads.formats;

public abstract class SourceFactory implements SourceProvider {
    public abstract AdSource createSource(AdConfig config, AdContext context, support.IndexedSupplier supplier);
}
