/*
 * Reads a required value from a SavedStateHandle and throws IllegalStateException when the key is
 * absent or maps to null. Otherwise it returns the value with an unchecked cast to the caller's
 * type.
 */
package app.bundle;

import androidx.lifecycle.SavedStateHandle;

import kotlin.jvm.internal.Intrinsics;

import app.bundle.ArgKeys;

public final class SavedStateHandleExtensionsKt {

  public static final <T> T requireValue(SavedStateHandle $this$getValue, String typedKey) {
    Intrinsics.checkNotNullParameter($this$getValue, "$this$getValue");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");
    // Checks for the key first, so a missing key and a stored null give different messages.
    if (!$this$getValue.contains(typedKey)) {
      throw new IllegalStateException(("SavedStateHandle does not contain a value associated " +
              "with the key " + ArgKeys.quote(typedKey))
              .toString());
    } else {
      Object value = $this$getValue.get(typedKey);
      if (value == null) {
        throw new IllegalStateException((
            "Value associated with the key " + (ArgKeys.quote(typedKey) + " is null")).toString());
      } else {
        return (T) value;
      }
    }
  }
}
