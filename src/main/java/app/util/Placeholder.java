/*
 * Stateless singleton; the private constructor makes instance the only object.
 */
package app.util;

public final class Placeholder {

    public static final Placeholder instance = new Placeholder();

    private Placeholder() {
    }
}
