/*
 * Null-tolerant comparison of two Comparable values, forwarding to the shared implementation in
 * b_2.
 */
package tl;

import org.jetbrains.annotations.Nullable;

public final class a_2 extends b_2 {
  @SuppressWarnings("unchecked")
  public static int a(@Nullable final Comparable o1, @Nullable final Comparable o2) {
    return b_2.a(o1, o2);
  }
}
