/*
 * Holds the state of a message to the driver in three relays that views post to and observe: the
 * chosen message, the typed text, and one-shot dismiss events. The two BehaviorRelays start with a
 * value, so their observers get the current value at once, while dismiss events go only to
 * observers present at that moment.
 */
package eu.syrelio.features.maps.active;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.MessageToDriver;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import kotlin.Unit;

public final class OrderMessageViewModel extends ViewModel {
    /**
     * Starts at MessageToDriver.Empty, so a new observer immediately gets either the current
     * choice or Empty.
     */
    private final BehaviorRelay<MessageToDriver> messageSubject;
    /**
     * A PublishRelay keeps nothing, so a dismiss sent while no one observes is lost.
     */
    private final PublishRelay<Unit> dismissSubject;
    /**
     * Starts with a default text, so observeMessageText emits as soon as it is subscribed.
     */
    private final BehaviorRelay<String> messageTextSubject;

    public OrderMessageViewModel() {
        super();
        PublishRelay dismiss = PublishRelay.create();
        Intrinsics.checkNotNullExpressionValue(dismiss, "create()");
        this.dismissSubject = dismiss;
        BehaviorRelay message = BehaviorRelay.createDefault(MessageToDriver.Empty.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(message, "createDefault(MessageToDriver.Empty)");
        this.messageSubject = message;
        BehaviorRelay behaviorRelay = BehaviorRelay.createDefault("");
        Intrinsics.checkNotNullExpressionValue(behaviorRelay, "createDefault(\"\")");
        this.messageTextSubject = behaviorRelay;
    }

    public final Observable<String> observeMessageText() {
        return messageTextSubject;
    }

    /**
     * Every call emits, even when the text is unchanged, and the latest text is replayed to later
     * observers until it is replaced.
     */
    public final void postMessageText(String text) {
        Intrinsics.checkNotNullParameter(text, "message");
        this.messageTextSubject.accept(text);
    }

    public final Observable<MessageToDriver> observeMessage() {
        return messageSubject;
    }

    public final void postMessage(MessageToDriver message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.messageSubject.accept(message);
    }

    public final Observable<Unit> observeDismiss() {
        return dismissSubject;
    }

    public final void dismiss() {
        this.dismissSubject.accept(Unit.INSTANCE);
    }
}
