/*
 * Dagger factory for ServicesHelper.
 */
package app.core;

import dagger.internal.Factory;

public final class ServicesHelperFactory implements Factory<ServicesHelper> {
    /**
     * get builds a new ServicesHelper on every call; this factory caches nothing.
     */
    public ServicesHelper get() {
        return create();
    }

    public static ServicesHelperFactory getInstance() {
        return ServicesHelperFactory.SingletonHolder.INSTANCE;
    }

    public static ServicesHelper create() {
        return new ServicesHelper();
    }

    /**
     * The holder class creates the factory singleton on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final ServicesHelperFactory INSTANCE =
                new ServicesHelperFactory();
    }
}
