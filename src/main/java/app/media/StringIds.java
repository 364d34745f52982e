/*
 * Holds one integer identifier constant for the application's name string.
 */
package app.media;

public final class StringIds {

    public static final int appName = 2131952141;
}
