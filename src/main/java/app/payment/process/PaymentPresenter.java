/*
 * Drives one payment through RxJava calls to ApiService, and every subscriber callback here is
 * observed on the Android main thread. checkPaymentProcess creates a process, and its result
 * starts a status poll. Each state reply updates the view and schedules the next poll, until
 * success starts the finish step. That step loads the payment result and, when an order ID is
 * known, the order for the rest amount, rating or finished screen. A found payment loads the
 * process and its payment methods into the selector. finishPayment deletes the process and cancels
 * a pending order, then either closes the view or, after finishPaymentDeferred, creates a new
 * process.
 */
package app.payment.process;

import android.text.TextUtils;

import app.api.ApiService;
import app.api.ErrorMapper;
import app.common.ResultObserver;
import app.core.ServicesHelper;
import app.core.ServicesHelperKt;
import app.payment3.PaymentSelector;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.process.PaymentProcess;
import eu.syrelio.api.model.payment.process.PaymentProcessAction;
import eu.syrelio.api.model.payment.process.PaymentProcessPaymentMethods;
import eu.syrelio.api.model.payment.process.PaymentProcessResult;
import eu.syrelio.api.model.payment.process.PaymentProcessState;
import eu.syrelio.api.model.payment.process.PaymentProcessStatus;
import eu.syrelio.api.model.payment.process.PaymentResult;
import eu.syrelio.api.model.payment.process.RestAmount;
import eu.syrelio.features.maps.order.CancelOrderUseCase;
import eu.syrelio.features.payment.addpaymentmethod.list.PaymentMethodTypesFilter;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import com.jakewharton.rxrelay2.PublishRelay;

import kotlin.Unit;

import payment5.PaymentProcessTracker;

@SuppressWarnings("FieldCanBeLocal")
public class PaymentPresenter implements PaymentController {

    private final PaymentView view;
    private Disposable processDisposable = Disposables.empty();
    private Disposable stateDisposable = Disposables.empty();
    private Disposable orderDisposable = Disposables.empty();
    private Disposable methodsDisposable = Disposables.empty();
    /**
     * Status from the previous poll reply; most branches act only when a new status differs from
     * it, and it is null until the first reply.
     */
    private PaymentProcessStatus lastStatus;
    /**
     * Set when the process is created; every call that needs the process ID reads it, so those
     * calls must follow a successful checkPaymentProcess.
     */
    private PaymentProcessResult lastResult;
    /**
     * Last action passed to the view, so the same action repeated in later processing replies is
     * not handled twice.
     */
    private PaymentProcessAction lastAction;
    private final ApiService paymentRepository;
    private PaymentSelector paymentMethodsStore;
    private PaymentProcessTracker processTracker;
    private PaymentProcessState lastState;

    /**
     * Refresh interval in seconds from the latest state; callers that fall back to 5 seconds do so
     * when it is zero or negative.
     */
    private int retryDelay;
    private double amountToPay;
    private Order order;
    /**
     * Set once a payment result carries a positive rest amount; it steers handleOrderLoaded to the
     * order details instead of the rating.
     */
    private boolean hasRestAmount;
    /**
     * Fired by signalFinish; in the long-delay mode the finish wait goes on only after its first
     * value, and since it does not replay, only a signal sent while the wait is subscribed counts.
     */
    private PublishRelay<Unit> finishSignal = PublishRelay.create();
    private CancelOrderUseCase.Factory completionLoader;
    private PaymentInfo paymentInfo;
    private boolean useShortDelay;
    /**
     * Set by finishPaymentDeferred, so the finish step is followed by a new process instead of
     * closing the view.
     */
    private boolean pendingRetry;
    private final ServicesHelper retryPolicy;

    public PaymentPresenter(
            PaymentView view,
            ApiService repo,
            PaymentSelector paymentStore,
            CancelOrderUseCase.Factory completionLoader,
            PaymentProcessTracker processTracker,
            boolean useShortDelay,
            ServicesHelper retryPolicy
    ) {
        this.view = view;
        this.paymentRepository = repo;
        this.paymentMethodsStore = paymentStore;
        this.completionLoader = completionLoader;
        this.processTracker = processTracker;
        this.useShortDelay = useShortDelay;
        this.retryPolicy = retryPolicy;
    }

