/*
 * Serves the stored user from Settings2 as a DataCache. load wraps the user with its stored
 * timestamp in a TimedValue, save writes the user back, and clear uses the DataCache default.
 */
package app.login;

import app.cache.DataCache;
import app.cache.TimedValue;
import app.settings.Settings2;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.user.User;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class CachedUserSource implements DataCache<User> {
    private final Settings2 preferences;

    /**
     * Emits at most one value and then completes, so a subscriber sees an empty stream when no
     * user is stored.
     */
    private static final void emitCachedUser(CachedUserSource cachedUserSource, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(cachedUserSource, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        User user = cachedUserSource.preferences.getUser();
        if (user != null) {
            emitter.onNext(new TimedValue<>(cachedUserSource.preferences.getUserTimestamp(), user));
        }
        emitter.onComplete();
    }

    public CachedUserSource(Settings2 preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }

    @Override
    public Observable<TimedValue<User>> load() {
        final CachedUserSource source = this;
        // Observable.create defers the read: each subscription reads preferences at that moment,
        // not when load is called.
        Observable N = Observable.create(emitter -> emitCachedUser(source, emitter));
        Intrinsics.checkNotNullExpressionValue(N, "create<Cached<User>> { e\u2026er.onComplete()\n        }");
        return N;
    }

    @Override
    public void clear() {
        DataCache.DefaultImpls.clearCache(this);
    }

    @Override
    public void save(User data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.preferences.setUser(data);
    }
}
