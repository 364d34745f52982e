package app.bundle;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.bundle.ArgKeys;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Typed Bundle getters that pick the class-checked API from SDK 33 on and the older untyped one
 * before it.
 */
public final class BundleExtensionsKt {

  /**
   * Returns the value associated with the given key or `null`.
   *
   * @param typedKey the typedKey for the element
   * @return the value associated with the given key or `null`.
   */
  @Nullable
  public static final <T extends Parcelable> T getParcelable(Bundle bundle,
      String typedKey, Class<T> clazz) {
    Intrinsics.checkNotNullParameter(bundle, "$this$getParcelable");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");
    Intrinsics.checkNotNullParameter(clazz, "clazz");

    // The class-taking overload exists only from SDK 33; older releases fall back to the
    // deprecated untyped call.
    if (Build.VERSION.SDK_INT >= 33) {
      return (T) bundle.getParcelable(typedKey, clazz);
    }

    return bundle.getParcelable(typedKey);
  }

  /**
   * Returns the stored list, or null when the key is absent or holds null.
   */
  @Nullable
  public static final <T extends Parcelable> List<T> getParcelableList(
      Bundle bundle, String typedKey, Class<T> clazz
  ) {
    Intrinsics.checkNotNullParameter(bundle, "$this$getParcelableList");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");
    Intrinsics.checkNotNullParameter(clazz, "clazz");

    if (Build.VERSION.SDK_INT >= 33) {
      return bundle.getParcelableArrayList(typedKey, clazz);
    }

    return bundle.getParcelableArrayList(typedKey);
  }

  /**
   * Below SDK 33 the value is only cast, so a wrong type shows up as a ClassCastException at the
   * caller.
   */
  @Nullable
  public static final <T extends Serializable> T getSerializable(
      Bundle bundle, String typedKey, Class<T> clazz
  ) {
    Intrinsics.checkNotNullParameter(bundle, "$this$getSerializable");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");
    Intrinsics.checkNotNullParameter(clazz, "clazz");

    if (Build.VERSION.SDK_INT >= 33) {
      return (T) bundle.getSerializable(typedKey, clazz);
    }

    return (T) bundle.getSerializable(typedKey);
  }

  /**
   * Inserts an [ArrayList] value into the mapping of this Bundle, replacing any existing value
   * for the given key.
   *
   * @param typedKey the typedKey
   * @param value    the list to store; copied into an ArrayList if it is not one already
   */
  public static final <T extends Parcelable> void putParcelableList(Bundle bundle,
      String typedKey, List<? extends T> value) {
    Intrinsics.checkNotNullParameter(bundle, "$this$putParcelableList");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");
    Intrinsics.checkNotNullParameter(value, "value");
    // putParcelableArrayList takes only an ArrayList, so any other List is copied first; an
    // ArrayList is stored as is.
    bundle.putParcelableArrayList(typedKey,
        (ArrayList<T>) (value instanceof ArrayList ? (ArrayList<? extends T>) value : new ArrayList<>(value)));
  }

  /**
   * Returns the value associated with the given key or throws an [IllegalStateException] if:
   *
   *  * there is no value associated with the given key OR
   *  * the value associated with the given key is `null`
   *
   * @throws IllegalStateException if the value associated with the given key does not exist.
   * @throws IllegalStateException if the value associated with the given key is `null`.
   */
  public static final <T extends Parcelable> T requireParcelable(Bundle bundle,
      String typedKey, Class<T> clazz) {
    Intrinsics.checkNotNullParameter(bundle, "$this$requireParcelable");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");
    Intrinsics.checkNotNullParameter(clazz, "clazz");
    // The key check comes first so a missing key and a stored null give different messages.
    if (!bundle.containsKey(typedKey)) {
      throw new IllegalStateException((
          "Bundle does not contain a value associated with key " + ArgKeys.quote(typedKey)).toString());
    } else {
      Object parcelable = getParcelable(bundle, typedKey, clazz);
      if (parcelable == null) {
        throw new IllegalStateException((
            "Value associated with the key " + (ArgKeys.quote(typedKey) + " is null")).toString());
      } else {
        return (T) parcelable;
      }
    }
  }

  /**
   * Like requireParcelable but for a list; an empty list is returned, not rejected.
   */
  public static final <T extends Parcelable> List<T> requireParcelableList(Bundle bundle, String typedKey,
      Class<T> clazz) {
    Intrinsics.checkNotNullParameter(bundle, "$this$requireParcelableList");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");
    Intrinsics.checkNotNullParameter(clazz, "clazz");
    if (!bundle.containsKey(typedKey)) {
      throw new IllegalStateException((
          "Bundle does not contain a value associated with key " + ArgKeys.quote(typedKey)).toString());
    } else {
      List<T> list = getParcelableList(bundle, typedKey, clazz);
      if (list == null) {
        throw new IllegalStateException((
            "Value associated with the key " + (ArgKeys.quote(typedKey) + " is null")).toString());
      } else {
        return list;
      }
    }
  }

  /**
   * Like requireParcelable but for a Serializable value.
   */
  public static final <T extends Serializable> T requireSerializable(
      Bundle bundle, String typedKey, Class<T> clazz
  ) {
    Intrinsics.checkNotNullParameter(bundle, "$this$requireSerializable");
    Intrinsics.checkNotNullParameter(typedKey, "typedKey");
    Intrinsics.checkNotNullParameter(clazz, "clazz");
    if (!bundle.containsKey(typedKey)) {
      throw new IllegalStateException((
          "Bundle does not contain a value associated with key " + ArgKeys.quote(typedKey)).toString());
    } else {
      Object serializable = getSerializable(bundle, typedKey, clazz);
      if (serializable == null) {
        throw new IllegalStateException((
            "Value associated with the key " + (ArgKeys.quote(typedKey) + " is null")).toString());
      } else {
        return (T) serializable;
      }
    }
  }
}
