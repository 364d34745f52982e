/*
 * Holds three view ID constants, set once in the static initializer and read-only afterwards.
 */
package app.ids;

/**
 * View ID constants.
*/
public final class ViewIds {

  public static final int firstViewId;

  public static final int secondViewId;

  public static final int thirdViewId;

  static {
    firstViewId = 2131362198; // 0x7f0a0196
    secondViewId = 2131362546; // 0x7f0a02f2
    thirdViewId = 2131362606; // 0x7f0a032e
  }
}
