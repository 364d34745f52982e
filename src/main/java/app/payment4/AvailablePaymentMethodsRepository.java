/*
 * Builds one shared stream of the payment method types the API offers. On HMS devices the
 * Braintree Google Pay type is removed from it. The fetch is wrapped in a Resource and filtered.
 * It is fetched again each time the refresh subject emits after a fetch has completed. The result
 * is combined with a cached ready-to-pay signal, so no value reaches subscribers until that signal
 * has emitted. The combined stream is published and auto-connected, so all subscribers of
 * getAvailablePaymentMethods share one upstream subscription.
 */
package app.payment4;

import app.api.ApiService;
import app.core.ServicesHelper;
import app.pay.ReadyToPayChecker;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.payment.PaymentMethodTypesResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.rxkotlin.Observables;
import io.reactivex.subjects.PublishSubject;

import app.resource.Resource;
import app.resource.RxExtensions;

import kotlin.Unit;

public final class AvailablePaymentMethodsRepository {
    /**
     * Each emission starts one new fetch. A PublishSubject replays nothing, so a refresh emitted
     * before any fetch has completed is never seen by the repeat logic.
     */
    private final PublishSubject<Unit> refreshSubject;
    private final Observable<Resource<PaymentMethodTypesResult>> paymentMethods;
    private final Observable<Resource<PaymentMethodTypesResult>> availablePaymentMethods;

    public AvailablePaymentMethodsRepository(ApiService apiService, ReadyToPayChecker readyToPayChecker, ServicesHelper servicesHelper) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(readyToPayChecker, "payUtil");
        Intrinsics.checkNotNullParameter(servicesHelper, "servicesHelper");
        PublishSubject<Unit> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create()");
        this.refreshSubject = subject;
        Observable<PaymentMethodTypesResult> paymentMethodTypes = apiService.getPaymentMethodTypes(null, null, null);
        Intrinsics.checkNotNullExpressionValue(paymentMethodTypes, "apiService.paymentMethodTypes");
        // The raw API result is wrapped in a Resource, and PaymentMethodTypesFilter is applied to
        // its data, so the HMS filtering happens before any caller sees the types.
        Observable filteredTypes = RxExtensions.mapData(RxExtensions.wrapResource(paymentMethodTypes, null, 1, null), new PaymentMethodTypesFilter(servicesHelper));

        // Reloads the payment method types whenever the refresh subject emits
        final class RefreshTrigger extends Lambda<ObservableSource<?>> implements Function1<Observable<Object>, ObservableSource<?>> {
            RefreshTrigger() {
                super(1);
            }

            /**
             * Ignores the completion notification it receives and hands back the repository's
             * refresh subject as the signal for the next fetch.
             */
            private static final ObservableSource refreshSignal(AvailablePaymentMethodsRepository repository, Object it) {
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                return AvailablePaymentMethodsRepository.getRefreshSubject(repository);
            }

            @Override
            public final ObservableSource<?> invoke(Observable<Object> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AvailablePaymentMethodsRepository repository = AvailablePaymentMethodsRepository.this;
                // switchMap drops the previous subscription to the subject on each new completion.
                // Each refresh emission therefore leads to exactly one resubscription of the
                // fetch.
                return it.switchMap(o -> refreshSignal(repository, o));
            }
        }

        Function1 refreshTrigger = new RefreshTrigger();
        // repeatWhen subscribes to the fetch chain again, which makes a new API call, whenever the
        // handler stream emits. Example: the first fetch completes, then refresh emits, and a
        // second call is made; a refresh sent before that first completion is lost.
        this.paymentMethods = filteredTypes.repeatWhen(o -> applyRefreshTrigger(refreshTrigger, o));
        Observables combineFunction = Observables.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(this.paymentMethods, "paymentMethods");
        // cache() runs the ready-to-pay check at most once for this chain and replays its result
        // to any later subscriber. If the check completes empty, combineLatest completes without
        // ever emitting payment methods.
        Observable readyToPay = readyToPayChecker.getReadyToPay().cache().toObservable();
        Intrinsics.checkNotNullExpressionValue(readyToPay, "payUtil.isReadyToPay.cache().toObservable()");
        // Emits only after both sources have produced a value. ReadyToPayCombiner then passes the
        // payment methods value through and discards the ready-to-pay value, so even a false
        // result lets the types through.
        Observable combineLatest = Observable.combineLatest(this.paymentMethods, readyToPay, new ReadyToPayCombiner<>());
        Intrinsics.checkNotNullExpressionValue(combineLatest, "Observable.combineLatest\u2026ombineFunction(t1, t2) })");
        // autoConnect connects on the first subscriber and does not disconnect when subscribers
        // leave. A later subscriber only sees emissions made after it subscribed.
        Observable published = combineLatest.publish().autoConnect();
        Intrinsics.checkNotNullExpressionValue(published, "Observables.combineLates\u2026}.publish().autoConnect()");
        this.availablePaymentMethods = published;
    }

    /**
     * Static accessor that RefreshTrigger uses to reach the private subject.
     */
    public static final PublishSubject getRefreshSubject(AvailablePaymentMethodsRepository repository) {
        return repository.refreshSubject;
    }

    /**
     * Adapts the Kotlin function to the repeatWhen handler by invoking it and casting the result.
     */
    private static final ObservableSource applyRefreshTrigger(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (ObservableSource) function.invoke(o);
    }

    /**
     * Every call returns the same shared stream instance, so callers never trigger separate
     * fetches.
     */
    public final Observable<Resource<PaymentMethodTypesResult>> getAvailablePaymentMethods() {
        return this.availablePaymentMethods;
    }
}
