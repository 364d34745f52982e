package app.ids;

/**
 * Resource ID constant.
*/
public final class ResourceIds {

  /**
   * Generated resource ID.
   */
  public static final int resourceId;

  static {
    resourceId = 2131558467; // 0x7f0d0043
  }
}
