package eu.syrelio.features.maps.order.product;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Runs when the hint is acknowledged and hides it for good.
 */
final class MarkHintShownAction extends Lambda implements Function0 {
	final DragTutorialHintSource source;

	MarkHintShownAction(DragTutorialHintSource source) {
		super(0);
		this.source = source;
	}

	/**
	 * Persists first, then pushes to the relay so open observers emit the empty hint at once.
	 */
	public final void markHintShown() {
		DragTutorialHintSource.getPreferences(source).setDragTutorialShown(true);
		DragTutorialHintSource.getShownSubject(source).accept(true);
	}

	@Override
	public Object invoke() {
		markHintShown();
		return Unit.INSTANCE;
	}
}
