package app.galsalix

import app.cache.DataCache
import app.resource.Resource
import app.resource.toResource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

abstract class ResourceRepository<Q : Any, T : Any>(
    private val loadData: (Q) -> Single<T>,
    private val cache: DataCache<T> = DataCache.factory()
) {

    protected val events = PublishSubject.create<Unit>()

    /**
     * Only stream and update assign this, so it mirrors the latest merged resource.
     */
    var current: Resource<T> = Resource.EmptyResource()
        private set
    private val queries = BehaviorSubject.create<Q>()
    private val results = PublishSubject.create<Resource<T>>()

    fun submitQuery(query: Q) {
        queries.onNext(query)
    }

    protected open fun createResults(query: Observable<Q>): Observable<Resource<Q>> {
        return query
            .distinctUntilChanged()
            .K0<Resource<Q>> { Resource.Success(it) }
            .refetchWhenEvent()
    }

    fun refresh() {
        events.onNext(Unit)
    }

    // Emits the value again each time refresh() is called
    protected fun <T> Observable<T>.refetchWhenEvent(): Observable<T> {
        // Each new query switches away from the old one, emitting immediately and then once per
        // refresh event.
        return this.x1 { q -> events.K0 { q }.startWith(q) }
    }

    val stream: Observable<Resource<T>> by lazy {

        val observable = createResults(queries)
            .x1 {
                when (it) {
                    is Resource.Success -> loadData(it.data)
                        .toObservable()
                        .h0 { item -> cache.save(item) }
                        .toResource()
                    is Resource.Loading -> Observable.just(Resource.Loading<T>(null))
                    else -> Observable.just(Resource.Error<T>(null, (it as? Resource.Error<*>)?.ex ?: IllegalStateException()))
                }
            }
            .N0(results)
            .m1(
                cache.load()
                    .K0 { Resource.Success(it.value) }
            )
            .scan(PreviousResourceMerger())
            .h0 { current = it }
            .P0(AndroidSchedulers.mainThread())
            .a1(1)
            .Y1()

        observable
    }


    // Carries the previous data over when the new resource has none
    class PreviousResourceMerger<T> : BiFunction<Resource<T>, Resource<T>, Resource<T>> {
        override fun apply(previous: Resource<T>, current: Resource<T>): Resource<T> {
            return if (current.data == null && previous.data != null) {
                current.withData(previous.data!!)
            } else current
        }
    }

    fun update(block: (Resource<T>) -> Resource<T>) {
        // The block receives the latest value; the result is pushed to subscribers as well as
        // stored.
        current = block(current)
        results.onNext(current)
    }

}
