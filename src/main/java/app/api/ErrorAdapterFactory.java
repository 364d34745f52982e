/*
 * Wraps the adapter that the next call-adapter factory in Retrofit's chain would build for RxJava
 * 2 return types, so that errors from the adapted stream pass through a subclass hook before
 * subscribers see them. get looks up that next adapter and picks a wrapper by the raw return type.
 * Each wrapper lets the delegate build the stream, then attaches onErrorResumeNext. All five
 * wrappers share resolveError from their base class, which calls the enclosing factory's
 * handleError and keeps the original error when the hook returns null. Return types other than the
 * five Rx types get null, so Retrofit tries later factories.
 */
package app.api;

import org.jetbrains.annotations.Nullable;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * <p>Abstract error handling/mapping factory implementation.</p>
 *
 * <p>Wraps the adapter of the next factory and gives access to the {@link Call} which initiated
 * the request and to the {@link Retrofit} instance.</p>
 *
 * <p>Errors are replaced by the value of {@link #handleError(Call, Throwable, Retrofit)}. When it
 * returns null, the original error is passed on.</p>
 */
public abstract class ErrorAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // nextCallAdapter skips this factory and asks the factories registered after it. The
        // lookup runs before the type check, so it also happens for return types this factory then
        // declines.
        CallAdapter<?, ?> delegate = retrofit.nextCallAdapter(this, returnType, annotations);

        // getRawType drops the type arguments, so Observable<Foo> and Observable<Bar> both match
        // Observable.class.
        Class<?> rawType = getRawType(returnType);
        if (rawType == Observable.class) {
            return new ObservableAdapter(retrofit, delegate);

        } else if (rawType == io.reactivex.Completable.class) {
            return new CompletableAdapter(retrofit, delegate);

        } else if (rawType == io.reactivex.Single.class) {
            return new SingleAdapter(retrofit, delegate);

        } else if (rawType == io.reactivex.Maybe.class) {
            return new MaybeAdapter(retrofit, delegate);

        } else if (rawType == io.reactivex.Flowable.class) {
            return new FlowableAdapter(retrofit, delegate);
        }

        // Null tells Retrofit this factory does not handle the type, for example a plain Call<T>,
        // and the delegate looked up above is discarded.
        return null;
    }

    /**
     * Handles errors from an outgoing {@link Call} using the given {@link Retrofit}.
     *
     * @return a valid implementation of {@link Throwable} or null when to propagate the original
     * error.
     */
    @Nullable
    public abstract Throwable handleError(Call<?> originalCall, Throwable error, Retrofit retrofit);

    // RxJava 2.x adapters

    /** Implements basic error handling for call adapters. */
    private abstract class CallAdapterBase<R, T> implements CallAdapter<R, T> {
        /**
         * Typed as CallAdapter<R, ?>, so each subclass casts the adapted result back to its own Rx
         * type in adapt.
         */
        final CallAdapter<R, ?> delegate;
        private final Retrofit retrofit;

        CallAdapterBase(Retrofit retrofit, CallAdapter<R, T> delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        /**
         * A non-null result from handleError replaces the throwable. Null keeps the one the stream
         * produced.
         */
        Throwable resolveError(Call<?> call, Throwable throwable) {
            Throwable mappedError = ErrorAdapterFactory.this.handleError(call, throwable, retrofit);
            return mappedError != null ? mappedError : throwable;
        }
    }

    private class ObservableAdapter<R> extends CallAdapterBase<R, Observable<?>> {
        ObservableAdapter(Retrofit retrofit, CallAdapter<R, Observable<?>> delegate) {
            super(retrofit, delegate);
        }

        /**
         * The same Call is captured in the lambda so the hook can inspect the request. Emitted
         * values are untouched; only the error signal is swapped for an error stream carrying the
         * resolved throwable.
         */
        @Override
        public Observable<?> adapt(final Call<R> call) {
            //noinspection unchecked
            return ((Observable<?>) delegate.adapt(call)).onErrorResumeNext((Throwable throwable) -> fallback(call, throwable));
        }

        private ObservableSource fallback(Call call, Throwable throwable) {
            return Observable.error(resolveError(call, throwable));
        }
    }

    private class SingleAdapter<R> extends CallAdapterBase<R, Single<?>> {
        SingleAdapter(Retrofit retrofit, CallAdapter<R, Single<?>> delegate) {
            super(retrofit, delegate);
        }

        @Override
        public Single<?> adapt(final Call<R> call) {
            //noinspection unchecked
            return ((Single<?>) delegate.adapt(call)).onErrorResumeNext((Throwable throwable) -> fallback(call, throwable));
        }

        private SingleSource fallback(Call call, Throwable throwable) {
            return Single.error(resolveError(call, throwable));
        }
    }

    private class MaybeAdapter<R> extends CallAdapterBase<R, Maybe<?>> {
        MaybeAdapter(Retrofit retrofit, CallAdapter<R, Maybe<?>> delegate) {
            super(retrofit, delegate);
        }

        @Override
        public Maybe<?> adapt(final Call<R> call) {
            //noinspection unchecked
            return ((Maybe<?>) delegate.adapt(call)).onErrorResumeNext((Throwable throwable) -> fallback(call, throwable));
        }

        private MaybeSource fallback(Call call, Throwable throwable) {
            return Maybe.error(resolveError(call, throwable));
        }
    }

    private class CompletableAdapter<R> extends CallAdapterBase<R, Completable> {
        CompletableAdapter(Retrofit retrofit, CallAdapter<R, Completable> delegate) {
            super(retrofit, delegate);
        }

        @Override
        public Completable adapt(final Call<R> call) {
            return ((Completable) delegate.adapt(call)).onErrorResumeNext(throwable -> fallback(call, throwable));
        }

        private CompletableSource fallback(Call call, Throwable throwable) {
            return Completable.error(resolveError(call, throwable));
        }
    }

    private class FlowableAdapter<R> extends CallAdapterBase<R, Flowable<?>> {
        FlowableAdapter(Retrofit retrofit, CallAdapter<R, Flowable<?>> delegate) {
            super(retrofit, delegate);
        }

        @Override
        public Flowable<?> adapt(final Call<R> call) {
            //noinspection unchecked
            return ((Flowable<?>) delegate.adapt(call)).onErrorResumeNext((Throwable throwable) -> fallback(call, throwable));
        }

        /**
         * Flowable's onErrorResumeNext expects a Publisher, hence this return type.
         */
        private Publisher fallback(Call call, Throwable throwable) {
            return Flowable.error(resolveError(call, throwable));
        }
    }
}
