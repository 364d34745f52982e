/*
 * Turns a pickup query, refresh requests, user changes, manual edits and trip endpoints into
 * product-selection states for the UI. setQuery starts a hash lookup whose Loading, Success or
 * Error resource is de-duplicated and replayed on each refresh; a Success then drives the
 * product-list load. A scan keeps the previous list while a result for the same hash has no data,
 * and updateProducts can replace the list in between loads. The products are then filtered against
 * the trip, joined with the selected id by resolveSelection, screened by
 * ProductsAvailabilityPredicate and delivered on the Android main thread. The constructor
 * subscribes the loading chain at once, so work starts as soon as a query is set, even before any
 * UI observer exists.
 */
package eu.syrelio.features.maps.order;

import app.api.ApiService;

import applink.ReferralManager;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.api.model.user.User;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;
import kotlin.collections.CollectionsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.Observables;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.List;

import app.resource.Resource;
import app.resource.RxExtensions;

import app.core.ServicesHelper;
import app.core.ServicesHelperKt;

import app.login.UserSession;

import app.order2.RouteAddresses;

public final class ProductSelectionViewModel {
   private final ApiService apiService;
   private final ProductFilter productFilter;
   private final ReferralManager referralManager;
   /**
    * Receives the first product of each successful load, and also the product that
    * resolveSelection auto-selects.
    */
   private final SelectedProductHolder lastProductHolder;
   /**
    * Receives every id passed to selectProduct, before the selection relay does.
    */
   private final ValueHolder sessionTracker;
   private final ServicesHelper servicesHelper;
   /**
    * Holds the user, products and filter subscriptions made in the constructor.
    */
   private final CompositeDisposable disposables;
   /**
    * Being a PublishSubject, a refresh reaches only current subscribers: RefreshSwitcher, which
    * re-emits the last hash result, and RetrySignalMapper while it waits after a failed lookup.
    */
   private final PublishSubject<kotlin.Unit> refreshRequests;
   private final BehaviorSubject<ProductQuery> querySubject;
   /**
    * Shared through replay(1).refCount, so one lookup serves all subscribers and the last result
    * is replayed to late ones.
    */
   private final Observable<Resource<ProductMeta>> queryResults;
   /**
    * queryResults without repeats, re-emitted on every refresh to restart the product load.
    */
   private final Observable<Resource<ProductMeta>> loadedQueryResults;
   /**
    * Carries resources built by updateProducts into the current-products pipeline.
    */
   private final PublishSubject<Resource<List<Product>>> productsSubject;
   private final Relay<CurrentProducts> products;
   private final Relay<CurrentProducts> filteredProducts;
   /**
    * Selected product id; the empty string means nothing is selected.
    */
   private final BehaviorRelay<String> selectedProductId;
   /**
    * Starts at RouteAddresses EMPTY so the filter can emit before any trip is set.
    */
   private final BehaviorRelay<RouteAddresses> tripInfo;
   private final Observable<ProductsState> productsState;
   private final Observable<Resource<ProductState>> productsResult;

   /**
    * These static accessors expose private members to the helper classes. For example,
    * ProductHashHandler reads selectedProductId through one, and ProductsQueryLoader calls
    * loadCurrentProducts through another.
    */
   public static final ApiService access$getApiService$p(ProductSelectionViewModel $this) {
      return $this.apiService;
   }

   public static final SelectedProductHolder access$getLastProductHolder$p(ProductSelectionViewModel $this) {
      return $this.lastProductHolder;
   }

   public static final ReferralManager access$getReferralManager$p(ProductSelectionViewModel $this) {
      return $this.referralManager;
   }

   public static final BehaviorRelay access$getSelectedProductId$p(ProductSelectionViewModel $this) {
      return $this.selectedProductId;
   }

   public static final PublishSubject access$getProductsSubject$p(ProductSelectionViewModel $this) {
      return $this.productsSubject;
   }

