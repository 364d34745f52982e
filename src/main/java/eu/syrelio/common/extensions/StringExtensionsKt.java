/*
 * String helpers for joining optional parts and for testing text for null, empty or blank.
 */
package eu.syrelio.common.extensions;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class StringExtensionsKt {

  /**
   * Join multiple nullable strings. The result will not contain any null or empty values.
   */
  public static final String joinNonBlank(String... values) {
    Intrinsics.checkNotNullParameter(values, "values");
    Collection nonEmpty = new ArrayList();
    for (CharSequence value : values) {
      // Only null and zero-length values are dropped and whitespace-only strings are kept, so
      // joinNonBlank("a", "", "b") gives "a - b".
      if (!(value == null || ((CharSequence) value).length() == 0)) {
        nonEmpty.add(value);
      }
    }
    // A limit of -1 means no truncation, so the "..." marker is never used; if every value is null
    // or empty, the result is an empty string.
    return CollectionsKt.joinToString((Iterable) nonEmpty, (CharSequence) " - ", (CharSequence) "", (CharSequence) "", -1, (CharSequence) "...", (Function1) null);
  }

  public static final boolean isNullOrBlank(@Nullable CharSequence $this$isNullOrBlank) {
    return $this$isNullOrBlank == null || StringsKt.isBlank($this$isNullOrBlank);
  }

  public static final boolean isNotNullOrEmpty(@Nullable CharSequence $this$isNotNullOrEmpty) {
    return !($this$isNotNullOrEmpty == null || $this$isNotNullOrEmpty.length() == 0);
  }
}
