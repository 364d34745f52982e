/*
 * Keeps a draft order's product in step with its option selections. mergeProducts checks the
 * order's selections with hasReloadTrigger, and when a reload is due, reloadProduct fetches the
 * product again from the API with one value per option. The fresh product replaces the old one in
 * the product view model and in the order, and applyOptions writes the new product's values into
 * the option store that the setters and getOptionsStream also use. Results are Resource states:
 * Loading first, then Success or Error.
 */
package eu.syrelio.features.maps.order;

import app.api.ApiService;

import app.core.ServicesHelper;

import app.signing.TypedValue2;

import kotlin.jvm.functions.Function1;

import logging.MaybeTracing;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OptionValueEmpty;
import eu.syrelio.api.model.order.OptionValueRefresh;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.api.model.order.ProductOption;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.Nullable;

import app.resource.Resource;

import app.util.Pair2;
import kotlin.Unit;

import app.logging.Logger;

/**
 * Handles {@link ProductOption} changes and reloads.
 */
public final class OrderOptionUpdater {

    private final ApiService apiService;
    private final ProductSelectionViewModel productRepository;
    private final OptionValuesStore valueHolder;
    private final ServicesHelper servicesHelper;
    /**
     * Taken once from the store in the constructor and shared by mergeProducts and
     * getOptionsStream.
     */
    private final Observable<Map<String, OptionValue>> optionsStream;

    public OrderOptionUpdater(ApiService apiService,
                              ProductSelectionViewModel productRepository,
                              OptionValuesStore valueHolder,
                              ServicesHelper servicesHelper) {

        Intrinsics.checkNotNullParameter(apiService, "apiService");
        Intrinsics.checkNotNullParameter(productRepository, "productRepository");
        Intrinsics.checkNotNullParameter(valueHolder, "valueHolder");
        Intrinsics.checkNotNullParameter(servicesHelper, "servicesHelper");
        this.apiService = apiService;
        this.productRepository = productRepository;
        this.valueHolder = valueHolder;
        this.servicesHelper = servicesHelper;

        optionsStream = valueHolder.getOptionValues();
    }

    /**
     * The first argument is the chosen value and the second the product default. A missing chosen
     * value never triggers; an empty value against a null default counts as unchanged; any other
     * inequality triggers and is logged. Example: Empty against null gives false, value A against
     * default B gives true.
     */
    private boolean needsReload(OptionValue oldOption, OptionValue newOption) {
        if (oldOption == null) {
            return false;
        }

        boolean reload = !((oldOption instanceof OptionValueEmpty && newOption == null)
                || Intrinsics.areEqual(oldOption, newOption));

        if (reload) {
            Logger.debug("Reload for " + oldOption.getId() + ": " + oldOption + " <> " + newOption);
        }

        return reload;
    }

