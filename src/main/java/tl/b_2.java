/*
 * Orders null before any value: a(null, "x") is -1, a("x", null) is 1, and identical references,
 * including two nulls, give 0.
 */
package tl;

import org.jetbrains.annotations.Nullable;

class b_2 {
  public static <T extends Comparable<?>> int a(@Nullable final T o1, @Nullable final T o2) {
    if (o1 == o2) {
      return 0;
    } else if (o1 == null) {
      return -1;
    } else if (o2 == null) {
      return 1;
    }

    return ((Comparable<T>) o1).compareTo(o2);
  }
}
