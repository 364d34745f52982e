/*
 * Loads dialing codes off the main thread, names and sorts them, puts a placeholder first, then
 * hands the list to the view and keeps the same list for selection. The spinner positions and the
 * codes list match one to one, so selectPosition and selectCode index exactly what the view shows,
 * with position 0 always the placeholder. Selection starts at the placeholder, and only a real
 * pick is written to the registration cache. clear cancels a load still running, after which
 * onCodesLoaded is not called for it.
 */
package ui.phonecode;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.config.DialingCodesRepository;
import app.registration.RegistrationCache;
import at.austrosoft.t4me.Holl_Inge.R;
import eu.syrelio.api.model.signup.PhoneCode;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Phone codes from {@link DialingCodesRepository}, named in the current language and sorted by
 * name, after a placeholder entry at position 0.
 */
public class DefaultPhoneCodePresenter implements PhoneCodePresenter {
    private final Context context;
    private final PhoneCodeView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<PhoneCode> codes = Collections.emptyList();
    private PhoneCode placeholder;
    private PhoneCode selected;

    public DefaultPhoneCodePresenter(Context context, PhoneCodeView view) {
        this.context = context;
        this.view = view;
        // The placeholder gets only a name, so its phone code stays null; the adapter relies on
        // that null to show the name alone.
        placeholder = new PhoneCode();
        placeholder.setLocalizedName(context.getString(R.string.register_phone_code_placeholder));
        selected = placeholder;
    }

    @Override
    public void loadPhoneCodes() {
        // getCodes and withNames both run on the io scheduler, because map comes before observeOn;
        // only onCodesLoaded runs on the main thread. A failure is just logged, codes stays the
        // empty list, and every selection falls back to the placeholder.
        disposables.add(Single.fromCallable(() -> DialingCodesRepository.getInstance().getCodes())
                .map(this::withNames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCodesLoaded, Timber::e));
    }

    private List<PhoneCode> withNames(List<PhoneCode> loaded) {
        List<PhoneCode> named = new ArrayList<>();
        for (PhoneCode code : loaded) {
            // Null entries and entries without a phone code are dropped, so they never reach the
            // sort or the spinner.
            if (code == null || TextUtils.isEmpty(code.getPhoneCode())) {
                continue;
            }
            String iso = code.getIsoCode() != null ? code.getIsoCode() : "";
            // A locale with an empty language and the ISO code as its region gives the country
            // name in the device's default language, e.g. "AT" gives "Austria" on an English
            // device. An empty ISO code gives an empty name, which falls back to getState and then
            // to the ISO code itself.
            String name = new Locale("", iso).getDisplayCountry();
            code.setLocalizedName(TextUtils.isEmpty(name) ? code.getState() : name);
            if (code.getLocalizedName() == null) {
                code.setLocalizedName(iso);
            }
            named.add(code);
        }
        // Uses PhoneCode's own natural ordering. The placeholder is inserted afterwards, so it
        // stays at index 0 whatever that ordering is.
        Collections.sort(named);
        named.add(0, placeholder);
        return named;
    }

    private void onCodesLoaded(List<PhoneCode> loaded) {
        codes = loaded;
        view.showPhoneCodes(loaded);
    }

    @Override
    public PhoneCode getSelected() {
        return selected;
    }

    @Override
    public void selectPosition(int position) {
        // Position 0, a negative position, or one past the end gives the placeholder. Before the
        // load finishes codes is empty, so every position does. With 5 entries, position 4 picks
        // the last code and position 5 the placeholder.
        selected = position > 0 && position < codes.size() ? codes.get(position) : placeholder;
        // Compares by identity with the single placeholder object. Going back to the placeholder
        // leaves the cache as it was.
        if (selected != placeholder) {
            RegistrationCache.getInstance().setCountry(selected.getIsoCode());
        }
    }

    @Override
    public void selectCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }
        // Starts at 1 to skip the placeholder. Matching ignores case, so "at" finds "AT". The
        // first match wins. With no match, or before the codes are loaded, neither the selection
        // nor the spinner changes.
        for (int i = 1; i < codes.size(); i++) {
            if (countryCode.equalsIgnoreCase(codes.get(i).getIsoCode())) {
                selectPosition(i);
                view.highlightPosition(i);
                return;
            }
        }
    }

    @Override
    public void clear() {
        disposables.clear();
    }
}
