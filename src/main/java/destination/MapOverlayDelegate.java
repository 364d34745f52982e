/*
 * Adapts a DestinationOverlay to the map overlay layout's adapter contract. Attach and detach
 * calls from the layout add the overlay to that parent and remove it, and setOverlayState pushes a
 * new model into the same overlay instance.
 */
package destination;

import kotlin.jvm.internal.Intrinsics;
import eu.syrelio.features.maps.MapOverlayLayout;

public final class MapOverlayDelegate implements MapOverlayLayout.Adapter {

    private DestinationOverlay overlayController = new DestinationOverlay();

    @Override
    public void onAttach(MapOverlayLayout parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        overlayController.addToMap(parent);
    }

    @Override
    public void onDetach(MapOverlayLayout parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        overlayController.removeFromMap(parent);
    }

    public final void setOverlayState(DestinationModel value) {
        Intrinsics.checkNotNullParameter(value, "value");
        overlayController.setModel(value);
    }
}
