/*
 * Supplies PreOrderRoute's fallback when it has no coordinates: a one-element sequence holding
 * LatLng2.ZERO, so the bounds builder always receives at least one point. One shared instance
 * serves every call.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import geo.map.LatLng2;

final class PreOrderRouteEmptyPoints extends Lambda<Sequence<? extends LatLng2>> implements Function0<Sequence<? extends LatLng2>> {
    public static final PreOrderRouteEmptyPoints INSTANCE = new PreOrderRouteEmptyPoints();

    PreOrderRouteEmptyPoints() {
        super(0);
    }

    @Override
    public final Sequence<LatLng2> invoke() {
        return SequencesKt.sequenceOf(new LatLng2[]{LatLng2.Companion.getZERO()});
    }
}
