/*
 * Holds the map screen's signals as relays. The state, bottom-sheet dragging and refresh flags
 * replay their latest value to new subscribers, while events and camera updates reach only the
 * subscribers present at the time. Writers call the setters, and readers get the relays typed as
 * plain Observables.
 */
package app.maps;

import androidx.lifecycle.ViewModel;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class MapsViewModel extends ViewModel {

	public MapsViewModel() {
		// State starts as false, so a new subscriber to getState sees false until setState is
		// called.
		BehaviorRelay<Boolean> relay = BehaviorRelay.createDefault(false);
		Intrinsics.checkNotNullExpressionValue(relay, "createDefault(false)");
		this.stateRelay = relay;
		this.stateStream = this.stateRelay;
		// Events are fire-and-forget: a value sent while nothing subscribes is lost.
		PublishRelay<Boolean> subject2 = PublishRelay.create();
		Intrinsics.checkNotNullExpressionValue(subject2, "create()");
		this.eventRelay = subject2;
		this.eventStream = this.eventRelay;
	}

	private final BehaviorRelay<Boolean> stateRelay;

	private final Observable<Boolean> stateStream;

	private final PublishRelay<Boolean> eventRelay;

	private final Observable<Boolean> eventStream;


	// Default-argument bridge: bit 0 of the mask means the value was left out and defaults to false.
	public static void emitEventDefault(MapsViewModel viewModel, boolean value, int mask, Object marker) {
		// Example: emitEventDefault(vm, true, 1, null) sends false, and with mask 0 it sends true.
		viewModel.emitEvent((mask & 1) != 0 ? false : value);
	}

	public final Observable<Boolean> getEvents() {
		return this.eventStream;
	}

	public final Observable<Boolean> getState() {
		return this.stateStream;
	}

	public final void emitEvent(boolean value) {
		this.eventRelay.accept(value);
	}

	public final void setState(boolean value) {
		// Relays never terminate, so accepting values can never end these streams with an error or
		// a completion.
		this.stateRelay.accept(value);
	}

	// Whether the map's bottom sheet may be dragged (a mandatory option step turns it back on).
	private final BehaviorRelay<Boolean> bottomSheetDraggingRelay = BehaviorRelay.createDefault(true);

	// The order's addresses changed: the camera should be fitted to them again.
	private final PublishRelay<Object> cameraUpdateRelay = PublishRelay.create();

	// Set after the active order screen was away for a while: the map's data should be reloaded.
	private final BehaviorRelay<Boolean> refreshRequiredRelay = BehaviorRelay.createDefault(false);

	public final Observable<Boolean> getBottomSheetDraggingEnabled() {
		return this.bottomSheetDraggingRelay;
	}

	public final void setBottomSheetDraggingEnabled(boolean enabled) {
		this.bottomSheetDraggingRelay.accept(enabled);
	}

	public final Observable<Object> getCameraUpdates() {
		return this.cameraUpdateRelay;
	}

	public final void updateCamera() {
		// Only the emission matters; the TRUE payload carries no information.
		this.cameraUpdateRelay.accept(Boolean.TRUE);
	}

	public final Observable<Boolean> getRefreshRequired() {
		return this.refreshRequiredRelay;
	}

	public final void setRefreshRequired(boolean required) {
		this.refreshRequiredRelay.accept(required);
	}
}
