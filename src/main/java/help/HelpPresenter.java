/*
 * Presenter for the help list. search fetches entries off the main thread, and one shared observer
 * turns the result into a single entry, a list, an empty state or an error on the view. openHelp
 * routes a tapped entry to its URL or to its detail.
 */
package help;

import android.text.TextUtils;

import eu.syrelio.api.model.Help;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.common.ResultObserver;

public class HelpPresenter implements HelpActions {
    private final HelpView view;
    private ApiService helpRepository;
    private List<Help> helps;
    private String query;
    private Observer<List<Help>> observer =
            new ResultObserver<List<Help>>() {
                @Override
                public void onResult(List<Help> value) {
                    helps = value;
                    view.hideLoading();
                    // A one-element result with a URL skips the list. [a with url] calls
                    // showSingleHelp(a); [a without url] or [a, b] calls showHelps on a copy; null
                    // or [] calls showEmpty.
                    if (helps != null && !helps.isEmpty()) {
                        if (value.size() == 1 && !TextUtils.isEmpty(value.get(0).getUrl())) {
                            view.showSingleHelp(value.get(0));
                        } else {
                            view.showHelps(new ArrayList<>(value));
                        }
                    } else {
                        view.showEmpty();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    view.hideLoading();
                    view.showError();
                }
            };

    public HelpPresenter(HelpView view, ApiService helpRepository) {
        this.view = view;
        this.helpRepository = helpRepository;
    }

    @Override
    public void openHelp(Help item) {
        // A URL takes precedence over sub items, and an entry with neither does nothing.
        if (!TextUtils.isEmpty(item.getUrl())) {
            view.openHelpUrl(item);
        } else if (item.getSubItems() != null) {
            view.openHelpDetail(item);
        }
    }

    @Override
    public void search(String args) {
        query = args;
        view.showLoading();
        // The request runs on io and the view calls run on the main thread. Each search subscribes
        // the same observer again.
        helpRepository.getHelps(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