   public static final Observable access$queryProducts(ProductSelectionViewModel $this, Resource query) {
      return $this.loadCurrentProducts(query);
   }

   public static final ProductsState access$resolveSelectionFor(ProductSelectionViewModel $this, String selectedId, CurrentProducts current) {
      return $this.resolveSelection(selectedId, current);
   }

   /**
    * Wires the pipeline in dependency order: each stream is built only from fields assigned above
    * it. The products and filter subscriptions come after the relays they feed are created.
    */
   public ProductSelectionViewModel(ApiService apiService, ProductFilter productFilter, ReferralManager referralManager, SelectedProductHolder lastProductHolder, ValueHolder sessionTracker, UserSession userDataRepository, ServicesHelper servicesHelper) {
      Intrinsics.checkNotNullParameter(apiService, "apiService");
      Intrinsics.checkNotNullParameter(productFilter, "productFilter");
      Intrinsics.checkNotNullParameter(referralManager, "referralManager");
      Intrinsics.checkNotNullParameter(lastProductHolder, "lastProductHolder");
      Intrinsics.checkNotNullParameter(sessionTracker, "sessionTracker");
      Intrinsics.checkNotNullParameter(userDataRepository, "userDataRepository");
      Intrinsics.checkNotNullParameter(servicesHelper, "servicesHelper");
      this.apiService = apiService;
      this.productFilter = productFilter;
      this.referralManager = referralManager;
      this.lastProductHolder = lastProductHolder;
      this.sessionTracker = sessionTracker;
      this.servicesHelper = servicesHelper;
      this.disposables = new CompositeDisposable();
      PublishSubject<kotlin.Unit> refreshSubject = PublishSubject.create();
      Intrinsics.checkNotNullExpressionValue(refreshSubject, "create()");
      this.refreshRequests = refreshSubject;
      BehaviorSubject<ProductQuery> queries = BehaviorSubject.create();
      Intrinsics.checkNotNullExpressionValue(queries, "create()");
      this.querySubject = queries;
      PublishSubject<Resource<List<Product>>> productUpdates = PublishSubject.create();
      Intrinsics.checkNotNullExpressionValue(productUpdates, "create()");
      this.productsSubject = productUpdates;
      // An equal query set again starts no new lookup, because distinctUntilChanged relies on
      // ProductQuery equality.
      Observable<ProductQuery> distinctQueries = this.querySubject.distinctUntilChanged();

      // Loads the product hash for a query and retries after a refresh request on failure.
      final class QueryLoader extends Lambda<ObservableSource<? extends Resource<ProductMeta>>>
            implements kotlin.jvm.functions.Function1<ProductQuery, ObservableSource<? extends Resource<ProductMeta>>> {
         @Override
         public final ObservableSource<? extends Resource<ProductMeta>> invoke(ProductQuery q) {
            Intrinsics.checkNotNullParameter(q, "q");
            Address address = q.getLocation();
            // The hash lookup uses the query's getLocation, whereas loadProducts uses getAddress.
            Single hashRequest = access$getApiService$p(ProductSelectionViewModel.this).getProductHash(address.getLatitude(), address.getLongitude());
            kotlin.jvm.functions.Function1 hashHandler = new ProductHashHandler(ProductSelectionViewModel.this);
            Single handledHash = hashRequest.doOnSuccess(o1 -> handleHash(hashHandler, o1));
            kotlin.jvm.functions.Function1 metaMapper = new QueryFromHash(q);
            Observable metas = handledHash.map(o1 -> mapHash(metaMapper, o1)).toObservable();
            kotlin.jvm.functions.Function1 wrapper = ResourceWrapper.INSTANCE;
            Observable resources = metas.map(o1 -> wrapMeta(wrapper, o1));
            kotlin.jvm.functions.Function1 errorMapper = new ErrorResourceMapper(q);
            Observable recovered = resources.onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource>) o1 -> resumeOnError(errorMapper, o1));
            kotlin.jvm.functions.Function1 retryMapper = new RetryErrorMapper(ProductSelectionViewModel.this);
            // startWith sits outside retryWhen, so Loading with a null hash appears once per
            // query, not once per retry. For query q the sequence is Loading(meta(null, q)), then
            // either Success(meta(h, q)) or Error. After an Error, the next refresh starts a new
            // attempt.
            return recovered.retryWhen(o1 -> retryOnError(retryMapper, o1)).startWith(new Resource.Loading<>(new ProductMeta(null, q)));
         }

