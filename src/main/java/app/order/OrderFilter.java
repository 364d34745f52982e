/*
 * Names the order type lists passed with order fetches; toString returns the pipe-separated list,
 * which is the same for both constants.
 */
package app.order;

public enum OrderFilter {
    ALL("FIX|STATUS|DYNAMISCH|FAHRERFAHRZEUG"),
    IN_PROGRESS("FIX|STATUS|DYNAMISCH|FAHRERFAHRZEUG");

    private final String types;

    @Override
    public final String toString() {
        return types;
    }

    OrderFilter(final String types) {
        this.types = types;
    }
}
