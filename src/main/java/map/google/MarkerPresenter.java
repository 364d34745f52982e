/*
 * Keeps one Google Maps marker in step with a marker element, including an icon that may load
 * asynchronously. The icon cache returns a ready bitmap or none yet, plus a cancellable load whose
 * callback sets the icon later. The presenter keeps that cancellable so it can stop a pending load
 * when the icon changes or the marker is unbound. bind decides whether to reload by comparing the
 * new icon with the one on the element held in the marker's tag.
 */
package map.google;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.functions.Cancellable;

import org.jetbrains.annotations.Nullable;

import logging.Logger;

import app.map.ElementHolder;
import app.map.MarkerBitmap;
import app.map.MarkerIcon;
import app.map.MarkerIconCache;
import app.map.MarkerMapElement;

import kotlin.Pair;
import kotlin.Unit;

import com.google.android.gms.maps.model.Marker;

public final class MarkerPresenter extends ElementHolder<MarkerMapElement> {
    private final Marker marker;
    private final MarkerIconCache markerFactory;
    @Nullable
    private Cancellable subscription;

    public MarkerPresenter(Marker marker, MarkerMapElement element, MarkerIconCache markerFactory) {
        super(element);
        Intrinsics.checkNotNullParameter((Object) marker, "marker");
        Intrinsics.checkNotNullParameter((Object) element, "element");
        Intrinsics.checkNotNullParameter((Object) markerFactory, "markerFactory");
        this.marker = marker;
        this.markerFactory = markerFactory;
        reload(null, element.getIcon());
    }

    private final void reload(MarkerIcon oldValue, MarkerIcon icon) {
        // A null old icon, as passed by the constructor, forces a load; otherwise equal icons skip
        // the reload and keep the current bitmap and pending load.
        if (oldValue == null || !Intrinsics.areEqual((Object) oldValue, (Object) icon)) {
            Cancellable subscription = this.subscription;
            if (subscription != null) {
                // The earlier load is cancelled before a new one starts.
                io.reactivex.disposables.Disposables.fromAction(subscription::cancel).dispose();
            }
            try {
                // Sets the icon on the marker once it has been loaded later on.
                final class MarkerLoadCallback extends Lambda implements Function1 {
                    MarkerLoadCallback() {
                        super(1);
                    }

                    public final void onLoaded(MarkerBitmap it) {
                        Intrinsics.checkNotNullParameter((Object) it, "it");
                        MarkerPresenter.this.marker.setIcon(MapConversionsKt.toMarkerIcon(it));
                    }

                    @Override
                    public Object invoke(Object o) {
                        onLoaded((MarkerBitmap) o);
                        return Unit.INSTANCE;
                    }
                }
                Pair<MarkerBitmap, Cancellable> result = this.markerFactory.resolveIcon(icon, new MarkerLoadCallback());
                MarkerBitmap bitmap = result.getFirst();
                this.subscription = result.getSecond();
                // A null bitmap means the icon is not ready yet; the marker keeps its current icon
                // until the callback supplies one.
                if (bitmap != null) {
                    this.marker.setIcon(MapConversionsKt.toMarkerIcon(bitmap));
                }
            } catch (Exception e) {
                // Any failure while resolving is rethrown with the element in the message;
                // cancelling the old load sits outside this try and is not wrapped.
                throw new IllegalStateException("Failed load for " + getElement(), e);
            }
        }
    }

    @Override
    public void unbind() {
        Cancellable subscription = this.subscription;
        if (subscription != null) {
            io.reactivex.disposables.Disposables.fromAction(subscription::cancel).dispose();
        }
        this.marker.remove();
    }

    @Override
    public void bind(MarkerMapElement element) {
        Intrinsics.checkNotNullParameter((Object) element, "element");
        // The previous element is read from the marker's tag rather than from the holder, and a
        // marker without a tag is logged and left entirely unchanged.
        MarkerMapElement oldTag = (MarkerMapElement) this.marker.getTag();
        if (oldTag == null) {
            Logger.INSTANCE.error(new IllegalStateException("tag is `null`"));
            return;
        }
        this.marker.setPosition(MapConversionsKt.toGoogleLatLng(element.getPosition()));
        this.marker.setDraggable(element.getDraggable());
        this.marker.setTag(element);
        this.marker.setAnchor(0.5f, element.getIcon().getScale());
        this.marker.setRotation(element.getRotation());
        this.marker.setFlat(element.getFlat());
        this.marker.setAlpha(element.getAlpha());
        // Runs after the tag is replaced, comparing the icon that was on the marker with the new
        // one.
        reload(oldTag.getIcon(), element.getIcon());
        setElement(element);
    }

    @Override
    public void setSelected(boolean select) {
        // Unselected markers are hidden rather than restyled.
        this.marker.setVisible(select);
    }
}
