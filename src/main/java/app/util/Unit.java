/*
 * Stateless singleton whose toString prints the same text as kotlin.Unit.
 */
package app.util;

public final class Unit {

    public static final Unit instance = new Unit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }

    private Unit() {
    }
}
