/*
 * View model holding the state of a message to the driver. The current message choice and the
 * typed text are replayed to each new subscriber, while send actions are one-shot events that only
 * current subscribers receive.
 */
package eu.syrelio.features.maps.rating;

import androidx.lifecycle.ViewModel;

import eu.syrelio.api.model.order.MessageToDriver;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import kotlin.Unit;

public final class RideMessageViewModel extends ViewModel {

	/**
	 * A PublishRelay keeps no value, so a send triggered before anyone subscribes is lost.
	 */
	private final PublishRelay<Unit> actions;

	private final BehaviorRelay<MessageToDriver> messageToDriver;

	private final BehaviorRelay<String> messageText;

	public final Observable<String> getMessageText() {
		return this.messageText;
	}

	public final void setMessageText(String message) {
		this.messageText.accept(message);
	}

	public final Observable<MessageToDriver> getMessageToDriver() {
		return this.messageToDriver;
	}

	public final void setMessageToDriver(MessageToDriver message) {
		this.messageToDriver.accept(message);
	}

	public final Observable<Unit> getActions() {
		return this.actions;
	}

	public final void triggerSend() {
		this.actions.accept(Unit.INSTANCE);
	}

	public RideMessageViewModel() {
		this.actions = PublishRelay.create();
		// Starts with MessageToDriver.Empty and an empty string, so subscribers receive a value at
		// once.
		this.messageToDriver = BehaviorRelay.createDefault(MessageToDriver.Empty.INSTANCE);
		this.messageText = BehaviorRelay.createDefault("");
	}
}
