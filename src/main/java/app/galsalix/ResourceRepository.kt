/*
 * Turns queries into a stream of Resource states for one data type. submitQuery feeds a
 * BehaviorSubject, createResults wraps each distinct query and refresh() re-emits it, and stream
 * switches to loadData for each, saving loaded items to the cache. States from update() are merged
 * in, the cached value comes first, and each state is merged with the previous one so data
 * persists, stored in current and replayed on the main thread.
 */
package app.galsalix

import app.cache.DataCache
import app.resource.Resource
import app.resource.wrapResource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

abstract class ResourceRepository<Q : Any, T : Any>(
    private val loadData: (Q) -> Single<T>,
    private val cache: DataCache<T> = DataCache.factory.create()
) {

    protected val events = PublishSubject.create<Unit>()

    var current: Resource<T> = Resource.EmptyResource()
        private set
    /**
     * A BehaviorSubject, so a query submitted before stream is first subscribed still reaches it.
     */
    private val queries = BehaviorSubject.create<Q>()
    private val results = PublishSubject.create<Resource<T>>()

    fun submitQuery(query: Q) {
        queries.onNext(query)
    }

    protected open fun createResults(query: Observable<Q>): Observable<Resource<Q>> {
        return query
            .distinctUntilChanged()
            .map<Resource<Q>> { Resource.Success(it) }
            .refetchWhenEvent()
    }

    fun refresh() {
        events.onNext(Unit)
    }

    // Emits the value again each time refresh() is called
    protected fun <T> Observable<T>.refetchWhenEvent(): Observable<T> {
        // After query A, each refresh emits A again; once B arrives, switchMap drops A's event
        // subscription and refreshes emit B.
        return this.switchMap { q -> events.map { q }.startWith(q) }
    }

    /**
     * replay(1).autoConnect() starts the chain at the first subscriber and shares it, so later
     * subscribers get the last state first.
     */
    val stream: Observable<Resource<T>> by lazy {

        val observable = createResults(queries)
            .switchMap {
                when (it) {
                    is Resource.Success -> loadData(it.data)
                        .toObservable()
                        .doOnNext { item -> cache.save(item) }
                        .wrapResource()
                    is Resource.Loading -> Observable.just(Resource.Loading<T>(null))
                    else -> Observable.just(Resource.Error<T>(null, (it as? Resource.Error<*>)?.throwable ?: IllegalStateException()))
                }
            }
            .mergeWith(results)
            .startWith(
                cache.load()
                    .map { Resource.Success(it.data) }
            )
            .scan(PreviousResourceMerger())
            .doOnNext { current = it }
            .observeOn(AndroidSchedulers.mainThread())
            .replay(1)
            .autoConnect()

        observable
    }


    // Carries the previous data over when the new resource has none
    class PreviousResourceMerger<T> : BiFunction<@JvmSuppressWildcards Resource<T>, @JvmSuppressWildcards Resource<T>, @JvmSuppressWildcards Resource<T>> {
        override fun apply(previous: Resource<T>, current: Resource<T>): Resource<T> {
            // For example, a previous Success with data X followed by Loading(null) yields that
            // Loading carrying X.
            return if (current.data == null && previous.data != null) {
                current.withData(previous.data!!)
            } else current
        }
    }

    fun update(block: @JvmSuppressWildcards (Resource<T>) -> Resource<T>) {
        // The new state also passes through the scan in stream, so its null data is filled from
        // the previous item.
        current = block(current)
        results.onNext(current)
    }

}