    /**
     * Check if any option changes require a reload.
     * @param values current values to check for changes
     * @return true if an option requests a refresh, or differs from the product default
     *         where a change requires a reload
     */
    private boolean hasReloadTrigger(Product product, Map<String, ? extends OptionValue> values) {
        // Options are checked in product order and the scan stops at the first trigger; a refresh
        // marker triggers even on options whose change does not require a reload.
        Iterator<ProductOption<?>> options = product.getAllOptions().iterator();
        while (options.hasNext()) {
            ProductOption<?> option = options.next();
            OptionValue optionValue = values.get(option.getId());
            if (optionValue instanceof OptionValueRefresh) {
                return true;
            } else if (option.getChangeRequiresReload()) {
                // The default is derived from the option itself, so a chosen value equal to it
                // does not trigger.
                OptionValue defaultValue = ProductOptionMapper.instance.toOptionValue(option);
                if (needsReload(optionValue, defaultValue)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Emits Loading with the unchanged order, then Success with the order holding the reloaded
     * product; an error in the network chain becomes a final Error item instead of an error
     * signal.
     */
    private Observable<Resource<DraftOrder>> reloadProduct(String productId, Map<String, ? extends OptionValue> optionValues, DraftOrder order) {
        List<Product> productsList = order.getProducts().getData();
        Product product = null;
        // With a product list present, an unknown id throws NoSuchElementException; with a null
        // list, product stays null and checkNotNull throws. Both throw from this method rather
        // than through the returned stream.
        if (productsList != null) {
            for (Product p : productsList) {
                if (Intrinsics.areEqual(p.getId(), productId)) {
                    product = p;
                    break;
                }
            }
            if (product == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        Intrinsics.checkNotNull(product);

        // build parameter list from the given values or the option defaults
        List<OptionValue> params = productOptionValues(product, optionValues);
        // The values travel as a typed List; the raw Class cast is needed because a class literal
        // for List<OptionValue> cannot be written in Java.
        Observable<Product> reloadCall = apiService.getProduct(productId,
                TypedValue2.Companion.create((Class<List<OptionValue>>) (Class) List.class, params));
        // Mapping runs before tracing and the later steps, so the repository, the store and the
        // order all receive the mapped product.
        Function1<Product, Product> resultMapper = new ProductResultMapper(servicesHelper);
        reloadCall = reloadCall.map((item) -> resultMapper.invoke(item));

        // From here the chain continues on the Android main thread, so the repository update and
        // the store write below run there.
        Observable<Product> getProduct = MaybeTracing.trace(reloadCall, "Reload product", 0, null, 6, null)
                .observeOn(AndroidSchedulers.mainThread());

        // updated the products in the repository
        Function1<Product, Unit> updateRepository = updatedProduct -> {
            // The repository is updated before the store gets the new options, and both happen
            // before the product is merged into the order.
            productRepository.updateProducts(new ReplaceProductInResource(updatedProduct));

            applyOptions(optionValues, updatedProduct);
            return Unit.INSTANCE;
        };
        getProduct = getProduct.doOnNext((item) -> updateRepository.invoke(item));

        Function1<Product, DraftOrder> replaceProduct = new ReplaceProductInOrder(order);
        Observable<DraftOrder> mergedOrder = getProduct.map((item) -> replaceProduct.invoke(item));

        // startWith puts Loading with the old order ahead of the network result, so subscribers
        // see it before the call completes.
        Observable<Resource<DraftOrder>> resolvedOrder = mergedOrder.map((item) -> WrapSuccess.INSTANCE.invoke(item))
                .startWith(new Resource.Loading<>(order));
        return resolvedOrder.onErrorReturn((item) -> WrapError.INSTANCE.invoke(item));
    }

    /** Build a list of all option values as response objects from the given values. */
    private List<OptionValue> productOptionValues(Product product,
                                                  Map<String, ? extends OptionValue> optionValues) {

        // One entry per option in product option order, using the chosen value or the default.
        return SequencesKt.toList(SequencesKt.map(product.getAllOptions(),
                new OptionValueLookup(optionValues)));
    }

    /** Update the order options by taking current values and product defaults as input.
     * @param optionValues the values of the current options (text entries etc)
     * @param updatedProduct a product with updated values. */
    private void applyOptions(Map<String, ? extends OptionValue> optionValues, Product updatedProduct) {
        // Values are copied into an insertion-ordered map, so the caller's map is not written to
        // and the store receives a new map.
        Map<String, OptionValue> selections = new LinkedHashMap<>();
        selections.putAll(optionValues);

        // Only options that already have a non-null value are rewritten; options without a chosen
        // value are not added.
        Iterator<ProductOption<?>> productOptions = SequencesKt.filter(updatedProduct.getAllOptions(),
                new IsOptionSelected(selections)).iterator();

        while (productOptions.hasNext()) {
            ProductOption<?> option = productOptions.next();
            String id = option.getId();
            OptionValue newOption = ProductOptionMapper.instance.toOptionValue(option);
            // A non-null default from the reloaded product overwrites the chosen value.
            if (newOption != null) {
                Logger.info("Replacing " + id + " with " + newOption);
                selections.put(id, newOption);
            } else {
                // The key is kept with a null value rather than removed, and put returns the
                // former value for the log. Example: "size" chosen as M with a null default ends
                // as "size" mapped to null.
                OptionValue oldOption = selections.put(id, null);
                Logger.info("Removing " + id + " (former " + oldOption + ")");
            }
        }

        Logger.info("New Options applied");
        valueHolder.setOptions(selections);
    }

    /**
     * With no products it emits the order once, wrapped through the products resource's withData;
     * with no matched product it completes empty. Otherwise only one selection map is examined, so
     * later option changes do not start a reload through this stream.
     */
    public Observable<Resource<DraftOrder>> mergeProducts(DraftOrder order) {
        Intrinsics.checkNotNullParameter(order, "order");

        // component1 is the order's products resource.
        Resource<List<Product>> products = order.component1();
        String productId = order.getSelectedProduct();
        Map<String, OptionValue> values = order.getSelections();

        if (products.getData() == null || products.getData().isEmpty()) {
            return Observable.just(products.withData(order));
        }

        Product matchedProduct = order.getMatchedProduct();
        if (matchedProduct == null) {
            return Observable.empty();
        }

        // detect possible reload
        Observable<Map<String, OptionValue>> productOptionUpdates = optionsStream
                .startWith(values)
                .distinctUntilChanged();

        Function1<Map<String, ? extends OptionValue>, Pair2<Boolean, Map<String, OptionValue>>> mapper =
                new Function1<Map<String, ? extends OptionValue>, Pair2<Boolean, Map<String, OptionValue>>>() {
            @Override
            public Pair2<Boolean, Map<String, OptionValue>> invoke(Map<String, ? extends OptionValue> values) {
                Intrinsics.checkNotNullParameter(values, "values");

                // The decision is paired with the very map that was checked, so a reload uses
                // those same values.
                return new Pair2<>(hasReloadTrigger(matchedProduct, values), (Map<String, OptionValue>) values);
            }
        };
        Maybe<Pair2<Boolean, Map<String, OptionValue>>> reloadAndValues = productOptionUpdates
                .map((o1) -> mapper.invoke(o1))
                .firstElement();

        Function1<Pair2<Boolean, ? extends Map<String, ? extends OptionValue>>, Observable<? extends Resource<DraftOrder>>> reload =
                new Function1<Pair2<Boolean, ? extends Map<String, ? extends OptionValue>>, Observable<? extends Resource<DraftOrder>>>() {
            @Override
            public Observable<? extends Resource<DraftOrder>> invoke(Pair2<Boolean, ? extends Map<String, ? extends OptionValue>> pair2) {
                Intrinsics.checkNotNullParameter(pair2, "<name for destructuring parameter 0>");

                boolean needsReload = (boolean) pair2.getFirst();
                Map<String, OptionValue> values = (Map<String, OptionValue>) pair2.getSecond();
                Observable<Resource<DraftOrder>> reloadObservable = Observable.empty();

                if (needsReload) {
                    reloadObservable = reloadProduct(productId, values, order);
                }

                return reloadObservable;
            }
        };
        // No reload leaves this empty, and defaultIfEmpty then emits the order unchanged.
        Observable<Resource<DraftOrder>> mergedProducts = reloadAndValues.flatMapObservable((o1) -> reload.invoke(o1));

        return mergedProducts.defaultIfEmpty(products.withData(order));
    }

    /** Remove all options. */
    public void clearOptions() {
        valueHolder.clear();
    }

    /**
     * Get a stream of the selected option values.
     * @return an observable on changed options
     */
    public Observable<Map<String, OptionValue>> getOptionsStream() {
        return optionsStream;
    }

    /**
     * @see OrderValueHolder#setOption(String, OptionValue)
     */
    public void setOption(String key, @Nullable OptionValue value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Delegates to the store; a null value is passed through.
        valueHolder.setOption(key, value);
    }

    /**
     * @see OrderValueHolder#setOptions(Map)
     */
    public void setSelections(Map<String, ? extends OptionValue> selections) {
        Intrinsics.checkNotNullParameter(selections, "selections");
        // The store receives the given map as the new selections.
        valueHolder.setOptions(selections);
    }
}
