/*
 * Emits the drag tutorial hint for the product screen. While the tutorial has not been seen and
 * the selected product is in AVAILABLE mode, the hint carries text and a mark-as-shown action;
 * otherwise it is the default hint. The seen flag lives in preferences and is copied into a relay,
 * so the stream reacts at once when MarkHintShownAction updates both.
 */
package eu.syrelio.features.maps.order.product;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.OrderMode;
import eu.syrelio.api.model.order.Product;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import app.common.Text;

import app.resource.Resource;

import prefs.AppPreferences;

public final class DragTutorialHintSource implements TutorialProvider {
	private final AppPreferences preferences;
	private final Relay<Boolean> shownSubject;

	public DragTutorialHintSource(AppPreferences appPreferences) {
		Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");

		preferences = appPreferences;

		// A BehaviorRelay replays its latest value to each new subscriber, so every observer gets
		// the stored flag right away.
		BehaviorRelay behaviorRelay = BehaviorRelay.createDefault(Boolean.valueOf(appPreferences.isDragTutorialShown()));
		Intrinsics.checkNotNullExpressionValue(behaviorRelay, "createDefault(appPrefere…utorialDragProductsShown)");
		shownSubject = behaviorRelay;
	}

	@Override // eu.syrelio.features.maps.order.product.TutorialProvider
	public Observable<DragHint> observeHints(Observable<Resource<Product>> selectedProduct) {
		Intrinsics.checkNotNullParameter(selectedProduct, "selectedProduct");

		// combineLatest emits only after both sources have emitted once. After that, each change
		// in either source recomputes the hint.
		Observable observable = Observable.combineLatest(shownSubject, selectedProduct, new BiFunction() {
			@Override // io.reactivex.functions.BiFunction
			public final Object apply(Object t1, Object t2) {
				Intrinsics.checkNotNullParameter(t1, "t1");
				Intrinsics.checkNotNullParameter(t2, "t2");
				Resource selected = (Resource) t2;
				Boolean isShown = (Boolean) t1;
				Product product = (Product) selected.getData();
				// A Resource with no data counts as not AVAILABLE and yields the default hint.
				return !isShown.booleanValue() && (product != null ? product.getMode() : null) == OrderMode.AVAILABLE
								? new DragHint(new Text.Resource(R.string.drag_tutorial_hint, new Object[0]), new MarkHintShownAction(DragTutorialHintSource.this)) : DragHint.Companion.getDefault();
			}
		});
		Intrinsics.checkNotNullExpressionValue(observable, "Observable.combineLatest…ombineFunction(t1, t2) })");
		return observable;
	}

	/**
	 * These static accessors let MarkHintShownAction reach the private preferences and relay.
	 */
	public static final AppPreferences getPreferences(DragTutorialHintSource source) {
		return source.preferences;
	}

	public static final Relay getShownSubject(DragTutorialHintSource source) {
		return source.shownSubject;
	}
}
