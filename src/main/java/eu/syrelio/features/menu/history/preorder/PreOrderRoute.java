/*
 * Holds a pre-order's start and destination addresses, its round-trip flag and an optional
 * PointsUpdate. At construction it also computes a LatLngBounds2 enclosing every known location.
 * The start and destination coordinates and the order's points are chained into one sequence, then
 * folded into a bounds builder.
 */
package eu.syrelio.features.menu.history.preorder;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.common.extensions.CoordinateExtensionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

import app.marker.animation.PointsUpdate;

import geo.map.LatLng2;
import geo.map.LatLngBounds2;

public final class PreOrderRoute {
    @Nullable
    private final Address startAddress;
    @Nullable
    private final Address destinationAddress;
    @Nullable
    private final PointsUpdate order;
    private final boolean roundTrip;
    private final LatLngBounds2 route;

    public PreOrderRoute(@Nullable Address startAddress, @Nullable Address destinationAddress, @Nullable PointsUpdate order, boolean roundTrip) {
        this.startAddress = startAddress;
        this.destinationAddress = destinationAddress;
        this.order = order;
        this.roundTrip = roundTrip;
        // Each address that is present is turned into coordinates and the nulls are filtered out,
        // so this yields zero, one or two points.
        Sequence<LatLng2> locations = SequencesKt.filterNotNull(SequencesKt.sequenceOf(new LatLng2[]{startAddress != null ? CoordinateExtensionsKt.addressToCoordinates(startAddress) : null, destinationAddress != null ? CoordinateExtensionsKt.addressToCoordinates(destinationAddress) : null}));
        // A missing order, or one whose points are null, is treated as an empty list.
        List stopPoints = order != null ? order.getPoints() : null;
        if (stopPoints == null) {
            stopPoints = CollectionsKt.emptyList();
        }
        // falls back to a single zero point when neither addresses nor stops are known
        Sequence routePoints = SequencesKt.ifEmpty(SequencesKt.plus(locations, stopPoints), PreOrderRouteEmptyPoints.INSTANCE);
        LatLngBounds2.BoundsBuilder boundsBuilder = new LatLngBounds2.BoundsBuilder();
        // Example: a known start and destination plus three order points give five points, and the
        // bounds span all five. With nothing known, the single fallback point is used.
        Iterator<LatLng2> it = routePoints.iterator();
        while (it.hasNext()) {
            boundsBuilder = boundsBuilder.include(it.next());
        }
        this.route = boundsBuilder.build();
    }

    @Nullable
    public final Address getDestinationAddress() {
        return this.destinationAddress;
    }

    public final boolean isRoundTrip() {
        return this.roundTrip;
    }

    @Nullable
    public final Address getStartAddress() {
        return this.startAddress;
    }
}
