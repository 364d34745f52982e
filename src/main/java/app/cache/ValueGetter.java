package app.cache;

import dm.w_2;

import ln.a_2;

/**
 * Extracts the data from a TimedValue, dropping its timestamp.
 */
final class ValueGetter extends w_2 {

    public static final ValueGetter instance = new ValueGetter();

    @Override
    @a_2
    public Object get(@a_2 final Object object) {
        return ((TimedValue) object).getData();
    }

    ValueGetter() {
        super(TimedValue.class, "data", "getData()Ljava/lang/Object;", 0);
    }
}
