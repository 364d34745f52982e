/*
 * Holds the current user as a Resource<User>, built on ResourceRepository with FetchUserFunction
 * as its fetch step and CachedUserSource as its cache. setUserData and setCurrentUser replace the
 * state through update with functions that ignore the previous value, and a null argument stores
 * EmptyResource. loadCurrentUser reads the current value on the io scheduler and waits past a
 * Loading state for the first settled value of the stream. It then stores a Success again, or
 * reports an Error or an empty user to Crashlytics. Its subscription is kept in a delegated
 * property.
 */
package app.login;

import app.api.ApiService;
import app.galsalix.ResourceRepository;
import prefs.AppPreferences;
import app.resource.Resource;
import app.resource.RxExtensions;
import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function1;

import eu.syrelio.App;
import eu.syrelio.api.model.signup.UserData;
import eu.syrelio.api.model.user.User;
import eu.syrelio.common.extensions.DisposableDelegate;
import eu.syrelio.common.extensions.DisposableDelegateFactoryKt;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;


import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty0;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class UserSession extends ResourceRepository<Unit, User> {
private final App app;
private final AppPreferences preferences;
private final ApiService apiService;

/**
 * Delegate that backs the property named in $$delegatedProperties. loadCurrentUser stores its
 * Disposable here.
 */
private final DisposableDelegate phoneVerificationDelegate$delegate = DisposableDelegateFactoryKt.create();

/**
 * Property reference that is passed to the delegate's setValue to identify which property is being
 * written.
 */
static final KProperty<?>[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserSession.class, "currentUserPhoneNumberVerificationDisposable", "getCurrentUserPhoneNumberVerificationDisposable()Lio/reactivex/disposables/Disposable;", 0))};

public UserSession(App app, ApiService apiService2, CachedUserSource cache, AppPreferences preferences2) {
    // The super call must come first, so FetchUserFunction receives apiService and preferences
    // before the checks below run.
    super(new FetchUserFunction(apiService2, preferences2), cache);
    Intrinsics.checkNotNullParameter(app, "app");
    Intrinsics.checkNotNullParameter(apiService2, "apiService");
    Intrinsics.checkNotNullParameter(cache, "cache");
    Intrinsics.checkNotNullParameter(preferences2, "preferences");
    this.app = app;
    this.apiService = apiService2;
    this.preferences = preferences2;
}

public final void setUserData(@Nullable UserData data) {
    if (data == null) {
        update(ClearUserDataFunction.INSTANCE);
        return;
    }
    // The User is converted once here, so the update function returns the same instance every time
    // it is applied.
    final User asUser = UserMappers.toUser(User.Companion, data);
    final class SetUserDataSuccess extends Lambda<Resource<User>> implements Function1<Resource<User>, Resource<User>> {
        final User $asUser;

        SetUserDataSuccess(User $asUser) {
            super(1);
            this.$asUser = $asUser;
        }

        @Override
        public final Resource<User> invoke(Resource<User> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return new Resource.Success<>(this.$asUser);
        }
    }
    update(new SetUserDataSuccess(asUser));
}

/**
 * Unlike setUserData, this takes an already mapped User. UserRepository calls it after a password
 * update.
 */
public final void setCurrentUser(@Nullable User user) {
    if (user == null) {
        update(ClearUserFunction.INSTANCE);
        return;
    }
    final class SetUserSuccess extends Lambda<Resource<User>> implements Function1<Resource<User>, Resource<User>> {
        final User $user;

        SetUserSuccess(User $user) {
            super(1);
            this.$user = $user;
        }

        @Override
        public final Resource<User> invoke(Resource<User> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return new Resource.Success<>(this.$user);
        }
    }
    update(new SetUserSuccess(user));
}

