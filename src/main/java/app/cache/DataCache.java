package app.cache;

public interface DataCache<T> extends DataSource<T> {

    void save(final T data);

    void clear();

    /**
     * Holds the default body of clear, which does nothing.
     */
    final class DefaultImpls {

        /**
         * Default clear implementation; does nothing.
         */
        public static <T> void clearCache(final DataCache<T> self) {}
    }

    DataCache.NoCacheFactory factory = NoCacheFactory.instance;

    /**
     * Produces caches that store nothing, for callers that need a DataCache with caching turned
     * off.
     */
    final class NoCacheFactory {

        static final NoCacheFactory instance = new NoCacheFactory();

        /**
         * Returns a cache instance that does not store any data.
         */
        public final <T> DataCache<T> create() {
            return new NoCache();
        }

        private NoCacheFactory() {}
    }
}
