/*
 * Keeps the latest cab list and the latest user position, and turns them into a stream of at most
 * ten cabs, nearest first when a position is known. Callers push data through setCabs and
 * setLocation in any order. observeCabs combines the two relays, drops resources without data, and
 * passes the accompanying string through unchanged.
 */
package eu.syrelio.features.maps.order.target

import com.jakewharton.rxrelay2.BehaviorRelay
import eu.syrelio.api.model.VehicleData
import geo.map.LatLng2 as PointLatLng
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import app.map.GeoCalculator
import app.resource.Resource

class CabsRepository {

    // New values can be provided at any time through [setCabs]
    private val cabsSubject: BehaviorRelay<Resource<Pair<String, List<VehicleData>>>> =
        BehaviorRelay.createDefault(Resource.EmptyResource())

    /**
     * Starts at ZERO, which observeCabs treats as no known position, so cab lists are emitted
     * before the first location arrives.
     */
    private val locationSubject = BehaviorRelay.createDefault(PointLatLng.ZERO)

    /**
     * Emits again whenever either relay changes. A resource without data is skipped, so the last
     * resolved list stays in effect until new data arrives.
     */
    fun observeCabs(): Observable<Pair<String, List<VehicleData>>> {
        return Observables.combineLatest(
                locationSubject,
                cabsSubject.filter(ResolvedCabsFilter)
                        .map(CabsDataUnwrapper)
        ) { position, (semaphore, cabs) ->
                    if (position == PointLatLng.ZERO) {
                        // With no position, the first ten cabs are kept in the order they were
                        // supplied.
                        Pair(
                            semaphore,
                            cabs.take(10)
                        )
                    } else {
                        Pair(
                            semaphore,
                            nearestCabs(
                                cabs,
                                position
                            )
                        )
                    }
                }
    }

    /**
     * The sort is stable, so cabs at equal distance keep their input order. Every comparison
     * recomputes both distances.
     */
    private fun nearestCabs(
        cabs: List<VehicleData>,
        position: PointLatLng
    ): List<VehicleData> {
        return cabs.sortedWith(
            DistanceComparator(
                position
            )
        )
                .take(10)
    }

    fun setCabs(data: Resource<Pair<String, List<VehicleData>>>) {
        cabsSubject.accept(data)
    }

    fun setLocation(location: PointLatLng) {
        locationSubject.accept(location)
    }

    private object ResolvedCabsFilter : (Resource<Pair<String, List<VehicleData>>>) -> Boolean {

        override fun invoke(it: Resource<Pair<String, List<VehicleData>>>): Boolean {
            return it.data != null
        }
    }

    private object CabsDataUnwrapper : (Resource<Pair<String, List<VehicleData>>>) -> Pair<String, List<VehicleData>> {

        override fun invoke(it: Resource<Pair<String, List<VehicleData>>>): Pair<String, List<VehicleData>> {
            // The value is non-null because ResolvedCabsFilter runs before this mapper in
            // observeCabs.
            return it.data!!
        }
    }

    class DistanceComparator(
        private val location: PointLatLng
    ) : Comparator<VehicleData> {

        override fun compare(
            o1: VehicleData,
            o2: VehicleData
        ): Int {
            val distance1 = GeoCalculator.INSTANCE.distanceBetween(
                PointLatLng(
                    o1.latitude,
                    o1.longitude
                ),
                location
            )
            val distance2 = GeoCalculator.INSTANCE.distanceBetween(
                PointLatLng(
                    o2.latitude,
                    o2.longitude
                ),
                location
            )
            // Orders by ascending distance: with distances 120.0 and 40.0, the second cab sorts
            // first.
            return compareValues(distance1, distance2)
        }
    }
}
