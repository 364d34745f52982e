package app.bundle;

import android.content.Intent;
import android.os.BaseBundle;

import kotlin.jvm.internal.Intrinsics;

import app.bundle.ArgKeys;

/**
 * Intent helper that fails loudly instead of returning a null extra.
 */
public final class IntentExtensionsKt {

  /**
   * Returns the string extra associated with the given key or throws an [IllegalStateException]
   * if the extras do not contain the key or its value is `null`.
   *
   * @param typedKey the name of the extra desired
   * @see [getStringExtra()][Intent.getStringExtra]
   */
  public static final String requireStringExtra(Intent $this$requireStringExtra,
      String typedKey) {
    Intrinsics.checkNotNullParameter($this$requireStringExtra, "$this$requireStringExtra");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");

    BaseBundle extras = $this$requireStringExtra.getExtras();
    // An intent without any extras counts as missing the key.
    boolean hasKey = extras != null && extras.containsKey(typedKey);
    if (!hasKey) {
      throw new IllegalStateException((
          "Intent extras does not contain a value associated with key " + ArgKeys.quote(typedKey)).toString());
    } else {
      String stringExtra = $this$requireStringExtra.getStringExtra(typedKey);
      // Reached when the key holds null or a non-String value, since getStringExtra returns null
      // for both.
      if (stringExtra == null) {
        throw new IllegalStateException((
            "Value associated with the key " + (ArgKeys.quote(typedKey) + " is null")).toString());
      } else {
        return stringExtra;
      }
    }
  }
}
