/*
 * Predicate for the activity-result filter in BaseFragment: true only when a result's request code
 * equals the one given at construction, so a matcher built with 7 accepts only 7.
 */
package eu.syrelio.common.base;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.activity.ActivityResult;

final class RequestCodeMatcher extends Lambda<Boolean> implements Function1<ActivityResult, Boolean> {
  final int requestCode;

  RequestCodeMatcher(int i) {
    super(1);
    this.requestCode = i;
  }

  @Override
  public final Boolean invoke(ActivityResult it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it.getRequestCode() == requestCode;
  }
}
