/*
 * Moshi adapter methods for lists marked @SplitByPipes, which are stored in JSON as a single
 * pipe-separated string.
 */
package eu.syrelio.api.model.order;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public final class PipedStringToArrayConverter {
  @FromJson
  @SplitByPipes
  public final List<String> fromJson(@Nullable String text) {
    // Limit 0 means no limit, so "a||b" yields [a, , b]. A null string yields an empty list.
    List list = text != null ? StringsKt.split(text, new char[]{'|'},
        false, 0) : null;
    if (list == null) {
      list = CollectionsKt.emptyList();
    }
    return list;
  }

  @ToJson
  @Nullable
  public final String toJson(@SplitByPipes @Nullable List<String> list) {
    // Limit -1 turns off truncation.
    return list == null ? null : CollectionsKt.joinToString(list, "|", "", "", -1, "...", null);
  }
}
