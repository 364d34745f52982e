/*
 * Adds Google Pay as the user's payment method automatically, at most once per instance and never
 * on HMS. trySetUpForGooglePay first checks readiness. If ready, findSelectedPaymentMethod pairs
 * the first user payment methods with the first available types. ReadyPaymentMethodFinder then
 * yields the Braintree Google Pay type only when the user has none yet. That type is posted to the
 * API as an automatic creation. Each result runs GooglePayAddedHandler and is then logged, and any
 * error is logged. The subscription is kept in a disposable delegate.
 */
package app.payment4;

import app.api.ApiService;
import app.core.ServiceFlavor;
import app.core.ServicesHelper;
import app.pay.ReadyToPayChecker;

import kotlin.jvm.functions.Function1;

import logging.MaybeTracing;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.common.extensions.DisposableDelegate;
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.Maybes;

import kotlin.reflect.KProperty;

import app.resource.RxExtensions;

public final class GooglePayIntroducer {
    /**
     * Property reference passed to the disposable delegate as the key for the stored subscription
     * in setDisposable.
     */
    static final KProperty<?>[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(GooglePayIntroducer.class, "disposable",
            "getDisposable()Lio/reactivex/disposables/Disposable;", 0))};
    /**
     * Only ever set to true, so after the first non-HMS call every later call on this instance
     * returns at once, whatever the outcome.
     */
    private boolean googlePaySetUp;
    private final ServicesHelper servicesHelper;
    private final ApiService api;
    private final ReadyToPayChecker payHelper;
    private final PaymentMethodsRepository paymentMethodRepository;
    private final AvailablePaymentMethodsRepository availablePaymentMethodsRepository;
    /**
     * Holds the setup subscription; it is written only through setDisposable.
     */
    private final DisposableDelegate disposableDelegate;

    public GooglePayIntroducer(ServicesHelper servicesHelper, ApiService apiService, ReadyToPayChecker readyToPayChecker, PaymentMethodsRepository paymentMethodRepository, AvailablePaymentMethodsRepository availablePaymentMethodsRepository) {
        Intrinsics.checkNotNullParameter(servicesHelper, "servicesHelper");
        Intrinsics.checkNotNullParameter(apiService, "api");
        Intrinsics.checkNotNullParameter(readyToPayChecker, "payHelper");
        Intrinsics.checkNotNullParameter(paymentMethodRepository, "paymentMethodRepository");
        Intrinsics.checkNotNullParameter(availablePaymentMethodsRepository, "availablePaymentMethodsRepository");
        this.servicesHelper = servicesHelper;
        this.api = apiService;
        this.payHelper = readyToPayChecker;
        this.paymentMethodRepository = paymentMethodRepository;
        this.availablePaymentMethodsRepository = availablePaymentMethodsRepository;
        this.disposableDelegate = DisposableDelegateFactoryKt.create();
    }

    /**
     * Takes only the first element of each unwrapped stream, so later refreshes do not affect this
     * lookup. The zip waits for both, and if either completes without a value the result is empty.
     * The available-types stream emits nothing until the ready-to-pay signal has emitted.
     */
    private final Maybe<PaymentMethodType> findSelectedPaymentMethod() {
        Maybes combineFunction = Maybes.INSTANCE;
        Maybe paymentMethods = RxExtensions.unwrapSuccess(this.paymentMethodRepository.getResults()).firstElement();
        Intrinsics.checkNotNullExpressionValue(paymentMethods, "paymentMethodRepository.\u2026rSuccess().firstElement()");
        Maybe availableTypes = RxExtensions.unwrapSuccess(this.availablePaymentMethodsRepository.getAvailablePaymentMethods()).firstElement();
        Intrinsics.checkNotNullExpressionValue(availableTypes, "availablePaymentMethodsR\u2026rSuccess().firstElement()");
        // The pair has the user's payment methods first and the available types second, which is
        // the order ReadyPaymentMethodFinder destructures.
        Maybe zipped = combineFunction.zip(paymentMethods, availableTypes);
        Function1 finder = ReadyPaymentMethodFinder.INSTANCE;
        // An empty result from the finder makes the whole lookup empty, so nothing is posted.
        Maybe selected = zipped.flatMap(o -> findGooglePayType(finder, o));
        Intrinsics.checkNotNullExpressionValue(selected, "Maybes.zip(\n            \u2026e Maybe.empty()\n        }");
        return selected;
    }

    /**
     * On the HMS flavor the method returns without doing anything and leaves the flag unset. On
     * every other flavor it starts the setup once.
     */
    public final void trySetUpForGooglePay() {
        ServiceFlavor flavor = this.servicesHelper.getFlavor();
        switch (flavor) {
            case HMS:
                break;
            default:
                {
                    if (this.googlePaySetUp) {
                        return;
                    }
                    // The flag is set before any asynchronous work. A repeat call while the first
                    // attempt is still running, or after it found nothing or failed, therefore
                    // does nothing.
                    this.googlePaySetUp = true;
                    Maybe readyToPay = this.payHelper.getReadyToPay();

                    final class ReadyCheckMapper extends Lambda<MaybeSource<? extends PaymentMethodType>>
                            implements Function1<Boolean, MaybeSource<? extends PaymentMethodType>> {
                        @Override
                        public final MaybeSource<? extends PaymentMethodType> invoke(Boolean isReady) {
                            Intrinsics.checkNotNullParameter(isReady, "isReady");
                            // A false readiness gives an empty Maybe, which ends the chain with no
                            // post and no log.
                            return isReady.booleanValue() ? GooglePayIntroducer.access$findSelectedPaymentMethod(GooglePayIntroducer.this) : Maybe.empty();
                        }

                        ReadyCheckMapper() {
                            super(1);
                        }
                    }

                    Function1 readyCheck = new ReadyCheckMapper();
                    // selectIfReady only adapts the Kotlin function to RxJava's flatMap.
                    Maybe selectedMethod = readyToPay.flatMap(o -> selectIfReady(readyCheck, o));
                    Intrinsics.checkNotNullExpressionValue(selectedMethod, "fun trySetUpForGooglePay\u2026\") },\n            )\n    }");
                    // Wraps the lookup in tracing under the tag "GooglePayChecker" before the post
                    // step.
                    Maybe traced = MaybeTracing.trace(selectedMethod, "GooglePayChecker", 0, null, 6, null);

                    final class PostPaymentMethodMapper extends Lambda<ObservableSource<? extends PaymentMethodPostResult>>
                            implements Function1<PaymentMethodType, ObservableSource<? extends PaymentMethodPostResult>> {
                        @Override
                        public final ObservableSource<? extends PaymentMethodPostResult> invoke(PaymentMethodType paymentMethodType) {
                            Intrinsics.checkNotNullParameter(paymentMethodType, "pm");
                            // The request carries only the chosen type's id and marks the creation
                            // as AUTOMATIC; the remaining fields are null.
                            PaymentMethodRequest paymentMethodRequest = new PaymentMethodRequest(paymentMethodType.getId(), null, null, null, null, PaymentMethodCreation.AUTOMATIC);
                            Observable postResult = GooglePayIntroducer.getApi(GooglePayIntroducer.this).addPaymentMethod(paymentMethodRequest);
                            Function1 onAdded = new GooglePayAddedHandler(GooglePayIntroducer.this);
                            // doOnNext runs the handler for each result before the subscriber sees
                            // it. Auto-add and the repository refresh therefore happen before the
                            // success log.
                            return postResult.doOnNext(o -> runHandler(onAdded, o));
                        }

                        PostPaymentMethodMapper() {
                            super(1);
                        }

                        private static final void runHandler(Function1 function, Object o) {
                            Intrinsics.checkNotNullParameter(function, "$tmp0");
                            function.invoke(o);
                        }
                    }

                    Function1 postMapper = new PostPaymentMethodMapper();
                    // An empty Maybe becomes an empty Observable here, which completes without
                    // calling either logger.
                    Observable posted = traced.flatMapObservable(o -> postSelected(postMapper, o));
                    Function1 successLogger = GooglePaySuccessLogger.INSTANCE;
                    Consumer consumer = o -> logAdded(successLogger, o);
                    Function1 errorLogger = GooglePayErrorLogger.INSTANCE;
                    // The success logger runs once per posted result. The error logger runs for an
                    // error from any step: readiness, lookup or post. Completion has no handler.
                    Disposable disposable = posted.subscribe(consumer, o -> logFailure(errorLogger, o));
                    Intrinsics.checkNotNullExpressionValue(disposable, "fun trySetUpForGooglePay\u2026\") },\n            )\n    }");
                    // Stores the subscription in the delegate so it is held by this instance.
                    setDisposable(disposable);
                    break;
                }
        }
    }

    /**
     * Static accessor that lets ReadyCheckMapper call the private lookup.
     */
    public static final Maybe access$findSelectedPaymentMethod(GooglePayIntroducer introducer) {
        return introducer.findSelectedPaymentMethod();
    }

    /**
     * Static accessor used by PostPaymentMethodMapper to reach the private API field.
     */
    public static final ApiService getApi(GooglePayIntroducer introducer) {
        return introducer.api;
    }

    /**
     * Static accessor used by GooglePayAddedHandler after a successful post.
     */
    public static final ReadyToPayChecker getPayHelper(GooglePayIntroducer introducer) {
        return introducer.payHelper;
    }

    /**
     * Static accessor used by GooglePayAddedHandler to refresh the repository.
     */
    public static final PaymentMethodsRepository getPaymentMethodRepository(GooglePayIntroducer introducer) {
        return introducer.paymentMethodRepository;
    }

    /**
     * Adapts the finder function to Maybe.flatMap by invoking it and casting its result.
     */
    private static final MaybeSource findGooglePayType(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (MaybeSource) function.invoke(o);
    }

    private final void setDisposable(Disposable disposable) {
        this.disposableDelegate.setValue(this, $$delegatedProperties[0], disposable);
    }

    /**
     * Adapts ReadyCheckMapper to Maybe.flatMap in the same way.
     */
    private static final MaybeSource selectIfReady(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (MaybeSource) function.invoke(o);
    }

    /**
     * Adapts PostPaymentMethodMapper to flatMapObservable.
     */
    private static final ObservableSource postSelected(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (ObservableSource) function.invoke(o);
    }

    /**
     * Adapts the success logger to an RxJava Consumer.
     */
    private static final void logAdded(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(o);
    }

    /**
     * Adapts the error logger to the error Consumer of subscribe.
     */
    private static final void logFailure(Function1 function, Object o) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(o);
    }
}
