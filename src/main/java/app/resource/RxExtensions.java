/*
 * Rx Observable helpers for Resource streams that can be chained: wrapResource turns plain values
 * into a stream that starts with Loading, scanResources keeps the last known data on later Loading
 * and Error items, mapData transforms the data inside each Resource, and filterNotLoading or
 * unwrapSuccess narrow the stream back down. The small Function1 singletons in this package supply
 * the per-item logic. The private $lambda methods adapt them to the Rx operators. No state is
 * shared between calls, and each helper returns a new Observable built from its receiver.
 */
package app.resource;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import io.reactivex.Observable;

import kotlin.NoWhenBranchMatchedException;

public final class RxExtensions {
    /**
     * Wraps the values of the source stream in [Resource.Success], turns an error into a [Resource.Error] holding [data]
     * and starts the stream with a [Resource.Loading] holding [data].
     */
    public static final <T> Observable<Resource<T>> wrapResource(Observable<T> $this$wrapResource, @Nullable final T data) {
        Intrinsics.checkNotNullParameter($this$wrapResource, "<this>");

        Function1 toSuccess = ToSuccess.INSTANCE;
        // Each value becomes a Success, and this map sits before onErrorReturn, so a failure in
        // the source or in this wrapping is caught by the handler below.
        Observable successes = $this$wrapResource.map(o -> wrapResource$lambda(toSuccess, o));
        // Captures the caller's data, so every Error carries that fixed value rather than the last
        // Success seen.
        final class ErrorToResource extends Lambda<Resource<T>> implements Function1<Throwable, Resource<T>> {
            ErrorToResource() {
                super(1);
            }

            @Override
            public final Resource<T> invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return new Resource.Error<>(data, it);
            }
        }
        Function1 errorToResource = new ErrorToResource();
        // onErrorReturn emits one Error and then completes the stream. startWith is applied last,
        // so Loading(data) comes out on subscription before anything from the source. Example: the
        // source emits 1 then fails with e, and data is null, giving Loading(null), Success(1),
        // Error(null, e).
        Observable result = successes.onErrorReturn(o -> wrapResource$lambda_0(errorToResource, o))
                .startWith(new Resource.Loading<>(data));
        Intrinsics.checkNotNullExpressionValue(result, "default: T? = null): Obs\u2026.Loading(data = default))");
        return result;
    }

    public static Observable wrapResource(Observable observable, Object data, int mask, Object marker) {
        // Default-argument bridge: when bit 1 of mask is set, data counts as omitted and null is
        // used. marker is not read. Example: mask 1 with data "x" still passes null.
        return wrapResource(observable, (mask & 1) != 0 ? null : data);
    }

    /**
     * Filters out the [Resource.Loading] emissions in the stream.
     */
    public static final <T> Observable<Resource<T>> filterNotLoading(Observable<Resource<T>> $this$filterNotLoading) {
        Intrinsics.checkNotNullParameter($this$filterNotLoading, "<this>");
        Function1 notLoading = NotLoadingPredicate.INSTANCE;
        // Only Loading is dropped; Success, Error and EmptyResource items all pass through in
        // their original order.
        Observable<Resource<T>> filtered = $this$filterNotLoading.filter(o -> filterNotLoading$lambda(notLoading, o));
        Intrinsics.checkNotNullExpressionValue(filtered, "this\n        .filter { r…esource.Loading\n        }");
        return filtered;
    }

    /**
     * Unwrap the [Resource.Success] objects to the actual values.
     */
    public static final <T> Observable<T> unwrapSuccess(Observable<Resource<T>> $this$unwrapSuccess) {
        Intrinsics.checkNotNullParameter($this$unwrapSuccess, "<this>");
        Function1 isSuccess = SuccessPredicate.INSTANCE;
        // Filtering first means the extractor sees only Success items; a Success with null data
        // would make DataExtractor throw and end the stream with that error.
        Observable<Resource<T>> successes = $this$unwrapSuccess.filter(o -> unwrapSuccess$lambda(isSuccess, o));
        Function1 extractData = DataExtractor.INSTANCE;
        Observable unwrapped = successes.map(o -> unwrapSuccess$lambda_0(extractData, o));
        Intrinsics.checkNotNullExpressionValue(unwrapped, "filter { it is Resource.…ccess }.map { it.data!! }");
        return unwrapped;
    }

    /**
     * Forms a stream from the scan of the previous item with the current one.
     *
     * Use to copy the data object to new loading or error resources: see [carryOverData].
     */
    public static final <T> Observable<Resource<T>> scanResources(Observable<Resource<T>> $this$scanResources) {
        Intrinsics.checkNotNullParameter($this$scanResources, "<this>");
        // scan emits the first item as it is, then feeds each emitted result back in as t1, so
        // carried data survives several data-less items in a row. Example: Success(a),
        // Loading(null), Error(null, e) becomes Success(a), Loading(a), Error(a, e).
        Observable<Resource<T>> scanned = $this$scanResources.scan((t1, t2) -> carryOverData(t1, t2));
        Intrinsics.checkNotNullExpressionValue(scanned, "scan { t1: Resource<T>, …        }\n        }\n    }");
        return scanned;
    }

    /**
     * Copy the carried over data to the second element if necessary.
     */
    private static final <T> Resource<T> carryOverData(Resource<T> t1, Resource<T> t2) {
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        // Nothing changes unless the new item lacks data and the previous one has some; in every
        // other case t2 is returned as it came.
        if (t2.getData() == null && t1.getData() != null) {
            if (t2 instanceof Resource.EmptyResource) {
                // An EmptyResource is replaced by a fresh EmptyResource and receives no carried
                // data.
                t2 = (Resource)(new Resource.EmptyResource<>());
            } else if (t2 instanceof Resource.Success) {
                // A Success keeps its own null data unchanged.
                ;
            } else if (t2 instanceof Resource.Error) {
                // The new Error keeps the original throwable and gains the previous item's data.
                t2 = (Resource)(new Resource.Error<>(t1.getData(), ((Resource.Error)t2).getThrowable()));
            } else {
                if (!(t2 instanceof Resource.Loading)) {
                    // Reached only by a Resource subtype outside the four handled here.
                    throw new NoWhenBranchMatchedException();
                }

                t2 = (Resource)(new Resource.Loading<>(t1.getData()));
            }
        }

        return (Resource)t2;
    }

    /**
     * Maps the resource emitted field. Total operation: [Exception] to [Resource.Error].
     */
    public static final <T, R> Observable<Resource<R>> mapData(Observable<Resource<T>> $this$mapData, final Function1<? super T, ? extends R> block) {
        Intrinsics.checkNotNullParameter($this$mapData, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");

        final class ResourceMapper extends Lambda<Resource<R>> implements Function1<Resource<T>, Resource<R>> {
            @Override
            public final Resource<R> invoke(Resource<T> resource) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Resource result;
                // Any Exception thrown by block, in any branch, becomes Error(null, ex), so a
                // failing item is emitted as an Error instead of terminating the stream. A
                // Throwable that is not an Exception is not caught.
                try {
                    if (resource instanceof Resource.EmptyResource) {
                        result = new Resource.EmptyResource<>();
                    } else if (resource instanceof Resource.Success) {
                        R mapped = block.invoke(((Resource.Success<T>) resource).getData());
                        // A null result from block turns the Success into an EmptyResource.
                        // Example: block returns null for "a", so the item becomes EmptyResource.
                        result = mapped != null ? new Resource.Success<>(mapped) : new Resource.EmptyResource<>();
                    } else if (resource instanceof Resource.Error) {
                        T data = resource.getData();
                        // Error and Loading map their data only when it is present; null data
                        // stays null and block is not called.
                        Object mapped = data != null ? block.invoke(data) : null;
                        Throwable error = ((Resource.Error) resource).getThrowable();
                        result = new Resource.Error<>(mapped, error);
                    } else {
                        if (!(resource instanceof Resource.Loading)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        T data = resource.getData();
                        Object mapped = data != null ? block.invoke(data) : null;
                        result = new Resource.Loading<>(mapped);
                    }
                } catch (Exception ex) {
                    result = new Resource.Error<>(null, ex);
                }
                return result;
            }

            ResourceMapper() {
                super(1);
            }
        }
        Function1 mapper = new ResourceMapper();
        Observable mapped = $this$mapData.map(o -> mapData$lambda(mapper, o));
        Intrinsics.checkNotNullExpressionValue(mapped, "T : Any, R : Any> Observ…null, ex)\n        }\n    }");
        return mapped;
    }

    /**
     * These adapters call the Function1 singletons for Rx and cast each result to the type the
     * operator expects; a result of the wrong type fails with ClassCastException.
     */
    private static final Resource wrapResource$lambda(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        return (Resource)$tmp0.invoke(p0);
    }

    private static final Resource wrapResource$lambda_0(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        return (Resource)$tmp0.invoke(p0);
    }

    private static final boolean filterNotLoading$lambda(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        return ((Boolean)$tmp0.invoke(p0)).booleanValue();
    }

    private static final boolean unwrapSuccess$lambda(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        return ((Boolean)$tmp0.invoke(p0)).booleanValue();
    }

    private static final Object unwrapSuccess$lambda_0(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        return $tmp0.invoke(p0);
    }

    private static final Resource mapData$lambda(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        return (Resource)$tmp0.invoke(p0);
    }
}
