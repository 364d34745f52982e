/*
 * Sends a storno for one order and reports the outcome. setOrder and loadStornoOption are expected
 * before requestStorno: the order gives the ID to update, and the stored option gives the update's
 * option ID. On success the order leaves the tracker, when there is one, and the view receives it
 * with the reason ID; on failure the error is only logged.
 */
package app.storno;

import eu.syrelio.api.client.taxibackend.RetrofitException;
import eu.syrelio.api.model.Order;
import eu.syrelio.api.model.order.OptionStorno;
import eu.syrelio.api.model.order.OrderUpdate;
import eu.syrelio.api.model.order.SelectedStornoReason;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import app.api.ApiService;
import app.api.ErrorMapper;
import app.order.ActiveOrdersRepository;

public class StornoPresenter implements StornoActions{

    private StornoResultView view;
    private final ApiService api;
    private OptionStorno stornoOption;
    private Order order;
    private ActiveOrdersRepository tracker;
    private String reasonText;

    public StornoPresenter(StornoResultView view, ApiService api, ActiveOrdersRepository tracker) {

        this.view = view;
        this.api = api;
        this.tracker = tracker;

    }

    @Override
    public void requestStorno(SelectedStornoReason stornoReason) {

        if (order == null){
            Timber.e("NO order set!");
            return;
        }

        OrderUpdate update = OrderUpdate.create(stornoOption.getId(), stornoReason, SelectedStornoReason.class);

        // Kept for the success callback, which hands it to the view.
        reasonText = stornoReason.getReasonID();

        // The update runs on the IO scheduler; both callbacks run on the Android main thread.
        api.updateOrder(order.getId(), update)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::notifyStornoCompleted, this::onStornoError);

    }

    private void notifyStornoCompleted(){

        // Remove Order from Tracker
        Order orderToUpdate = order;
        if(tracker != null)
            tracker.remove(orderToUpdate.getId());
        view.onStornoCompleted(orderToUpdate, reasonText);

    }

    private void onStornoError(Throwable throwable){
        Timber.e(throwable);
        if (throwable instanceof RetrofitException) {
            logRetrofitError((RetrofitException) throwable);
        }
    }

    private void logRetrofitError(RetrofitException exception) {
        Timber.d("onError: %s", ErrorMapper.fromThrowable(exception));

    }

    @Override
    public void loadStornoOption(Order order) {

        // Without a storno option the previously stored option is kept.
        if (order.hasStorno()){
            stornoOption = order.getStornoOption();
        }
    }

    @Override
    public void setOrder(Order order){

        this.order = order;
    }

}
