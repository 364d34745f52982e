/*
 * Cancels one order over the API and returns the work as a Completable. execute logs a Crashlytics
 * breadcrumb, fetches the order with the ALL filter, finds its first OptionStorno option, and
 * sends an OrderUpdate that selects a SelectedStornoReason for that option's id. Failures at any
 * step are reported to Crashlytics through doOnError. The order id and ApiService are fixed at
 * construction, so each instance targets exactly one order. The breadcrumb is written when execute
 * is called, while the fetch result is only handled once the Completable is subscribed.
 */
package eu.syrelio.features.maps.order;

import app.api.ApiService;

import kotlin.jvm.functions.Function1;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.OptionStorno;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.OrderUpdate;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.order.SelectedStornoReason;
import eu.syrelio.api.model.order.Value;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.Iterator;

import app.order.OrderFilter;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class CancelOrderUseCase {
    private final String orderId;
    private final ApiService apiService;

    public CancelOrderUseCase(String orderId, ApiService apiService) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.orderId = orderId;
        this.apiService = apiService;
    }

    /**
     * Lets callers supply only the order id; CancelOrderFactoryImpl implements it by delegating to
     * CancelOrderUseCaseCreator, which provides the ApiService.
     */
    public interface Factory {
        CancelOrderUseCase create(String str);
    }

    public final Completable execute() {
        logBreadcrumb("Cancel order " + this.orderId);
        // The fetched order supplies the options list, and the update needs that list to find the
        // id of the cancel option.
        Single single = this.apiService.getOrderSingle(this.orderId, OrderFilter.ALL);

        // Maps the fetched order to the update call. Returning Completable.error instead of
        // throwing keeps the failure inside the stream, so doOnError and the subscriber both see
        // it.
        final class CancelStornoMapper extends Lambda<CompletableSource> implements Function1<Order, CompletableSource> {
            CancelStornoMapper() {
                super(1);
            }

            @Override
            public final CompletableSource invoke(Order order) {
                Intrinsics.checkNotNullParameter(order, "order");

                // Stops at the first cancel option (or at a null entry)
                Object productOption;
                Iterable options = order.getOptions();
                Iterator iterator = options.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        productOption = null;
                        break;
                    }
                    productOption = iterator.next();
                    ProductOption productOption2 = (ProductOption) productOption;
                    if (productOption2 == null || productOption2 instanceof OptionStorno) {
                        break;
                    }
                }

                // When the loop runs out of options or stops on a null entry, productOption is
                // null, and both cases take the error branch below.
                OptionStorno cancelOption = (OptionStorno) productOption;
                if (cancelOption == null) {
                    IllegalStateException ex = new IllegalStateException("Cancel option not found");
                    FirebaseCrashlytics.getInstance().recordException(ex);

                    return Completable.error(ex);
                }

                // The update carries one Value, keyed by the cancel option's id, holding a new
                // SelectedStornoReason and null as the third argument. SelectedStornoReason.class
                // is passed alongside as the value type.
                OrderUpdate<SelectedStornoReason> newOptions = new OrderUpdate<>(
                        CollectionsKt.listOf(new Value(cancelOption.getId(), new SelectedStornoReason(), null)),
                        SelectedStornoReason.class
                );

                // The target id comes from the fetched order, not from the orderId field.
                CompletableSource completableSource = CancelOrderUseCase.getApiService(CancelOrderUseCase.this).updateOrder(order.getId(), newOptions);
                return completableSource;
            }
        }
        Function1 cancelStornoMapper = new CancelStornoMapper();
        // flatMapCompletable runs the mapper only after the Single succeeds. A failed fetch skips
        // the mapper and passes its error straight through.
        Completable completable = single.flatMapCompletable(value -> applyMapper(cancelStornoMapper, value));

        // Runs on an error from the fetch, a missing cancel option or the update. In each case it
        // records a new IllegalStateException that carries a fixed message.
        final class CancelErrorLogger extends Lambda implements Function1 {
            CancelErrorLogger() {
                super(1);
            }

            public final void invoke(Throwable th) {
                IllegalStateException ex = new IllegalStateException("Cancel order failed");
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }
        }
        Function1 cancelErrorLogger = new CancelErrorLogger();
        // doOnError only observes the error; it still reaches the subscriber of the returned
        // Completable.
        Completable completable2 = completable.doOnError(value -> invokeConsumer(cancelErrorLogger, value));

        Intrinsics.checkNotNullExpressionValue(completable2, "fun execute(): Completab\u2026el order failed\") }\n    }");
        return completable2;
    }

    /**
     * This static accessor lets the local mapper class read the private apiService.
     */
    public static final ApiService getApiService(CancelOrderUseCase useCase) {
        return useCase.apiService;
    }

    /**
     * Bridges a Kotlin Function1 to the RxJava lambda shape by casting its result to
     * CompletableSource.
     */
    private static final CompletableSource applyMapper(Function1 tmp0, Object value) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (CompletableSource) tmp0.invoke(value);
    }

    private static final void invokeConsumer(Function1 tmp0, Object value) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(value);
    }

    /**
     * Crashlytics attaches breadcrumb log lines to later crash and exception reports.
     */
    private final void logBreadcrumb(String str) {
        FirebaseCrashlytics.getInstance().log(str);
    }
}
