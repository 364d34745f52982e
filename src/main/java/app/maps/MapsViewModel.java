package app.maps;

import androidx.lifecycle.ViewModel;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class MapsViewModel extends ViewModel {

	public MapsViewModel() {
		BehaviorRelay<Boolean> relay = BehaviorRelay.createDefault(false);
		Intrinsics.checkNotNullExpressionValue(relay, "createDefault(false)");
		this.stateRelay = relay;
		this.stateStream = this.stateRelay;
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
		this.stateRelay.accept(value);
	}
}
