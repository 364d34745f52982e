/*
 * Keeps a map of BlockedState values keyed by user id in a relay, loaded from and written back to
 * AppPreferences as JSON, and exposes the active user's entry as a stream. On construction it
 * watches the active user component together with the map. When that user has no entry, or the
 * entry is not within its window, it runs an init API call and merges the outcome into the map. A
 * 403 response becomes a blocked state, and success or any other failure becomes a state without
 * error. Callers can wait on the map until the active user's entry is not blocked.
 */
package app.galsalix

import app.api.AuthService
import app.api.InitCallsKt
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import eu.syrelio.api.client.taxibackend.RetrofitException
import eu.syrelio.api.model.BackendError
import eu.syrelio.data.BlockedState
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import prefs.AppPreferences
import retrofit2.HttpException
import session.UserComponent
import session.UserSessionManager
import java.io.EOFException
import java.time.Instant
import java.util.Optional

/**
 * Its init block starts two relay subscriptions, persistence and refresh, as soon as the
 * repository is constructed.
 */
class BlockedStateRepository(
        private val appPreferences: AppPreferences,
        private val authService: AuthService,
        private val userManager: UserSessionManager,
        private val moshi: Moshi) {
    private val galsaLixAdapter = moshi.adapter<Map<String, BlockedState>>(
            Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    BlockedState::class.java
            )
    )
    /**
     * A null or empty stored string gives an empty map. Entries for which
     * BlockedStateKt.isNotBlockedAt returns true at load time are the ones kept.
     */
    private val galsaLix = appPreferences.galsaLixJson
            ?.takeIf { it.isNotEmpty() }
            ?.let { states -> galsaLixAdapter.fromJson(states) }
            .orEmpty()
            .let { galsaLix ->
                val now = Instant.now()
                galsaLix.filterValues { BlockedStateKt.isNotBlockedAt(it, now) }
            }

    /**
     * The relay is seeded with the loaded map, so subscribers get the current map at once and its
     * value is never null.
     */
    private val galsaLixRelay: BehaviorRelay<Map<String, BlockedState>> =
            BehaviorRelay.createDefault(galsaLix)

    /**
     * A user without an entry emits nothing. A new user id or map cancels the previous inner
     * Maybe.
     */
    val blockedStateChanges: Observable<BlockedState> =
            Observables.combineLatest(
                    userManager.activeUserIdObservable,
                    galsaLixRelay
            ).switchMapMaybe { (userId, galsaLix) ->
                galsaLix[userId]?.let { Maybe.just(it) } ?: Maybe.empty<BlockedState>()
            }

    private companion object {}

    init {
        galsaLixRelay
                .subscribe {
                    // Every relay value, including the seed, is serialised back to preferences, so
                    // the stored JSON follows the in-memory map.
                    appPreferences.galsaLixJson = galsaLixAdapter.toJson(it)
                }
        Observables.combineLatest(
                userManager.activeComponentObservable,
                galsaLixRelay
        ).filter { (component, galsaLix) ->
            val userId = CompletableCallsKt.userIdOf(component)
            // Each accepted update re-emits here, and a freshly stored state that is within its
            // window stops further refreshes for that user.
            val now = Instant.now()
            // Only refresh when the user has no blocked state currently in effect
            !galsaLix.containsKey(userId) || !galsaLix.getValue(userId).isWithinWindow(now)
        }.map { (component, _) -> component }
                .switchMapSingle { component ->
                    val now = Instant.now()

                    // Failures are turned into a state without error, so this long-lived chain
                    // never terminates on error. switchMapSingle drops an in-flight call when the
                    // component or map changes.
                    initBlockedState(now, component)
                            .onErrorReturnItem(BlockedState.createWithoutError(now))
                            .map { blockedState -> CompletableCallsKt.userIdOf(component) to blockedState }
                }
                .subscribe { (userId, newBlockedState) ->
                    val now = Instant.now()

                    // The new state replaces any previous entry for that user before the map is
                    // filtered again with the same rule used at load.
                    val galsaLix = checkNotNull(galsaLixRelay.value)
                            .plus(userId to newBlockedState)
                            .filterValues { BlockedStateKt.isNotBlockedAt(it, now) }

                    galsaLixRelay.accept(galsaLix)
                }
    }

    /**
     * Completes on the first combined value that passes the filter. With no entry, a non-empty
     * user id is enough. With an entry, it must not be blocked. For example, user id "" with no
     * entry keeps it waiting.
     */
    fun waitForGalsaLix(): Completable {
        return Observables.combineLatest(
                userManager.activeUserIdObservable,
                galsaLixRelay
        ).filter { (userId, galsaLix) ->
            if (!galsaLix.containsKey(userId)) {
                userId.isNotEmpty()
            } else {
                BlockedStateKt.isNotBlocked(galsaLix.getValue(userId))
            }
        }
                .firstElement()
                .ignoreElement()
    }

    private fun parseHttpError(e: HttpException): BackendError? {
        // Only 403 responses count. Anything else returns null, so the caller propagates the
        // original error.
        val response = e.response() ?: return null
        if (response.code() != 403) {
            return null
        }

        // A 403 without a readable error body still yields an error carrying the status code
        val json = response.errorBody()?.source()
        val backendError = if (json == null) {
            null
        } else {
            // nullSafe makes a literal JSON null parse to null, which then falls through to the
            // default error below.
            val adapter = moshi.adapter(BackendError::class.java)
                    .nullSafe()
            try {
                adapter.fromJson(json)
            } catch (e: JsonDataException) {
                null
            } catch (e: EOFException) {
                null
            } catch (e: IllegalStateException) {
                // An IllegalStateException is treated as an unreadable body only when it wraps a
                // JsonDataException. Any other cause is rethrown.
                if (e.cause is JsonDataException) {
                    null
                } else {
                    throw e
                }
            }
        }
        return if (backendError == null) {
            BackendError().apply {
                setHttpCode(response.code())
            }
        } else {
            backendError.apply {
                setHttpCode(response.code())
            }
        }
    }

    private fun backendErrorFromRetrofit(retrofitException: RetrofitException): BackendError? {
        if (retrofitException.errorType != RetrofitException.ErrorType.HTTP) {
            return null
        }
        // A missing backendError compares as null and not 403, so it also returns null.
        if (retrofitException.backendError?.getHttpCode() != 403) {
            return null
        }
        return retrofitException.backendError;
    }

    private fun toBackendError(e: Throwable): BackendError? {
        return when (e) {
            is RetrofitException -> backendErrorFromRetrofit(e)
            is HttpException -> parseHttpError(e)
            else -> null
        }
    }

    private fun initBlockedState(now: Instant, component: Optional<UserComponent>): Single<BlockedState> {
        // An empty Optional means there is no active user component, so authService is used
        // instead of that component's apiService.
        val apiService = component.map { InitCallsKt.init(it.apiService) }.orElseGet { InitCallsKt.init(authService) }

        val apply = CompletableCallsKt.toCompletable(apiService).subscribeOn(
                Schedulers.newThread())
        val applyTrace: Trace = FirebasePerformance.getInstance().newTrace("api_init")
        return apply
                .doOnSubscribe {
                    applyTrace.start()
                    applyTrace.putAttribute("status", "pending")
                }
                .doOnComplete { applyTrace.putAttribute("status", "success") }
                .doOnError { err ->
                    applyTrace.putAttribute("status", "error")
                    // For RetrofitException the underlying cause is reported in the trace, so
                    // error_class names the real failure.
                    val throwable: Throwable = (err as? RetrofitException)?.cause ?: err
                    applyTrace.putAttribute("error_class", throwable.javaClass.simpleName)
                    applyTrace.putAttribute("error_message", throwable.message ?: "")
                }
                .doFinally { applyTrace.stop() }
                .toSingleDefault(BlockedState.createWithoutError(now))
                .onErrorResumeNext { err ->
                    val backendError = toBackendError(err)
                    if (backendError != null) {
                        val state = BlockedState.create(backendError, now)
                        Single.just(state)
                    } else {
                        Single.error(err)
                    }
                }
    }
}
