/*
 * Holds a single integer identifier constant for a fragment layout.
 */
package app.ids2;

public final class LayoutIds {

    public static final int fragmentLayout = 2130969438;
}
