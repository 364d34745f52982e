/*
 * Drives the screen for adding a payment method. It loads the offered method types together with
 * the methods the user already has, hides types that must not be added twice, and submits the new
 * method. Selection flows from setSelectedType to startManualRequest or initRequest, then through
 * an optional settlement dialog and setSettlementType, and ends in submitPaymentMethod, whose
 * outcome reaches the view through observer. Subscriptions are collected in disposables and
 * released in onCleared. attachView has to be called before loading or submitting, since the
 * result callbacks use view without a null check.
 */
package eu.syrelio.features.payment.addpaymentmethod.list;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.ViewModel;

import app.api.ApiService;
import app.api.ErrorMapper;
import app.common.ResultObserver;
import app.core.ServicesHelper;
import app.core.ServicesHelperKt;
import app.logging.Logger;
import app.payment4.PaymentMethodsRepository;
import app.resource.Resource;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.payment.PaymentMethodPostResult;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.PaymentMethodTypesResult;
import eu.syrelio.api.model.payment.PaymentMethodsResult;
import eu.syrelio.api.model.payment.SettlementType;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PaymentMethodListViewModel extends ViewModel implements PaymentMethodListPresenter {

    private final String countryCode;
    private final String merchantId;
    private final String currency;
    private final ServicesHelper scheduler;
    private final PaymentMethodsRepository paymentProcessor;
    private PaymentMethodListView view;
    private final ApiService repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Selection state: selectedType must be set before startManualRequest or initRequest,
     * typesResult is filled by onTypesLoaded, and request holds the request being submitted.
     */
    private PaymentMethodType selectedType;
    private PaymentMethodTypesResult typesResult;
    private PaymentMethodRequest request;

    public PaymentMethodListViewModel(ApiService apiService,
                                      PaymentMethodsRepository processor,
                                      ServicesHelper scheduler,
                                      String countryCode,
                                      String currency,
                                      String merchantId) {
        repository = apiService;
        paymentProcessor = processor;
        this.scheduler = scheduler;
        this.countryCode = countryCode;
        this.merchantId = merchantId;
        this.currency = currency;
    }

    @Override
    public void loadPaymentMethodTypes() {
        if (view != null) {
            view.clearMethods();
        }

        // Emissions without data are skipped and only the first one with data is used, so a later
        // refresh does not trigger another zip.
        Observable<Resource<PaymentMethodsResult>> methods = paymentProcessor.getResults().filter(resource -> hasPaymentMethod(resource)).take(1L);

        // Braintree types without a production client id are dropped first, then applyTypesMapping
        // runs, and the request runs on the io scheduler.
        Observable<PaymentMethodTypesResult> types = repository.getPaymentMethodTypes(countryCode, currency, merchantId)
                .map(PaymentMethodTypesFilter::filterTypes)
                .compose(observable -> applyTypesMapping(observable))
                .subscribeOn(Schedulers.io());

        // zip emits only once both sides have produced a value; if the methods stream never yields
        // data, the view receives no types and no error.
        Observable<Pair<Resource<PaymentMethodsResult>, PaymentMethodTypesResult>> pairs = Observable.zip(methods, types, Pair::new);

        Disposable disposable = pairs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> onTypesLoaded(pair), error -> onTypesError(error));

        disposables.add(disposable);
        // The methods stream is shared and replays nothing: the refresh follows the subscription
        // so that its answer reaches this list.
        paymentProcessor.refresh();
    }

    private void onTypesLoaded(Pair<Resource<PaymentMethodsResult>, PaymentMethodTypesResult> pair) {
        // registered may be null; excludeTypes then keeps every type.
        PaymentMethodsResult registered = pair.first.getData();
        PaymentMethodTypesResult all = pair.second;

        // The excluded result is kept because selectTypeByKey and initRequest read it later.
        typesResult = PaymentMethodTypesExcluder.excludeTypes(all, registered);

        view.showMethodTypes(typesResult);
    }

    private void onTypesError(Throwable t) {
        view.showUnknownError();
    }

    public void selectTypeByKey(String key) {
        // Does nothing for an empty key or before the types have loaded; the first type whose id
        // equals the key is selected, and no match leaves the selection unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (typesResult == null || typesResult.getPaymentMethodTypes() == null) {
            return;
        }
        List<PaymentMethodType> methods = typesResult.getPaymentMethodTypes();
        for (PaymentMethodType method : methods) {
            if (method.getId().equals(key)) {
                if (view != null) {
                    view.selectMethodType(method);
                }
                return;
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the type loading and submit subscriptions.
        disposables.dispose();
    }

    @Override
    public void attachView(PaymentMethodListView view) {
        this.view = view;
    }

    public void setSelectedType(PaymentMethodType selectedType) {

        this.selectedType = selectedType;
    }

    public void initRequest(PaymentMethodRequest newRequest) {
        this.request = newRequest;

        // Throws if selectedType was never set. The settlement dialog appears only when the type
        // asks for it and at least one settlement type exists; otherwise the request is submitted
        // straight away.
        if (selectedType.isShowSettlement() && typesResult.getSettlementTypes() != null && !typesResult.getSettlementTypes().isEmpty()) {
            if (view != null) {
                view.showSettlementDialog(typesResult.getSettlementTypes());
            }
        } else {
            submitPaymentMethod();
        }
    }

    public void setSettlementType(SettlementType type) {
        // Rebuilds the stored request with the chosen settlement id and the second field cleared,
        // keeping every other field; request must already have been set through initRequest.
        request = request.copy(request.getPaymentMethodTypeID(), null, request.getAuthCode(), request.getPaymentInput(), type.getID(), request.getCreationMethod());
        submitPaymentMethod();
    }

    public void startManualRequest(String nonce) {
        // An empty or null nonce is sent as a null auth code.
        String authCode = TextUtils.isEmpty(nonce) ? null : nonce;
        PaymentMethodRequest request = new PaymentMethodRequest(this.selectedType.getId(), null, authCode, null, null, PaymentMethodCreation.MANUAL);
        initRequest(request);
    }

    private void submitPaymentMethod() {
        if (view != null) {
            view.showProgress();
        }
        // doOnSubscribe registers the call with disposables, so onCleared also cancels a submit
        // that is still running. Every submit reuses the same observer instance.
        repository.addPaymentMethod(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(observer);
    }

    private Observer<PaymentMethodPostResult> observer = new ResultObserver<PaymentMethodPostResult>() {
        @Override
        public void onResult(PaymentMethodPostResult result) {
            // hideProgress is called on result, error and finish, so the progress indicator is
            // hidden however the call ends.
            view.hideProgress();

            view.showAddedResult(result);
        }

        @Override
        public void onError(Throwable e) {
            view.hideProgress();
            // The throwable is mapped to a BackendError so the view can show the backend's
            // message.
            BackendError error = ErrorMapper.fromThrowable(e);
            Logger.debug("onError: %s", error);
            view.showBackendError(error);
        }

        @Override
        public void onFinish() {
            view.hideProgress();
        }
    };

    /**
     * Filter predicate for the methods stream: a resource counts only once it carries data.
     */
    private static boolean hasPaymentMethod(Resource<PaymentMethodsResult> resource) {
        return resource.getData() != null;
    }

    private ObservableSource<PaymentMethodTypesResult> applyTypesMapping(Observable<PaymentMethodTypesResult> observable) {
        // Passes the stream and scheduler to applyWhenNotHms, which decides whether
        // withoutGooglepayBraintree is applied to each result.
        return ServicesHelperKt.applyWhenNotHms(observable, scheduler, PaymentMethodTypesResult::withoutGooglepayBraintree);
    }
}
