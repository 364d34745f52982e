package eu.syrelio.common.extensions;

import android.content.Intent;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a list of {@link Parcelable}s into a {@link Intent} binder. When a {@link List} that already is an
 * {@link ArrayList} is provided, it is used. Otherwise it is converted to one.
 */
public final class IntentExtensionsKt {

  public static final <T extends android.os.Parcelable> Intent putParcelableList(Intent intent, String name, List<? extends T> value) {
    Intrinsics.checkNotNullParameter(intent, "<this>");
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(value, "value");
    // Reuses an ArrayList as given without copying; any other list is copied once.
    ArrayList list = value instanceof ArrayList ? (ArrayList) value : null;
    if (list == null) {
      list = new ArrayList(value);
    }
    Intent putParcelableArrayListExtra = intent.putParcelableArrayListExtra(name, list);
    Intrinsics.checkNotNullExpressionValue(putParcelableArrayListExtra, "putParcelableArrayListEx\u2026t<T> ?: ArrayList(value))");
    return putParcelableArrayListExtra;
  }
}
