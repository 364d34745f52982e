/*
 * Kotlin extension forms of the Resource stream operators. All but mapNotNull pass straight to
 * RxExtensions; mapNotNull is built here on concatMapMaybe, so its results keep the source order.
 */
package app.resource

import io.reactivex.Maybe
import io.reactivex.Observable

/*
 * The stream operations of [RxExtensions] in the extension form that Kotlin callers use
 * (`source.wrapResource()`, `resources.mapData { … }`); each one hands on to RxExtensions.
 */

fun <T> Observable<T>.wrapResource(data: T? = null): Observable<Resource<T>> =
    RxExtensions.wrapResource(this, data)

fun <T> Observable<Resource<T>>.filterNotLoading(): Observable<Resource<T>> =
    RxExtensions.filterNotLoading(this)

fun <T> Observable<Resource<T>>.unwrapSuccess(): Observable<T> =
    RxExtensions.unwrapSuccess(this)

fun <T> Observable<Resource<T>>.scanResources(): Observable<Resource<T>> =
    RxExtensions.scanResources(this)

fun <T, R> Observable<Resource<T>>.mapData(block: (T) -> R): Observable<Resource<R>> =
    RxExtensions.mapData(this, block)

/** Maps each resource's data; an emission whose data maps to null is dropped, data-less ones pass. */
fun <T, R> Observable<Resource<T>>.mapNotNull(block: (T) -> R?): Observable<Resource<R>> =
    concatMapMaybe { resource ->
        val data = resource.data ?: return@concatMapMaybe Maybe.just(resource.withData<R>(null))
        // Example: Success(5) mapped to 10 becomes Success(10); Success(5) whose block returns
        // null yields Maybe.empty and is dropped; Loading(null) never reaches the block and passes
        // on as Loading(null).
        block(data)?.let { Maybe.just(resource.withData(it)) } ?: Maybe.empty()
    }
