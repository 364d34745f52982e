/*
 * Callback bound to one handler: it resets that handler for each true force value and ignores
 * false.
 */
package camera;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ForceRecenterAction
	extends Lambda
	implements Function1 {

	final CameraStatusSource handler;

	ForceRecenterAction(
		final CameraStatusSource handler
	) {
		super(1);
		this.handler = handler;
	}

	/**
	 * Untyped entry point: the argument is cast to Boolean before use.
	 */
	@Override
	public Object invoke(Object p1) {
		onForce((Boolean) p1);
		return Unit.INSTANCE;
	}

	public final void onForce(final Boolean force) {
		if (force.booleanValue()) {
			handler.reset();
		}
	}
}
