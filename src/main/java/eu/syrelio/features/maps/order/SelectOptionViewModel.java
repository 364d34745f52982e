/*
 * Holds the state of an option picker with free-text input: the chosen option, the typed text and
 * confirm events. Each setter pushes into a relay, and each getter exposes that relay as an
 * Observable. The selection starts empty and the text starts as an empty string. Both are
 * BehaviorRelays, so a new subscriber gets the current value at once. Confirm events reach only
 * the subscribers present when confirm is called.
 */
package eu.syrelio.features.maps.order;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import kotlin.Unit;

public final class SelectOptionViewModel extends ViewModel {
    private final PublishRelay<Unit> confirmRelay;
    private final BehaviorRelay<String> inputText;
    private final BehaviorRelay<OptionalValue<SelectOptionWithInputActivity.SelectOption>> selectedOption;

    public SelectOptionViewModel() {
        PublishRelay<Unit> confirmRelay = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(confirmRelay, "create()");
        this.confirmRelay = confirmRelay;
        BehaviorRelay<OptionalValue<SelectOptionWithInputActivity.SelectOption>> selectedOption = BehaviorRelay.createDefault(OptionalValue.Companion.empty());
        Intrinsics.checkNotNullExpressionValue(selectedOption, "createDefault(Optional.empty())");
        this.selectedOption = selectedOption;
        BehaviorRelay<String> inputText = BehaviorRelay.createDefault("");
        Intrinsics.checkNotNullExpressionValue(inputText, "createDefault(\"\")");
        this.inputText = inputText;
    }

    public final Observable<String> getInputText() {
        return this.inputText;
    }

    public final void setInputText(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.inputText.accept(message);
    }

    public final Observable<OptionalValue<SelectOptionWithInputActivity.SelectOption>> getSelectedOption() {
        return this.selectedOption;
    }

    /**
     * Accepts only a non-null option, and no method resets the selection, so once something is
     * chosen it stays non-empty.
     */
    public final void selectOption(SelectOptionWithInputActivity.SelectOption message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.selectedOption.accept(OptionalValue.Companion.of(message));
    }

    public final Observable<Unit> getConfirmRelay() {
        return this.confirmRelay;
    }

    public final void confirm() {
        this.confirmRelay.accept(Unit.INSTANCE);
    }
}
