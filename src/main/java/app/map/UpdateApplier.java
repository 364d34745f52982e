/*
 * Final step of the marker pipeline. It unpacks a (MapUpdate, MapView) pair and passes the update
 * to the view's setMapStyle. invoke casts its argument to Pair without a check, so it must receive
 * only the pairs built by UpdateZipper.
 */
package app.map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UpdateApplier extends Lambda implements Function1
{
    public static final UpdateApplier INSTANCE;

    static {
        INSTANCE = new UpdateApplier();
    }

    UpdateApplier() {
        super(1);
    }

    public final void applyUpdate(final Pair<MapUpdate, ? extends MapView> pair) {
        final MapUpdate updates = pair.component1();
        final MapView mapView = pair.component2();
        Intrinsics.checkNotNullExpressionValue((Object)updates, "updates");
        mapView.setMapStyle(updates);
    }

    @Override
    public Object invoke(final Object o) {
        this.applyUpdate((Pair)o);
        return Unit.INSTANCE;
    }
}
