/*
 * Fragment base that owns two disposable bins and turns onActivityResult callbacks into an Rx
 * stream. Subscriptions added to the view bin are cleared in onDestroyView, and those in the stop
 * bin in onStop, which ties their life to those callbacks. startForResult returns a Maybe that
 * launches the activity on subscription and emits the first result whose request code matches.
 * onDestroy completes the stream.
 */
package eu.syrelio.common.base;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import app.activity.ActivityResult;

import app.viewmodel.ViewModelFactory;

/**
 * Shorthand base class for Fragments.
 */
public abstract class BaseFragment extends Fragment {

  public Map<Integer, View> viewCache;
  public ViewModelFactory viewModelFactory;
  private final CompositeDisposable viewDisposables = new CompositeDisposable();
  private final CompositeDisposable stopDisposables = new CompositeDisposable();
  /**
   * A PublishSubject delivers only to current subscribers, so a result that arrives while nobody
   * is subscribed is lost.
   */
  private final PublishSubject<ActivityResult> activityResults;

  {
    this.viewCache = new LinkedHashMap<>();
    PublishSubject<ActivityResult> subject = PublishSubject.create();
    Intrinsics.checkNotNullExpressionValue(subject, "create<ActivityResult>()");
    this.activityResults = subject;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    activityResults.onNext(new ActivityResult(requestCode, resultCode, data));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    activityResults.onComplete();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // clear disposes the held subscriptions but leaves the bin usable for the next view.
    viewDisposables.clear();
    clearViewCache();
  }

  @Override
  public void onStop() {
    super.onStop();
    stopDisposables.clear();
  }

  private final Maybe<ActivityResult> resultFor(int requestCode) {
    RequestCodeMatcher matcher = new RequestCodeMatcher(requestCode);
    // firstElement ends after one match, so each Maybe serves a single result; if onDestroy
    // completes the subject first, the Maybe completes empty.
    Observable<ActivityResult> filtered = activityResults.filter(result -> matcher.invoke(result));
    Maybe<ActivityResult> first = filtered.firstElement();
    Intrinsics.checkNotNullExpressionValue(first, "requestCode: Int): Maybe\u2026uestCode }.firstElement()");
    return first;
  }

  public static final CompositeDisposable viewDisposablesOf(BaseFragment fragment) {
    return fragment.viewDisposables;
  }

  public static final CompositeDisposable stopDisposablesOf(BaseFragment fragment) {
    return fragment.stopDisposables;
  }

  public final Maybe<ActivityResult> startForResult(Intent intent, int requestCode) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    Maybe<ActivityResult> resultOf = resultFor(requestCode);
    // Launching in doOnSubscribe ties the start to subscription: nothing launches until
    // subscribed, and each new subscription launches the activity again.
    return resultOf.doOnSubscribe(disposable -> startActivityForResult(intent, requestCode));
  }

  public void clearViewCache() {
    viewCache.clear();
  }

  protected final CompositeDisposable getViewDisposables() {
    return viewDisposables;
  }

  protected final CompositeDisposable getStopDisposables() {
    return stopDisposables;
  }

  public final ViewModelFactory getViewModelFactory() {
    ViewModelFactory factory = viewModelFactory;
    if (factory != null) {
      return factory;
    }
    // Throws if the factory was never assigned; the return after it is never reached.
    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
    return null;
  }
}
