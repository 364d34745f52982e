/*
 * Loads a DeviceInfo in the background from two sources and keeps the latest result for
 * synchronous reads. The first source is the platform ANDROID_ID. The second is an installation id
 * read from a cache, or from preferences when the cache yields nothing. The two are joined into a
 * DeviceInfo. Callers should call loadDeviceInfo once and then read getDeviceInfo.
 */
package app.core;

import android.content.Context;
import android.provider.Settings;

import app.cache.DataCache;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.api.model.signup.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import logging.MaybeTracing;
import kotlin.text.StringsKt;
import timber.log.Timber;
import prefs.AppPreferences;

public final class DeviceInfoProvider {
    private final Context context;
    private AppPreferences prefs;
    private DataCache<String> installationIdCache;

    /**
     * Holds DeviceInfo.DEFAULT until the asynchronous load first emits, so early readers get the
     * default rather than null.
     */
    private DeviceInfo deviceInfo = DeviceInfo.DEFAULT;

    public DeviceInfoProvider(Context context, AppPreferences prefs, DataCache<String> installationIdCache) {
        this.context = context;
        this.prefs = prefs;
        this.installationIdCache = installationIdCache;
    }

    public final void loadDeviceInfo() {
        Observable<String> deviceId =
                Observable.fromCallable(() -> {
                    String deviceID =
                            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // A null or blank id is reported to Crashlytics and Timber but loading
                    // continues. Null becomes "" while a blank id is passed on as it is.
                    if (deviceID == null || StringsKt.isBlank(deviceID)) {
                        Exception logEx = new IllegalArgumentException("Device ID empty (`" + deviceID + "`)");
                        FirebaseCrashlytics.getInstance().recordException(logEx);
                        Timber.e(logEx);
                    }
                    return deviceID == null ? "" : deviceID;
                });

        Observable<String> installationId = MaybeTracing.trace(installationIdCache.load()
                .map(cached -> cached.getData()), "Load device id", 0, null, 6, null)
                .onErrorResumeNext(Observable.empty())
                .switchIfEmpty(Observable.fromCallable(() -> {
                    // On a miss the id from preferences is persisted and written back to the
                    // cache, so later loads find it there.
                    String id = prefs.getInstallationId();
                    prefs.persistChanges();
                    installationIdCache.save(id);
                    return id;
                }));

        // combineLatest emits only after both sources have emitted, and it emits again whenever
        // either emits later, overwriting the field each time. The work runs on the io scheduler,
        // and any error only goes to ErrorLogger.
        Observable.combineLatest(deviceId, installationId, (t1, t2) -> new DeviceInfo(t1, t2))
                .subscribeOn(Schedulers.io())
                .subscribe(deviceInfo -> this.deviceInfo = deviceInfo,
                        error -> ErrorLogger.INSTANCE.invoke(error));
    }

    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
