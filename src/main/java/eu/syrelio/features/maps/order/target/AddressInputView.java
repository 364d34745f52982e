/*
 * Address field with two modes: an address display (primary and secondary labels) and a query
 * editor (EditText plus clear button). It exposes three streams. focusChanges is a replaying focus
 * flag that starts false, and rawQuery is every text change, starting with "". The query listener
 * is a debounced stream of typed text, released after a pause or an explicit submit, only while
 * the field is focused, on the main thread. The submitSignal relay is shared by the search key,
 * the clear button and the debounce. Focus callbacks on the container and on the EditText switch
 * between the modes.
 */
package eu.syrelio.features.maps.order.target;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

import com.jakewharton.rxbinding3.widget.RxTextView;

import logging.MaybeTracing;

import app.util.KeyboardUtils;
import app.util.TextChangeListener;

public final class AddressInputView extends FrameLayout {
    private final View addressLayout;
    private AddressText addressText;
    private final View clearButton;
    /**
     * Same relay as focusState, exposed read-only; as a BehaviorRelay it replays the latest focus
     * value to new subscribers.
     */
    private final Observable<Boolean> focusChanges;
    private final BehaviorRelay<Boolean> focusState;
    private final EditText queryInput;
    private final Observable<CharSequence> queryChanges;
    private final View queryLayout;
    /**
     * Same relay as rawQuerySubject, exposed read-only, so subscribers receive the current text
     * first.
     */
    private final Observable<String> rawQuery;
    private final BehaviorRelay<String> rawQuerySubject;
    public Map<Integer, View> viewCache;
    /**
     * Publish-only, so a submit affects only the debounce windows already open when it fires.
     */
    private final PublishRelay<Unit> submitSignal;
    private final TextView primaryText;
    private final TextView secondaryText;
    @Nullable
    private Function1<? super View, Unit> onInputStartedListener;


