/*
 * Function object mapping a fragment to its parent fragment, or to null when the fragment is
 * attached directly to an activity; INSTANCE offers a ready-made instance.
 */
package eu.syrelio.common.extensions;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class ParentFragmentGetter extends Lambda<Fragment> implements Function1<Fragment, Fragment> {
  public static final ParentFragmentGetter INSTANCE = new ParentFragmentGetter();

  public ParentFragmentGetter() {
    super(1);
  }

  @Override
  @Nullable
  public final Fragment invoke(Fragment it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it.getParentFragment();
  }

}
