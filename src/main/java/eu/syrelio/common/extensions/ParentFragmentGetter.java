package eu.syrelio.common.extensions;

import androidx.fragment.app.Fragment;

import cm.Function1;

import dm.Intrinsics;
import dm.Lambda;

import ln.Nullable;

public final class ParentFragmentGetter extends Lambda<Fragment> implements Function1<Fragment, Fragment> {
  public static final ParentFragmentGetter INSTANCE = new ParentFragmentGetter();

  public ParentFragmentGetter() {
    super(1);
  }

  @Override
  @Nullable
  public final Fragment invoke(Fragment it) {
    Intrinsics.f(it, "it");
    // Null when the fragment is attached straight to an activity.
    return it.getParentFragment();
  }

}