         QueryLoader() {
            super(1);
         }

         private static final void handleHash(kotlin.jvm.functions.Function1 function, Object value) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            function.invoke(value);
         }

         private static final ProductMeta mapHash(kotlin.jvm.functions.Function1 function, Object value) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            return (ProductMeta) function.invoke(value);
         }

         private static final Resource wrapMeta(kotlin.jvm.functions.Function1 function, Object value) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            return (Resource) function.invoke(value);
         }

         private static final ObservableSource resumeOnError(kotlin.jvm.functions.Function1 function, Object value) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            return (ObservableSource) function.invoke(value);
         }

         private static final ObservableSource retryOnError(kotlin.jvm.functions.Function1 function, Object value) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            return (ObservableSource) function.invoke(value);
         }
      }
      kotlin.jvm.functions.Function1 queryLoader = new QueryLoader();
      // switchMap abandons the lookup for an older query as soon as a new query arrives.
      Observable results = distinctQueries.switchMap(o1 -> switchOnQuery(queryLoader, o1)).replay(1).refCount();
      Intrinsics.checkNotNullExpressionValue(results, "querySubject\n        .di\u2026   }.replay(1).refCount()");
      this.queryResults = results;
      Function2 queryComparator = ProductQueryComparator.INSTANCE;
      Observable<Resource<ProductMeta>> distinctResults = this.queryResults.distinctUntilChanged((o1, o2) -> testQueryResults(queryComparator, o1, o2));

      // Re-emits the latest query result whenever a refresh is requested.
      final class RefreshSwitcher extends Lambda<ObservableSource<? extends Resource<ProductMeta>>>
            implements kotlin.jvm.functions.Function1<Resource<ProductMeta>, ObservableSource<? extends Resource<ProductMeta>>> {
         RefreshSwitcher() {
            super(1);
         }

         private static final Resource mapRefresh(kotlin.jvm.functions.Function1 function, Object value) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            return (Resource) function.invoke(value);
         }

         @Override
         public final ObservableSource<? extends Resource<ProductMeta>> invoke(Resource<ProductMeta> res) {
            Intrinsics.checkNotNullParameter(res, "res");
            Observable refreshes = ProductSelectionViewModel.this.getRefreshRequests();
            kotlin.jvm.functions.Function1 constant = new ResultConstant(res);
            // Each refresh re-emits the same res object. Because the downstream switchMap calls
            // loadCurrentProducts, a refresh reloads the list for the current hash. A new distinct
            // result replaces this refresh subscription.
            return refreshes.map(o1 -> mapRefresh(constant, o1)).startWith(res);
         }
      }
      kotlin.jvm.functions.Function1 refreshSwitcher = new RefreshSwitcher();
      this.loadedQueryResults = distinctResults.switchMap(o1 -> switchOnRefresh(refreshSwitcher, o1));
      Observable<Resource<User>> userData = userDataRepository.getStream();
      Intrinsics.checkNotNullExpressionValue(userData, "userDataRepository.data");
      // Only a user value unequal to the previous one triggers refresh().
      Observable userChanges = RxExtensions.unwrapSuccess(userData).distinctUntilChanged();

      final class UserChangeHandler extends Lambda implements kotlin.jvm.functions.Function1 {
         UserChangeHandler() {
            super(1);
         }

         public final void onUserChanged(User user) {
            ProductSelectionViewModel.this.refresh();
         }

         @Override
         public Object invoke(Object value) {
            onUserChanged((User) value);
            return kotlin.Unit.INSTANCE;
         }
      }
      kotlin.jvm.functions.Function1 userChangeHandler = new UserChangeHandler();
      Disposable userSubscription = userChanges.subscribe(o1 -> handleUser(userChangeHandler, o1));
      Intrinsics.checkNotNullExpressionValue(userSubscription, "userDataRepository.data.\u2026  refresh()\n            }");
      DisposableKt.plusAssign(this.disposables, userSubscription);
      CurrentProducts.Companion companion = CurrentProducts.Companion;
      // The products and filteredProducts relays start at CurrentProducts EMPTY, so combineLatest
      // below has a value from both sources immediately.
      BehaviorRelay productsRelay = BehaviorRelay.createDefault(companion.getEmpty());
      Intrinsics.checkNotNullExpressionValue(productsRelay, "createDefault(CurrentProducts.EMPTY)");
      this.products = productsRelay;
      BehaviorRelay filteredRelay = BehaviorRelay.createDefault(companion.getEmpty());
      Intrinsics.checkNotNullExpressionValue(filteredRelay, "createDefault(CurrentProducts.EMPTY)");
      this.filteredProducts = filteredRelay;
      BehaviorRelay selectedRelay = BehaviorRelay.createDefault("");
      Intrinsics.checkNotNullExpressionValue(selectedRelay, "createDefault(\"\")");
      this.selectedProductId = selectedRelay;
      BehaviorRelay tripRelay = BehaviorRelay.createDefault(RouteAddresses.Companion.getEMPTY());
      Intrinsics.checkNotNullExpressionValue(tripRelay, "createDefault(TripPoints.EMPTY)");
      this.tripInfo = tripRelay;

      final class ProductsQueryLoader extends Lambda<ObservableSource<? extends CurrentProducts>>
            implements kotlin.jvm.functions.Function1<Resource<ProductMeta>, ObservableSource<? extends CurrentProducts>> {
         ProductsQueryLoader() {
            super(1);
         }

         @Override
         public final ObservableSource<? extends CurrentProducts> invoke(Resource<ProductMeta> query) {
            Intrinsics.checkNotNullParameter(query, "query");
            return ProductSelectionViewModel.access$queryProducts(ProductSelectionViewModel.this, query);
         }
      }
      kotlin.jvm.functions.Function1 productsQueryLoader = new ProductsQueryLoader();
      // scan has no seed, so the first CurrentProducts passes unchanged; later ones go through
      // LatestProductsMerger.
      Observable hashChanges = this.loadedQueryResults.switchMap(o1 -> switchOnQueryResult(productsQueryLoader, o1)).scan(new LatestProductsMerger());

      // Applies manual product updates on top of the current products.
      final class ProductUpdatesSwitcher extends Lambda<ObservableSource<? extends CurrentProducts>>
            implements kotlin.jvm.functions.Function1<CurrentProducts, ObservableSource<? extends CurrentProducts>> {
         ProductUpdatesSwitcher() {
            super(1);
         }

         private static final CurrentProducts mapProductUpdate(kotlin.jvm.functions.Function1 function, Object value) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            return (CurrentProducts) function.invoke(value);
         }

         @Override
         public final ObservableSource<? extends CurrentProducts> invoke(CurrentProducts current) {
            Intrinsics.checkNotNullParameter(current, "current");
            Observable updates = ProductSelectionViewModel.access$getProductsSubject$p(ProductSelectionViewModel.this);
            kotlin.jvm.functions.Function1 updater = new CurrentProductsUpdater(current);
            return updates.map(o1 -> mapProductUpdate(updater, o1)).startWith(current);
         }
      }
      kotlin.jvm.functions.Function1 productUpdatesSwitcher = new ProductUpdatesSwitcher();
      // A new CurrentProducts from the load replaces the edit stream, so edits apply only to the
      // newest load. Each edit replaces that load's resource rather than stacking on the previous
      // edit.
      Observable currentProducts = hashChanges.switchMap(o1 -> switchOnProductUpdates(productUpdatesSwitcher, o1));

      final class FirstProductHolder extends Lambda implements kotlin.jvm.functions.Function1 {
         public final void handleProducts(CurrentProducts currentProducts) {
            Intrinsics.checkNotNullParameter(currentProducts, "currentProducts");
            // Only a Success with at least one product updates lastProductHolder; Loading, Error
            // and empty lists are ignored.
            if (!(currentProducts.getResource() instanceof Resource.Success)) {
               return;
            }
            Product product = (Product) CollectionsKt.firstOrNull((List) ((Resource.Success) currentProducts.getResource()).getData());
            if (product == null) {
               return;
            }
            ProductSelectionViewModel.access$getLastProductHolder$p(ProductSelectionViewModel.this).setSelectedProduct(product);
         }

         FirstProductHolder() {
            super(1);
         }

         @Override
         public Object invoke(Object value) {
            handleProducts((CurrentProducts) value);
            return kotlin.Unit.INSTANCE;
         }
      }
      kotlin.jvm.functions.Function1 firstProductHolder = new FirstProductHolder();
      // Subscribing here keeps the query, refresh and load chain running from construction onward.
      // FirstProductHolder runs before each value reaches the products relay.
      Disposable productsSubscription = currentProducts.doOnNext(o1 -> handleCurrentProducts(firstProductHolder, o1)).subscribe(this.products);
      Intrinsics.checkNotNullExpressionValue(productsSubscription, "hashChanges\n            \u2026     .subscribe(products)");
      DisposableKt.plusAssign(this.disposables, productsSubscription);
      Observables observables = Observables.INSTANCE;
      Function2 tripComparator = TripEqualityCheck.INSTANCE;
      // Two trips with equal start and destination are treated as the same, so changes to any
      // other field do not re-run the filter.
      Observable<RouteAddresses> distinctTrips = this.tripInfo.distinctUntilChanged((o1, o2) -> testTripPoints(tripComparator, o1, o2));
      Intrinsics.checkNotNullExpressionValue(distinctTrips, "trip.distinctUntilChange\u2026nation == b.destination }");
      Observable filtered = Observable.combineLatest(this.products, distinctTrips, new ProductFilterCombiner<>(productFilter));
      Intrinsics.checkNotNullExpressionValue(filtered, "Observable.combineLatest\u2026ombineFunction(t1, t2) })");
      Disposable filterSubscription = filtered.subscribe(this.filteredProducts);
      Intrinsics.checkNotNullExpressionValue(filterSubscription, "Observables.combineLates\u2026bscribe(filteredProducts)");
      DisposableKt.plusAssign(this.disposables, filterSubscription);
      // Recomputed whenever either the selected id or the filtered products change.
      Observable selection = Observable.combineLatest(this.selectedProductId, this.filteredProducts, new BiFunction() {
         @Override
         public final Object apply(Object t1, Object t2) {
            Intrinsics.checkNotNullParameter(t1, "t1");
            Intrinsics.checkNotNullParameter(t2, "t2");
            CurrentProducts current = (CurrentProducts) t2;
            String selectedId = (String) t1;
            return ProductSelectionViewModel.access$resolveSelectionFor(ProductSelectionViewModel.this, selectedId, current);
         }
      });
      Intrinsics.checkNotNullExpressionValue(selection, "Observable.combineLatest\u2026ombineFunction(t1, t2) })");
      kotlin.jvm.functions.Function1 availability = ProductsAvailabilityPredicate.INSTANCE;
      // The filter hides interim states from resolveSelection. replay(1).autoConnect connects on
      // the first subscriber, stays connected and replays the last state.
      Observable state = selection.filter(o1 -> testProductsState(availability, o1)).observeOn(AndroidSchedulers.mainThread()).replay(1).autoConnect();
      Intrinsics.checkNotNullExpressionValue(state, "Observables.combineLates\u2026 .replay(1).autoConnect()");
      this.productsState = state;
      kotlin.jvm.functions.Function1 tripProductsMapper = TripProductsMapper.INSTANCE;
      // Each state becomes a Resource holding ProductState, with its own replay of the last value;
      // getLatestProductsResult reads that replay.
      Observable result = this.productsState.map(o1 -> mapProductsState(tripProductsMapper, o1)).replay(1).autoConnect();
      Intrinsics.checkNotNullExpressionValue(result, "data\n        .map { prod\u2026 .replay(1).autoConnect()");
      this.productsResult = result;
   }

   /**
    * Requests products for the query's pickup address and deep-link data, cleans the list through
    * ProductListMapper and runs the referral check on each success.
    */
   private final Single<List<Product>> loadProducts(ProductQuery query) {
      Address pickUp = query.getAddress();
      String link = query.getDeepLinkData();
      Single request = this.apiService.getProducts(pickUp.getLatitude(), pickUp.getLongitude(), pickUp.getZip(), pickUp.getCountry(), link);
      Intrinsics.checkNotNullExpressionValue(request, "apiService\n            .\u2026      link,\n            )");
      ServicesHelper helper = this.servicesHelper;
      ProductListMapper mapper = new ProductListMapper(helper);
      Single mapped = request.map(o1 -> mapper.invoke(o1));
      Intrinsics.checkNotNullExpressionValue(mapped, "servicesHelper: Services\u2026   mapper(item)\n        }");
      kotlin.jvm.functions.Function1 loaded = new ProductsLoadedHandler();
      // ProductsLoadedHandler ignores the list and calls checkReferral on every successful load.
      Single handled = mapped.doOnSuccess(o1 -> handleLoadedProducts(loaded, o1));
      Intrinsics.checkNotNullExpressionValue(handled, "private fun loadData(q: \u2026cking(apiService) }\n    }");
      return handled;
   }

   /**
    * Maps one hash-lookup result to a CurrentProducts stream. Only a Success triggers a network
    * request; Loading and Error produce a single value.
    */
   private final Observable<CurrentProducts> loadCurrentProducts(Resource<ProductMeta> query) {
      Observable observable;
      if (query instanceof Resource.Success) {
         // A Success must carry a meta whose query is used for the product request.
         Observable<List<Product>> loaded = this.loadProducts(((ProductMeta) ((Resource.Success) query).getData()).getQuery()).toObservable();
         Intrinsics.checkNotNullExpressionValue(loaded, "loadData(query.data.query).toObservable()");
         // Every resource produced from the load is paired with the Success meta by
         // CurrentProductsCombiner.
         Observable resources = RxExtensions.wrapResource(loaded, null);
         kotlin.jvm.functions.Function1 combiner = new CurrentProductsCombiner(query);
         observable = resources.map(o2 -> mapLoadedProducts(combiner, o2));
         Intrinsics.checkNotNullExpressionValue(observable, "query: Resource<ProductM\u2026roducts(query.data, it) }");
      } else if (query instanceof Resource.Loading) {
         CurrentProducts.Companion companion = CurrentProducts.Companion;
         Object data = query.getData();
         // Loading and Error results must carry metadata, or this check throws. QueryLoader and
         // ErrorResourceMapper always set it.
         Intrinsics.checkNotNull(data);
         ProductMeta meta = (ProductMeta) data;
         Resource.Loading<List<Product>> loading = new Resource.Loading<>();
         observable = Observable.just(new CurrentProducts(meta, loading));
         Intrinsics.checkNotNullExpressionValue(observable, "just(CurrentProducts(que\u2026a!!, Resource.Loading()))");
      } else {
         Resource.Error<ProductMeta> error;
         if (query instanceof Resource.Error) {
            error = (Resource.Error) query;
         } else {
            error = null;
         }
         Throwable cause;
         // An Error without a throwable, or any other resource kind, is reported as an
         // IllegalStateException.
         if (error == null || (cause = error.getThrowable()) == null) {
            cause = new IllegalStateException();
         }
         CurrentProducts.Companion companion = CurrentProducts.Companion;
         Object data = query.getData();
         Intrinsics.checkNotNull(data);
         ProductMeta meta = (ProductMeta) data;
         // The data is null here. Because ErrorResourceMapper's meta has no hash,
         // LatestProductsMerger then fills this Error with the previous list.
         Resource.Error<List<Product>> failed = new Resource.Error<>(null, cause);
         observable = Observable.just(new CurrentProducts(meta, failed));
         Intrinsics.checkNotNullExpressionValue(observable, "{\n                val er\u2026 = error)))\n            }");
      }
      return observable;
   }

   /**
    * Picks the ProductsState for a selected id and the filtered products. A selection still
    * present in the list is kept. A missing or empty selection is replaced by the first product. A
    * missing list passes through with the given id.
    */
   private final ProductsState resolveSelection(String selectedId, CurrentProducts current) {
      Resource<List<Product>> data = current.getResource();
      ProductMeta meta = current.getMeta();
      List<Product> products = data.getData();
      if (products == null) {
         return new ProductsState(selectedId, data, meta);
      }
      if (selectedId.length() != 0) {
         // Keep the current selection while it is still among the products.
         boolean found = false;
         if (!products.isEmpty()) {
            Iterator<Product> iterator = products.iterator();
            while (iterator.hasNext()) {
               if (Intrinsics.areEqual(iterator.next().getId(), selectedId)) {
                  found = true;
                  break;
               }
            }
         }
         if (found) {
            return new ProductsState(selectedId, data, meta);
         }
      }
      Product first = (Product) CollectionsKt.firstOrNull(products);
      if (first == null) {
         // An empty list becomes an Error with NoProductsException and no data, which
         // ProductsAvailabilityPredicate lets through because the data is null.
         return new ProductsState("", new Resource.Error<>(null, new NoProductsException()), meta);
      }
      // Example: with "x" selected and list [a, b], selectProduct(a) fires. The state returned
      // here has an empty id, so the predicate drops it. The relay's emission of a then recomputes
      // and yields a state with a selected.
      this.selectProduct(first.getId());
      this.lastProductHolder.setSelectedProduct(first);
      return new ProductsState("", data, meta);
   }

   /**
    * The session tracker is written first. The relay emission then re-runs resolveSelection with
    * the new id.
    */
   public final void selectProduct(String id) {
      Intrinsics.checkNotNullParameter(id, "id");
      this.sessionTracker.setValue(id);
      this.selectedProductId.accept(id);
   }

   /**
    * Blocks until a result exists. block receives the latest resource carrying the state's
    * component2, and whatever block returns replaces the resource of the newest CurrentProducts.
    */
   public final void updateProducts(kotlin.jvm.functions.Function1<? super Resource<List<Product>>, ? extends Resource<List<Product>>> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      Resource<ProductState> latest = this.getLatestProductsResult();
      ProductState state = (ProductState) this.getLatestProductsResult().getData();
      Resource<List<Product>> updated = block.invoke(latest.withData(state != null ? state.component2() : null));
      this.productsSubject.onNext(updated);
   }

   /**
    * These static adapters forward RxJava callbacks to the function objects built in the
    * constructor, cast the result, and reject a null function.
    */
   private static final boolean testQueryResults(Function2 function, Object first, Object second) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (Boolean) function.invoke(first, second);
   }

   private static final ObservableSource switchOnRefresh(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (ObservableSource) function.invoke(value);
   }

   private static final void handleLoadedProducts(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }

   private static final CurrentProducts mapLoadedProducts(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (CurrentProducts) function.invoke(value);
   }

   private static final ObservableSource switchOnQuery(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (ObservableSource) function.invoke(value);
   }

   private static final Resource mapProductsState(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (Resource) function.invoke(value);
   }

   private static final void handleUser(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }

   private static final ObservableSource switchOnQueryResult(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (ObservableSource) function.invoke(value);
   }

   private static final ObservableSource switchOnProductUpdates(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (ObservableSource) function.invoke(value);
   }

   private static final void handleCurrentProducts(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(value);
   }

   private static final boolean testTripPoints(Function2 function, Object first, Object second) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (Boolean) function.invoke(first, second);
   }

   private static final boolean testProductsState(kotlin.jvm.functions.Function1 function, Object value) {
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      return (Boolean) function.invoke(value);
   }

   /**
    * Read by RefreshSwitcher and RetrySignalMapper.
    */
   protected final PublishSubject<kotlin.Unit> getRefreshRequests() {
      return this.refreshRequests;
   }

   public final Observable<Resource<ProductState>> getProductsResult() {
      return this.productsResult;
   }

   public final Resource<ProductState> getLatestProductsResult() {
      // Blocks the calling thread until productsResult has a value; once one is cached by
      // replay(1), it returns immediately.
      Object first = this.productsResult.blockingFirst();
      Intrinsics.checkNotNullExpressionValue(first, "resource.blockingFirst()");
      return (Resource) first;
   }

   /**
    * The BehaviorSubject keeps this query for the chain subscribed in the constructor.
    */
   public final void setQuery(ProductQuery query) {
      Intrinsics.checkNotNullParameter(query, "query");
      this.querySubject.onNext(query);
   }

   /**
    * Re-emits the last hash result, which reloads products, and releases a lookup waiting in
    * retryWhen.
    */
   public final void refresh() {
      this.refreshRequests.onNext(kotlin.Unit.INSTANCE);
   }

   /**
    * Only a change of start or destination reaches the filter.
    */
   public final void setTripInfo(RouteAddresses tripInfo) {
      Intrinsics.checkNotNullParameter(tripInfo, "tripInfo");
      this.tripInfo.accept(tripInfo);
   }

   public final Observable<ProductsState> getProductsState() {
      return this.productsState;
   }

   /**
    * Scan step that decides whether a new CurrentProducts replaces the previous one or inherits
    * its list.
    */
   private static final class LatestProductsMerger implements BiFunction<CurrentProducts, CurrentProducts, CurrentProducts> {
      @Override
      public CurrentProducts apply(CurrentProducts t1, CurrentProducts t2) {
         Intrinsics.checkNotNullParameter(t1, "t1");
         Intrinsics.checkNotNullParameter(t2, "t2");
         ProductMeta sameQuery = t1.getMeta();
         Resource currentProducts = t1.getResource();
         ProductMeta newMeta = t2.getMeta();
         Resource newProducts = t2.getResource();
         // A new, different, non-null hash means other products, so the new value wins outright. A
         // null new hash falls through, as with Loading or Error metas.
         if (newMeta.getHash() != null && !Intrinsics.areEqual(sameQuery.getHash(), newMeta.getHash())) {
            return t2;
         }
         // A result without data for the same hash keeps the old list.
         if (newProducts.getData() == null) {
            // Example: the previous value is Success([a, b]) and a Loading with null hash arrives.
            // The result is a Loading carrying [a, b], so the list stays visible while reloading.
            return new CurrentProducts(newMeta, newProducts.withData(currentProducts.getData()));
         }
         return t2;
      }

      public LatestProductsMerger() {
      }
   }

   private final class ProductsLoadedHandler extends Lambda implements kotlin.jvm.functions.Function1 {
      ProductsLoadedHandler() {
         super(1);
      }

      public final void handleLoaded(List<Product> productList) {
         // Triggers the referral check with the API service; the loaded list itself is unused.
         ProductSelectionViewModel.access$getReferralManager$p(ProductSelectionViewModel.this).checkReferral(ProductSelectionViewModel.access$getApiService$p(ProductSelectionViewModel.this));
      }

      @Override
      public Object invoke(Object value) {
         this.handleLoaded((List) value);
         return kotlin.Unit.INSTANCE;
      }
   }
}
