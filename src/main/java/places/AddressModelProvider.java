package places;

/**
 * Provides new {@link AddressModel.Factory} instances.
 */
public final class AddressModelProvider implements inject.Factory<AddressModel.Factory> {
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
    public static final AddressModel.Factory create() {
        return new AddressModel.Factory();
    }

    @Override
    public AddressModel.Factory get() {
        return create();
    }

    /**
     * The holder class puts off creating the shared provider until getInstance first reads it.
     */
    private static final class SingletonHolder {
        private static final AddressModelProvider Instance = new AddressModelProvider();
    }
}
