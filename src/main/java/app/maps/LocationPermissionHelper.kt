/*
 * Requests Android location permissions through the activity result registry and reports the
 * granted level as a LocationAccess. requestAccess defers building the flow until subscription and
 * returns at once when fine or coarse access is already held. Otherwise it may run a rationale
 * Completable, launches the system request, and maps the result map to Fine, Coarse or None. A
 * locked denial runs a locked callback, and the whole request is retried if that callback
 * succeeds. requestAccess2 turns a None result into an error.
 */
package app.maps

import android.Manifest
import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.activity.BaseActivity

import eu.syrelio.features.maps.PermissionDeniedException
import eu.syrelio.features.maps.PermissionLockedException

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposables

import java.util.concurrent.atomic.AtomicInteger

class LocationPermissionHelper(
    private val activity: BaseActivity
) {

    companion object {
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * Shared across instances so that each registration gets a distinct key, for example
         * "locationPermission:0" and then "locationPermission:1".
         */
        private val requestCounter = AtomicInteger()

        /**
         * Default locked callback: buildAccessFlow catches its error with onErrorComplete, so the
         * flow ends empty instead of retrying.
         */
        private val DONT_PROMPT = Completable.error(IllegalStateException("don't prompt"))

        fun dontPrompt() = DONT_PROMPT
    }

    fun requestAccess2(
        rationaleCallback: Completable = Completable.complete(),
        lockedCallback: Completable = dontPrompt()
    ): Completable = requestAccess(rationaleCallback, lockedCallback)
        .toSingle()
        .flatMapCompletable { access ->
            when (access) {
                is LocationAccess.None -> Completable.error(
                    if (access.locked) PermissionLockedException() else PermissionDeniedException()
                )

                else -> Completable.complete()
            }
        }

    fun requestAccess(
        rationaleCallback: Completable = Completable.complete(),
        lockedCallback: Completable = dontPrompt()
    ): Maybe<LocationAccess> =
        Maybe.defer { buildAccessFlow(rationaleCallback, lockedCallback) }

    /** Does the actual request for permissions and distinguishes three types. */
    private fun buildAccessFlow(
        rationaleCallback: Completable,
        lockedCallback: Completable
    ): Maybe<LocationAccess> {
        if (hasFineLocation()) return Maybe.just(LocationAccess.Fine)
        if (hasCoarseLocation()) return Maybe.just(LocationAccess.Coarse)

        val showRationale = LOCATION_PERMISSIONS.any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        val rationaleMaybe = if (showRationale)
            // If the rationale callback fails, the Maybe completes empty and no permission request
            // is launched.
            rationaleCallback.andThen(Maybe.just(Unit)).onErrorComplete() else Maybe.just(Unit)

        // Single.create is lazy, so the launcher is registered only once rationaleMaybe has
        // emitted.
        val requestedMaybe = requestPermissions().flatMapMaybe { results ->
            if (results.isEmpty()) return@flatMapMaybe Maybe.empty()
            val fineGranted = results[Manifest.permission.ACCESS_FINE_LOCATION] == true
            val access = when {
                fineGranted -> LocationAccess.Fine
                results[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> LocationAccess.Coarse
                else -> LocationAccess.None(locked = LOCATION_PERMISSIONS.any {
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                })
            }
            Maybe.just(access)
        }

        return rationaleMaybe
            .flatMap { requestedMaybe }
            .flatMap { access ->
                if (access is LocationAccess.None && access.locked)
                    // The retry uses the default callbacks, so a second locked denial ends empty
                    // through dontPrompt instead of invoking the caller's lockedCallback again.
                    lockedCallback.andThen(Maybe.defer { requestAccess() }).onErrorComplete()
                else Maybe.just(access)
            }
    }

    private fun registerPermissionLauncher(emitter: SingleEmitter<Map<String, Boolean>>) {
        // A fresh key for every request keeps this registration from colliding with a launcher
        // still registered under an earlier key.
        val key = "locationPermission:${requestCounter.getAndIncrement()}"
        val permissionLauncher = activity.activityResultRegistry.register(
            key, RequestMultiplePermissions()
        ) { grantResults -> emitResults(emitter, grantResults) }
        permissionLauncher.launch(LOCATION_PERMISSIONS)
        // RxJava disposes this resource after onSuccess or on disposal, so the launcher is
        // unregistered in both cases.
        emitter.setDisposable(Disposables.fromAction { unregisterLauncher(permissionLauncher) })
    }

    private fun emitResults(emitter: SingleEmitter<Map<String, Boolean>>, grantResults: Map<String, Boolean>) {
        emitter.onSuccess(grantResults)
    }

    private fun unregisterLauncher(permissionLauncher: ActivityResultLauncher<*>) {
        permissionLauncher.unregister()
    }

    fun ensureAccess(): Completable = Completable.fromCallable {
        // Runs at subscription and fails with an IllegalArgumentException from require when
        // neither permission is granted.
        require(hasAnyLocationPermission()) { "no access" }
    }

    fun hasCoarseLocation(): Boolean = isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasFineLocation(): Boolean = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasAnyLocationPermission(): Boolean = LOCATION_PERMISSIONS.any { isGranted(it) }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun requestPermissions(): Single<Map<String, Boolean>> = Single.create(this::registerPermissionLauncher)

}
