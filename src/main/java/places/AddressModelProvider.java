package places;

/**
 * Provides new {@link PlaceSearch.Factory} instances.
 */
public final class AddressModelProvider implements dagger.internal.Factory<PlaceSearch.Factory> {
    /**
     * Returns the shared AddressModelProvider instance.
     * @return the shared AddressModelProvider instance.
     */
    public static final AddressModelProvider getInstance() {
        return AddressModelProvider.SingletonHolder.Instance;
    }

    /**
     * Each call builds a new factory. Only the provider itself is shared.
     */
    public static final PlaceSearch.Factory create() {
        return new PlaceSearch.Factory();
    }

    @Override
    public PlaceSearch.Factory get() {
        return create();
    }

    /**
     * The holder class puts off creating the shared provider until getInstance first reads it.
     */
    private static final class SingletonHolder {
        private static final AddressModelProvider Instance = new AddressModelProvider();
    }
}
