/*
 * Builds the point-bearing PreOrderRoute for trip(): it captures the two addresses and the flag
 * when the route is requested and, for each PointsUpdate from RouteRepository.show, returns a
 * route with those points.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.Address;

import app.marker.animation.PointsUpdate;

final class TripWithRouteMapper extends Lambda<PreOrderRoute> implements Function1<PointsUpdate, PreOrderRoute> {
    final Address startAddress;
    final Address destinationAddress;
    /**
     * Holds the third Triple element, which AddressPairMapper takes from Order.getShowRoute.
     */
    final boolean roundTrip;

    TripWithRouteMapper(Address address, Address address2, boolean booleanValue) {
        super(1);
        startAddress = address;
        destinationAddress = address2;
        roundTrip = booleanValue;
    }

    @Override
    public final PreOrderRoute invoke(PointsUpdate it) {
        return new PreOrderRoute(startAddress, destinationAddress, it, roundTrip);
    }
}
