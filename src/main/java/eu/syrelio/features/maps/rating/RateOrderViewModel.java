/*
 * View model for rating one order. It polls the order, keeps only successful loads in a relay,
 * derives the order's rating option from each load, and combines order, option and the user's
 * criterion ratings into a stream of CriteriaModel resources. addRating adds one entry at a time
 * to the ratings map, and submit asks the poller to refresh.
 */
package eu.syrelio.features.maps.rating;

import androidx.lifecycle.ViewModel;

import eu.syrelio.api.model.order.CriteriaRating;
import eu.syrelio.api.model.order.OptionRating;
import eu.syrelio.api.model.order.Order;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import app.order.OrderFilter;
import app.order.OrderPoller;

import java.util.Map;

import app.resource.Resource;
import app.resource.RxExtensions;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class RateOrderViewModel extends ViewModel {

	private final OrderPoller repository;

	/**
	 * Starts with an empty map so that combineLatest can emit before any rating is added.
	 */
	private final BehaviorRelay<Map<String, CriteriaRating>> criteriaRatings = BehaviorRelay.createDefault(MapsKt.emptyMap());

	private final CompositeDisposable disposables = new CompositeDisposable();

	private final BehaviorRelay<Resource<Order>> orders = BehaviorRelay.create();

	/**
	 * replay(1).refCount() shares one mapping over orders between the combined stream and direct
	 * subscribers, and replays the latest option to late subscribers for as long as any subscriber
	 * remains.
	 */
	private final Observable<Resource<OptionRating>> optionRatings = RxExtensions.mapData(orders, FindOptionRating.INSTANCE)
			.replay(1)
			.refCount();

	/**
	 * This emits only after orders and optionRatings have each produced a value. The
	 * getCriteriaRatings() call during field initialization works because criteriaRatings is
	 * declared, and so initialized, above this field.
	 */
	private final Observable<Resource<CriteriaModel>> models = Observable.combineLatest(
			orders,
			optionRatings,
			getCriteriaRatings(),
			new RateOrderCombiner<>()
	);

	public RateOrderViewModel(OrderPoller repository) {
		this.repository = repository;
		repository.setQuery(OrderFilter.ALL);

		// Only loaded orders are forwarded.
		Disposable disposable = repository.getResults()
				.filter(resource -> resource instanceof Resource.Success)
				.subscribe(orders::accept);

		// The subscription is kept so that onCleared can end it when the view model is discarded.
		DisposableKt.plusAssign(disposables, disposable);
	}

	public BehaviorRelay<Resource<Order>> getOrders() {
		return orders;
	}

	public Observable<Resource<CriteriaModel>> getModels() {
		return models;
	}

	public Observable<Resource<OptionRating>> getOptionRatings() {
		return optionRatings;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		disposables.clear();
	}

	public Observable<Map<String, CriteriaRating>> getCriteriaRatings() {
		return criteriaRatings;
	}

	public void addRating(CriteriaRating rating) {
		Map<String, CriteriaRating> map = criteriaRatings.getValue();
		if (map != null) {
			// A rating whose id is already present replaces the earlier entry. A new map is pushed
			// each time, so a map already emitted never changes in place.
			Map<String, CriteriaRating> result = MapsKt.plus(map, new Pair<>(rating.getId(), rating));
			if (result != null) {
				criteriaRatings.accept(result);
			}
		}
	}

	public void submit() {
		repository.refresh();
	}
}