    public AddressInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewCache = new LinkedHashMap<>();
        this.submitSignal = PublishRelay.create();
        this.addressText = new AddressText("", "", "");
        BehaviorRelay<Boolean> focusRelay = BehaviorRelay.createDefault(Boolean.FALSE);
        Intrinsics.checkNotNullExpressionValue(focusRelay, "createDefault(false)");
        this.focusState = focusRelay;
        this.focusChanges = focusRelay;
        BehaviorRelay<String> queryRelay = BehaviorRelay.createDefault("");
        Intrinsics.checkNotNullExpressionValue(queryRelay, "createDefault(\"\")");
        this.rawQuerySubject = queryRelay;
        this.rawQuery = queryRelay;
        View.inflate(context, R.layout.view_address_input, this);
        // Lets the container itself take focus before its children, so onFocusChanged can switch
        // to query mode first.
        setFocusableInTouchMode(true);
        setClickable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        View addressLayoutView = findViewById(R.id.address_layout);
        Intrinsics.checkNotNullExpressionValue(addressLayoutView, "findViewById(R.id.address_layout)");
        this.addressLayout = addressLayoutView;
        View primaryView = findViewById(R.id.primary);
        Intrinsics.checkNotNullExpressionValue(primaryView, "findViewById(R.id.primary)");
        this.primaryText = (TextView) primaryView;
        View secondaryView = findViewById(R.id.secondary);
        Intrinsics.checkNotNullExpressionValue(secondaryView, "findViewById(R.id.secondary)");
        this.secondaryText = (TextView) secondaryView;
        View queryLayoutView = findViewById(R.id.query_layout);
        Intrinsics.checkNotNullExpressionValue(queryLayoutView, "findViewById(R.id.query_layout)");
        this.queryLayout = queryLayoutView;
        View queryView = findViewById(R.id.query);
        Intrinsics.checkNotNullExpressionValue(queryView, "findViewById(R.id.query)");
        this.queryInput = (EditText) queryView;
        View clearView = findViewById(R.id.clear_input);
        Intrinsics.checkNotNullExpressionValue(clearView, "findViewById(R.id.clear_input)");
        this.clearButton = clearView;
        // On losing focus the view returns to address mode. On gaining it the listener receives
        // the EditText. In both cases focusState records the new value after the mode switch.
        this.queryInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                showAddressMode();
            } else {
                Function1<? super View, Unit> function1 = this.onInputStartedListener;
                if (function1 != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "v");
                    function1.invoke(view);
                }
            }
            this.focusState.accept(Boolean.valueOf(hasFocus));
        });
        this.queryInput.setOnEditorActionListener((v, actionId, event) -> {
            // 3 is the search action
            if (actionId != 3) {
                // Returning false leaves other editor actions to default handling; returning true
                // consumes the search action.
                return false;
            }
            this.submitSignal.accept(Unit.INSTANCE);
            KeyboardUtils.hideKeyboard(v);
            return true;
        });
        // Any edit clears a shown error, hides the secondary label (8 is GONE) and forwards the
        // text to rawQuery.
        this.queryInput.addTextChangedListener(new TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                Intrinsics.checkNotNullParameter(text, "text");
                queryInput.setError(null);
                secondaryText.setVisibility(8);
                rawQuerySubject.accept(text);
            }
        });
        // Must run after the views are looked up, because the listeners it installs use
        // clearButton and primaryText.
        setupListeners();
        Observable textChanges = RxTextView.textChanges(this.queryInput);
        Function1 emptyCheck = EmptyQueryCheck.INSTANCE;
        // textChanges emits the current text on subscription. skipWhile drops leading empty values
        // and skip(1) drops the first non-empty one. Example: typing into an empty field gives "",
        // "a", "ab", and only "ab" goes on. A prefilled "Main St" is dropped as the initial value.
        Observable skippedChanges = textChanges.skipWhile(it -> (Boolean) emptyCheck.invoke(it)).skip(1L);
        // Each change waits for a short pause or an explicit search before it is emitted
        Observable switchedChanges = skippedChanges.switchMap(it -> {
            CharSequence text = (CharSequence) it;
            Intrinsics.checkNotNullParameter(text, "text");
            ObservableSource[] sources = new ObservableSource[2];
            TimeUnit unit = TimeUnit.MILLISECONDS;
            sources[0] = Observable.timer(500L, unit);
            sources[1] = this.submitSignal;
            // switchMap drops the pending window when new text arrives. Example: "ab" and then
            // "abc" 300 ms later emits only "abc", 500 ms after the last keystroke or at once on
            // submit.
            return Observable.ambArray(sources).take(1L).map(o -> text);
        });
        // Drops debounced results that arrive while the field is not focused, such as text set
        // programmatically.
        Observable q0 = switchedChanges.filter(it -> this.queryInput.isFocused());
        Intrinsics.checkNotNullExpressionValue(q0, "query.textChanges()\n    \u2026ilter { query.isFocused }");
        // getResourceName throws when the id is not a resource, so this view needs an id in its
        // layout.
        String resourceName = getResources().getResourceName(getId());
        Intrinsics.checkNotNullExpressionValue(resourceName, "resources.getResourceName(id)");
        Observable observableTrace$default = MaybeTracing.trace(q0, resourceName, 0, null, 6, null);
        // Observable.timer emits on the computation scheduler, so results are moved back to the
        // main thread before subscribers touch views.
        Observable<CharSequence> observableP0 = observableTrace$default.observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observableP0, "query.textChanges()\n    \u2026dSchedulers.mainThread())");
        this.queryChanges = observableP0;
        // Attribute index 1 is the hint for both modes and index 0 the enabled state, defaulting
        // to true; the array is recycled after reading.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AddressInputView, 0, 0);
        Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttr\u2026e.AddressInputView, 0, 0)");
        this.primaryText.setHint(attributes.getString(1));
        this.queryInput.setHint(attributes.getString(1));
        setEnabled(attributes.getBoolean(0, true));
        attributes.recycle();
    }

    @Nullable
    public final Function1<View, Unit> getOnInputStartedListener() {
        return (Function1<View, Unit>) this.onInputStartedListener;
    }

    public final Observable<CharSequence> getQueryListener() {
        return this.queryChanges;
    }

    public final Observable<String> getRawQuery() {
        return this.rawQuery;
    }

    public final void setOnInputStartedListener(@Nullable Function1<? super View, Unit> function1) {
        this.onInputStartedListener = function1;
    }

    public final Observable<Boolean> getFocusChanges() {
        return this.focusChanges;
    }

    /**
     * A second watcher mirrors the text into the primary label and shows the clear button only for
     * non-empty text (0 VISIBLE, 8 GONE).
     */
    private final void setupListeners() {
        TextChangeListener textWatcher = new TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                Intrinsics.checkNotNullParameter(text, "text");
                clearButton.setVisibility(text.length() > 0 ? 0 : 8);
                primaryText.setText(text);
            }
        };
        this.queryInput.addTextChangedListener(textWatcher);
        // Watchers fire only on changes, so the initial state is applied by calling it once by
        // hand.
        textWatcher.onTextChanged(this.queryInput.getText().toString());
        // Clearing sends a submit so the debounce window opened by the empty text ends at once
        // instead of after 500 ms. Focus and the keyboard then return to the field for new input.
        this.clearButton.setOnClickListener(view -> {
            this.queryInput.setText("");
            this.submitSignal.accept(Unit.INSTANCE);
            this.queryInput.requestFocusFromTouch();
            KeyboardUtils.showKeyboard(this.queryInput);
        });
    }

    /**
     * Setting focusable to false drops focus from the EditText. setFocusableInTouchMode(true)
     * makes it focusable again so a tap can re-enter it. INVISIBLE (4) keeps the query layout's
     * space.
     */
    private void showAddressMode() {
        this.addressLayout.setVisibility(0);
        this.queryLayout.setVisibility(4);
        this.queryInput.setFocusable(false);
        this.queryInput.setFocusableInTouchMode(true);
        this.queryInput.setError(null);
    }

    private void showQueryMode() {
        this.addressLayout.setVisibility(4);
        this.queryLayout.setVisibility(0);
    }

    /**
     * On gaining focus, a visible query layout hands focus on to the EditText, and otherwise the
     * view only switches to query mode. On losing focus it returns to address mode only if focus
     * did not just move into its own EditText.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (this.queryLayout.getVisibility() == 0) {
                focusQuery$default(this, false, 1, null);
            } else {
                showQueryMode();
            }
        } else if (!this.queryInput.isFocused()) {
            showAddressMode();
        }
    }

    /**
     * Setting the input text fires both watchers: rawQuery receives primary, the primary label is
     * overwritten with primary, and the secondary label is hidden. The lines after the setText
     * call override the last two. The secondary label shows secondary when primary is blank or
     * equals display, and primary otherwise. Example: display "Home", primary "Main St 5" gives
     * "Main St 5" below, and an empty result stays hidden.
     */
    public final void setText(AddressText text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.addressText = text;
        this.queryInput.setText(text.getPrimary());
        EditText editText = this.queryInput;
        editText.setSelection(editText.getText().length());
        this.primaryText.setText(text.getDisplay());
        this.secondaryText.setText((StringsKt.isBlank(text.getPrimary()) || Intrinsics.areEqual(text.getDisplay(), text.getPrimary())) ? text.getSecondary() : text.getPrimary());
        TextView textView = this.secondaryText;
        CharSequence text2 = textView.getText();
        Intrinsics.checkNotNullExpressionValue(text2, "secondary.text");
        textView.setVisibility(text2.length() > 0 ? 0 : 8);
    }

    /**
     * The error stays until the next edit or until the field loses focus, since both clear it.
     */
    public final void showNumberError() {
        EditText editText = this.queryInput;
        editText.setError(editText.getResources().getString(R.string.address_selection_number_error));
        this.queryInput.requestFocus();
        EditText editText2 = this.queryInput;
        editText2.setSelection(editText2.getText().length());
        KeyboardUtils.showKeyboard(this.queryInput);
    }

    /**
     * Bit 1 of mask means selectAll was not given, so it defaults to false and the caret goes to
     * the end.
     */
    public static void focusQuery$default(AddressInputView view, boolean selectAll, int mask, Object marker) {
        if ((mask & 1) != 0) {
            selectAll = false;
        }
        view.focusQuery(selectAll);
    }

    /**
     * Switches to query mode before requesting focus. selectAll selects the whole text, otherwise
     * the caret is placed after the last character.
     */
    public final void focusQuery(boolean selectAll) {
        showQueryMode();
        this.queryInput.requestFocus();
        if (selectAll) {
            EditText editText = this.queryInput;
            editText.setSelection(0, editText.getText().length());
        } else {
            EditText editText2 = this.queryInput;
            editText2.setSelection(editText2.getText().length());
        }
    }
}