public final void loadCurrentUser() {
    final class CurrentValue extends PropertyReference0Impl {
        CurrentValue(Object receiver) {
            super(receiver, UserSession.class, "value", "getValue()Leu/syrelio/repository/Resource;", 0);
        }

        @Override
        @Nullable
        public Object get() {
            return ((UserSession) this.receiver).getCurrent();
        }
    }
    final KProperty0 currentValue = new CurrentValue(this);
    // fromCallable defers the read until subscription, and subscribeOn runs it on the io
    // scheduler, so the current value is read off the caller's thread.
    Single single = Single.fromCallable(() -> readCurrentValue(currentValue)).subscribeOn(Schedulers.io());
    // While the resource is still loading, wait for the first result of the data stream.
    final class AwaitLoadedResource extends Lambda<SingleSource<? extends Resource<User>>>
            implements Function1<Resource<User>, SingleSource<? extends Resource<User>>> {
        @Override
        public final SingleSource<? extends Resource<User>> invoke(Resource<User> userResource) {
            Intrinsics.checkNotNullParameter(userResource, "userResource");
            // Any settled value, whether Success, Error or EmptyResource, passes straight through.
            if (!(userResource instanceof Resource.Loading)) {
                return Single.just(userResource);
            }
            Observable<Resource<User>> observable = UserSession.this.getStream();
            Intrinsics.checkNotNullExpressionValue(observable, "this.data");
            // firstOrError fails if the stream completes before a non-loading value arrives.
            return RxExtensions.filterNotLoading(observable).firstOrError();
        }

        AwaitLoadedResource() {
            super(1);
        }
    }
    final Function1 awaitLoadedResource = new AwaitLoadedResource();
    // flatMap only waits on the stream in the Loading case. Otherwise the value passes through at
    // once.
    Single t = single.flatMap(obj -> loadIfPending(awaitLoadedResource, obj));
    final class AcceptResource extends Lambda implements Function1 {

        final class ReplaceResource extends Lambda<Resource<User>> implements Function1<Resource<User>, Resource<User>> {
            final Resource<User> $resource;

            ReplaceResource(Resource<User> $resource) {
                super(1);
                this.$resource = $resource;
            }

            @Override
            public final Resource<User> invoke(Resource<User> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return this.$resource;
            }
        }

        AcceptResource() {
            super(1);
        }

        public final void accept(Resource<User> userResource) {
            Intrinsics.checkNotNullParameter(userResource, "userResource");
            // A Success is written back through update, so stream observers get the loaded user
            // again. This runs on whichever thread delivered the value, which is io in the
            // immediate case.
            if (userResource instanceof Resource.Success) {
                UserSession.this.update(new ReplaceResource(userResource));
            } else if (userResource instanceof Resource.Error) {
                IllegalStateException e1 = new IllegalStateException("Error getting user", ((Resource.Error) userResource).getThrowable());
                FirebaseCrashlytics.getInstance().recordException(e1);
            } else if (userResource instanceof Resource.EmptyResource) {
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("User is empty"));
            } else if (userResource instanceof Resource.Loading) {
                // Loading should already have been filtered out above. Reaching this branch throws
                // inside the subscriber instead of storing a Loading state.
                throw new IllegalStateException("Resource is loading; this shouldn't happen".toString());
            }
        }

        @Override
        public Object invoke(Object obj) {
            accept((Resource) obj);
            return Unit.INSTANCE;
        }
    }
    final Function1 acceptResource = new AcceptResource();
    // The subscription is stored through the delegated property rather than dropped.
    Disposable G = t.subscribe(obj -> handleResource(acceptResource, obj));
    Intrinsics.checkNotNullExpressionValue(G, "fun setCurrentUserPhoneN\u2026    }\n            }\n    }");
    setPhoneVerificationDisposable(G);
}

/**
 * These three static adapters let the function objects above act as Rx callback types. Each one
 * only forwards its argument.
 */
private static final Resource readCurrentValue(KProperty0 tmp0) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    return (Resource) tmp0.invoke();
}

private static final SingleSource loadIfPending(Function1 tmp0, Object p) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    return (SingleSource) tmp0.invoke(p);
}

private static final void handleResource(Function1 tmp0, Object p) {
    Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
    tmp0.invoke(p);
}

private final void setPhoneVerificationDisposable(Disposable disposable) {
    this.phoneVerificationDelegate$delegate.setValue(this, $$delegatedProperties[0], disposable);
}
}