    /**
     * Loads the payment result and its order, then holds the order back until a delay ends. With
     * useShortDelay a cached 3-second timer starts at once and runs alongside the loads: an order
     * arriving after 2 s passes 1 s later, one arriving after 4 s passes at once. Otherwise the
     * wait is subscribed only when the order arrives; it shows the finishing state, waits for
     * finishSignal, then 5 more seconds.
     */
    private void startFinishPolling() {
        Completable formerDelay;
        if (useShortDelay) {
            formerDelay = Completable.timer(3, TimeUnit.SECONDS).cache();
            // Subscribing here starts the timer now; cache lets the later subscriber see that same
            // completion.
            formerDelay.onErrorComplete().subscribe();
        } else {
            formerDelay = finishSignal.firstElement().ignoreElement().andThen(Completable.timer(5, TimeUnit.SECONDS)).doOnSubscribe(this::onFinishDelayEnd);
        }

        // Drops any earlier finish load so only one runs.
        orderDisposable.dispose();
        final Completable timeout = formerDelay;
        orderDisposable = paymentRepository.getPayment(lastResult.getPaymentProcessID())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(this::resolvePaymentResult)
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap(order -> waitForCompletion(timeout, order))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleOrderLoaded, this::handleFinishPaymentError);
    }

    /**
     * Handles one poll reply. Most statuses update the view only on a change from lastStatus, yet
     * every status except success schedules another poll. Processing refreshes the view on every
     * reply; for example, a processing reply with interval 0 sets retryDelay to 5, so the next
     * poll runs 5 s later.
     */
    private void handlePaymentProcessState(PaymentProcessState state) {
        retryDelay = state.getRefreshInterval();
        lastState = state;
        PaymentProcessStatus newStatus = state.getStatus();
        boolean statusChanged = newStatus != lastStatus;

        if (newStatus == PaymentProcessStatus.NO_PAYMENT_FOUND) {
            if (statusChanged) {
                view.showNoPaymentFound(state);
            }
        } else if (newStatus == PaymentProcessStatus.LOOKING_FOR_PAYMENT) {
            if (statusChanged) {
                view.showLookingForPayment(state);
                scheduleStatusPoll(retryDelay > 0 ? retryDelay : 5);
            }
        } else if (newStatus == PaymentProcessStatus.PAYMENT_TRANSACTION_CANCELLED) {
            if (statusChanged) {
                view.showCancelled(state);
            }
        } else if (newStatus == PaymentProcessStatus.PAYMENT_TRANSACTION_FAILED) {
            if (statusChanged) {
                if ("3DS_FEHLGESCHLAGEN".equals(state.getErrorCode())) {
                    paymentMethodsStore.selectMethod();
                }
                view.showFailed(state);
            }
        } else if (newStatus == PaymentProcessStatus.PAYMENT_TRANSACTION_PROCESSING) {
            view.showProcessing(state);
            retryDelay = retryDelay > 0 ? retryDelay : 5;
            PaymentProcessAction processAction = state.getAction();
            // The view gets an action only when it differs, by equals, from the last one passed.
            if (processAction != null && !processAction.equals(lastAction)) {
                lastAction = processAction;
                view.handleAction(processAction);
            }
        } else if (newStatus == PaymentProcessStatus.PAYMENT_TRANSACTION_SUCCESS) {
            if (statusChanged) {
                view.showSuccess(state);
                startFinishPolling();
            }

            // Success returns before scheduling a poll or storing the status, so polling stops
            // here and the finish step takes over.
            return;
        } else if (newStatus == PaymentProcessStatus.PAYMENT_FOUND) {
            Logger.INSTANCE.log("handlePaymentProcessState: " + lastStatus + " - " + newStatus);
            if (statusChanged) {
                // A newly found payment loads its process details once; later unchanged replies
                // only poll again.
                requestPaymentProcess();
            }
        }

        scheduleStatusPoll(retryDelay);
        lastStatus = newStatus;
    }

    /**
     * Runs after the work of finishPayment: a deferred finish creates a new process, otherwise the
     * view closes.
     */
    private void handleRetryRequest() {
        if (pendingRetry) {
            pendingRetry = false;
            checkPaymentProcess();
        } else {
            view.finish();
        }
    }

    /**
     * Picks the order to load for a payment result. A positive rest amount is shown and flagged
     * first. The result's order ID wins over the one in paymentInfo, and with neither the stream
     * ends empty, so no order handler runs. Example: rest amount 0, paymentInfo order ID "A",
     * result order ID empty, so order "A" is loaded.
     */
    private ObservableSource<Order> resolvePaymentResult(PaymentResult paymentResult) {
        RestAmount restAmount = paymentResult.getRestAmount();
        if (restAmount != null && restAmount.getAmount() > 0) {
            view.showRestAmount(paymentResult.getCurrency(), restAmount, paymentResult.getOrderID());
            hasRestAmount = true;
        } else if (paymentInfo == null && TextUtils.isEmpty(paymentResult.getOrderID())) {
            view.showFinished(lastState);
            return Observable.empty();
        }
        final String orderId;
        if (!TextUtils.isEmpty(paymentResult.getOrderID())) {
            orderId = paymentResult.getOrderID();
        } else {
            if (paymentInfo == null || TextUtils.isEmpty(paymentInfo.getOrderId())) {
                return Observable.empty();
            }
            orderId = paymentInfo.getOrderId();
        }

        return paymentRepository.getOrder(orderId, "FAHRERFAHRZEUG|DYNAMISCH|STATUS|ZAHLUNG|FAHRTSTRECKE").subscribeOn(Schedulers.io());
    }

    /**
     * Keeps the order for onOrderRequested, then shows the details when a rest amount was flagged,
     * the rating when the order asks for it, and otherwise the finished screen.
     */
    private void handleOrderLoaded(Order order) {
        this.order = order;
        // with a rest amount, show the payment details directly
        if (hasRestAmount) {
            view.showOrderDetails(PaymentInfo.fromOrder(order).getDriverInfo());
        } else if (order.isShowRating()) {
            view.showRating(order);
        } else {
            view.showFinished(lastState);
        }
    }

    /**
     * Any failure in the finish load is logged and recorded to Crashlytics, and the screen still
     * ends on the finished state.
     */
    private void handleFinishPaymentError(Throwable throwable) {
        Logger.INSTANCE.error(throwable);
        Exception prettyException = new IllegalStateException("Finish Payment failed", throwable);
        FirebaseCrashlytics.getInstance().recordException(prettyException);
        view.showFinished(lastState);
    }

    /** loads the found payment process */
    private void requestPaymentProcess() {
        // Not held in a disposable, so disposeAll does not cancel it; its errors are dropped.
        paymentRepository.getPaymentProcess(lastResult.getPaymentProcessID())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(p -> handlePaymentProcess(p), PaymentPresenter::ignoreError);
    }

    /**
     * Asks for the methods valid for the given amount and filters them through mapPaymentMethods
     * and PaymentMethodTypesFilter. methodsObserver then stores its new disposable; the earlier
     * request is disposed first, so a reply for a stale amount is not delivered.
     */
    private void loadPaymentMethods(double amountInEuros) {
        methodsDisposable.dispose();
        paymentRepository.getPaymentProcessMethods(lastResult.getPaymentProcessID(), amountInEuros)
            .compose(this::mapPaymentMethods)
            .map(PaymentMethodTypesFilter::filterProcessMethods)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(methodsObserver);
    }

    /**
     * Starts a single state request whose reply, or error, is delivered after the given delay. The
     * reply handler or retryStatusPoll then schedules the next request, and disposing the previous
     * poll first keeps at most one pending.
     */
    private void scheduleStatusPoll(int delayInSeconds) {
        stateDisposable.dispose();
        stateDisposable = paymentRepository.getPaymentProcessState(lastResult.getPaymentProcessID())
            .subscribeOn(Schedulers.io())
            .delay(delayInSeconds, TimeUnit.SECONDS, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handlePaymentProcessState, this::retryStatusPoll);
    }

    /**
     * Marks the payment as found, so the next PAYMENT_FOUND reply does not request the process
     * again. It asks for confirmation unless the payment starts immediately, hands the process to
     * the tracker and loads methods for its full amount.
     */
    private void handlePaymentProcess(PaymentProcess paymentProcess) {
        lastStatus = PaymentProcessStatus.PAYMENT_FOUND;

        if (!paymentProcess.isStartPaymentImmediately()) {
            view.showPaymentConfirmation();
        }

        processTracker.loadPaymentProcess(paymentProcess);

        amountToPay = paymentProcess.getFullAmount();

        // now let's collect some available payment methods
        loadPaymentMethods(amountToPay);
    }

    /**
     * Rebuilds the order screen from the stored order: the rating, plus driver details when the
     * order has a driver; without a loaded order or a rating wish, the finished screen.
     */
    @Override
    public void onOrderRequested() {
        if (order != null && order.isShowRating()) {
            view.showRating(order);
            if (order.hasDriver()) {
                PaymentDetails details = PaymentInfo.fromOrder(order).getDriverInfo();
                view.showOrderDetails(details);
            }
        } else {
            view.showFinished(lastState);
        }
    }

    /**
     * Receives the created process. Errors that map to a backend error are shown; any other error
     * creates the process again.
     */
    private Observer<PaymentProcessResult> resultObserver = new ResultObserver<PaymentProcessResult>() {
        @Override
         public void onResult(PaymentProcessResult paymentProcessResult) {
            lastResult = paymentProcessResult;
            paymentMethodsStore.setDescription(lastResult.getPaymentProcessID());

            // First poll runs at once with no delay.
            scheduleStatusPoll(0);
        }

        @Override public void onError(Throwable apiError) {
            BackendError error = ErrorMapper.fromThrowable(apiError);
            if (error != null) {
                view.showError(error);
            } else {
                checkPaymentProcess();
            }
        }

        @Override
        public void onSubscribed(Disposable d) {
            processDisposable = d;
        }
    };

    /**
     * Stores only active methods in the selector but gives the view the full reply; a null method
     * list leaves the selector as it was, and errors are ignored.
     */
    private Observer<PaymentProcessPaymentMethods> methodsObserver = new ResultObserver<PaymentProcessPaymentMethods>() {
        @Override public void onResult(PaymentProcessPaymentMethods items) {
            if (items.getPaymentMethods() != null) {
                List<PaymentMethod> methods = new ArrayList<>();
                for (PaymentMethod method : items.getPaymentMethods()) if (method.isActive()) methods.add(method);
                paymentMethodsStore.setSelectedMethods(methods);
            }
            view.showPaymentMethods(items);
        }

        @Override public void onError(Throwable t) {}

        @Override public void onSubscribed(Disposable d) {
            methodsDisposable = d;
        }
    };

    @Override
    public void disposeAll() {
        processDisposable.dispose();
        stateDisposable.dispose();
        orderDisposable.dispose();
        methodsDisposable.dispose();
    }

    @Override
    public void checkPaymentProcess() {
        // Drops a creation still running, so only one result reaches the shared resultObserver.
        processDisposable.dispose();
        paymentRepository.createPaymentProcess()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(resultObserver);
    }

    @Override
    public void finishPayment() {
        // Deletes the process when one was created, and cancels the order when paymentInfo marks
        // it pending. Both run together; failures are logged and treated as done, so
        // handleRetryRequest runs either way.
        Completable orderCompletion = lastResult == null ? Completable.complete()
            : paymentRepository.deletePaymentProcess(lastResult.getPaymentProcessID()).subscribeOn(Schedulers.io());

        Completable cancelOrder = paymentInfo != null && paymentInfo.getOrderPending()
            ? completionLoader.create(paymentInfo.getOrderId()).execute()
            : Completable.complete();

        Completable.mergeArray(cancelOrder, orderCompletion)
            .observeOn(AndroidSchedulers.mainThread()).doOnError(Logger.INSTANCE::error)
            .onErrorComplete()
            .subscribe(this::handleRetryRequest);
    }

    /** Finishes the payment and then checks the payment process again */
    @Override
    public void finishPaymentDeferred() {
        pendingRetry = true;
        finishPayment();
    }

    /**
     * Hooked to subscription of the long-delay wait, so the finishing state shows as soon as the
     * order has loaded and the wait begins.
     */
    private void onFinishDelayEnd(Disposable t) {
        view.showFinishing();
    }

    /**
     * Emits the order only after the given delay completes; an error in the delay ends the stream
     * instead.
     */
    private static ObservableSource<Order> waitForCompletion(Completable completable, Order order) {
        return completable.andThen(Observable.just(order));
    }

    private static void ignoreError(Throwable e) {}

    private ObservableSource<PaymentProcessPaymentMethods> mapPaymentMethods(Observable<PaymentProcessPaymentMethods> upstream) {
        return ServicesHelperKt.applyWhenNotHms(upstream, retryPolicy, PaymentProcessPaymentMethods::filterPaymentMethods);
    }

    /**
     * A failed poll is tried again after the last known interval, or 5 seconds when it is not
     * positive.
     */
    private void retryStatusPoll(Throwable e) {
        scheduleStatusPoll(retryDelay > 0 ? retryDelay : 5);
    }

    @Override
    public void setPaymentInfo(PaymentInfo info) {
        this.paymentInfo = info;
    }

    @Override public void retryPaymentMethodsLoad() {
        // Reuses the amount stored by the last handlePaymentProcess; before that it is 0.
        loadPaymentMethods(amountToPay);
    }

    @Override
    public String getPaymentProcessId() {
        // Throws if no process has been created yet, since lastResult is still null.
        return lastResult.getPaymentProcessID();
    }

    @Override
    public void restartStatusPoll() {
        // Polls at once, replacing any pending poll.
        scheduleStatusPoll(0);
    }

    @Override public void onPaymentProcess(PaymentProcess paymentProcess) {
        handlePaymentProcess(paymentProcess);
    }

    @Override
    public void refreshWallet() {
        paymentMethodsStore.resetAll();
    }

    @Override public void signalFinish() {
        // Only has an effect while the long-delay finish wait is subscribed.
        finishSignal.accept(Unit.INSTANCE);
    }
}
