/*
 * Holds three integer identifier constants for small, medium and large margins.
 */
package app.ids2;

public final class DimenIds {

    public static final int marginSmall = 2131165407;

    public static final int marginMedium = 2131165408;

    public static final int marginLarge = 2131165409;
}
