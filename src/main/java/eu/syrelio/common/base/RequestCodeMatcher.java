package eu.syrelio.common.base;

import dm.Intrinsics;
import dm.Lambda;

import cm.Function1;

import of.ActivityResult;

/**
 * Predicate that keeps only the activity results whose request code equals the given one.
 */
final class RequestCodeMatcher extends Lambda<Boolean> implements Function1<ActivityResult, Boolean> {
  final int requestCode;

  RequestCodeMatcher(int i) {
    super(1);
    this.requestCode = i;
  }

  @Override
  public final Boolean invoke(ActivityResult it) {
    Intrinsics.f(it, "it");
    return it.getRequestCode() == requestCode;
  }
}
