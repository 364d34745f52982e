package app.factory;

import events.EventSource;

import io.reactivex.FlowableEmitter;

/**
 * Utility class to combine an {@link EventSource.Listener} and an Emitter
 */
public final class EmitterHolder implements EventSource.Listener {

	public final FlowableEmitter emitter;

	public EmitterHolder(FlowableEmitter emitter) {
		this.emitter = emitter;
	}

}
