package app.ids;

/**
 * Resource ID constant.
*/
public final class LayoutIds {

  /**
   * Generated layout resource ID.
   */
  public static final int layoutId;

  static {
    layoutId = 2130968671; // 0x7f04005f
  }
}
