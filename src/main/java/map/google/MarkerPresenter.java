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

import t7.i_2;

/**
 * Keeps one map marker in step with its element; at most one icon load is outstanding at a time.
 */
public final class MarkerPresenter extends ElementHolder<MarkerMapElement> {
    private final i_2 marker;
    private final MarkerIconCache markerFactory;
    @Nullable
    private Cancellable subscription;

    public MarkerPresenter(i_2 marker, MarkerMapElement element, MarkerIconCache markerFactory) {
        Intrinsics.checkNotNullParameter((Object) marker, "marker");
        Intrinsics.checkNotNullParameter((Object) element, "element");
        Intrinsics.checkNotNullParameter((Object) markerFactory, "markerFactory");
        super(element);
        this.marker = marker;
        this.markerFactory = markerFactory;
        // The null old icon forces the first load, since reload skips work only when both icons
        // are equal.
        reload(null, element.getIcon());
    }

    private final void reload(MarkerIcon oldValue, MarkerIcon icon) {
        if (oldValue == null || !Intrinsics.areEqual((Object) oldValue, (Object) icon)) {
            // Cancels the previous load so a late callback cannot overwrite the icon being set
            // now.
            Cancellable subscription = this.subscription;
            if (subscription != null) {
                subscription.cancel();
            }
            try {
                // Sets the icon on the marker once it has been loaded later on.
                final class MarkerLoadCallback extends Lambda implements Function1 {
                    MarkerLoadCallback() {
                        super(1);
                    }

                    public final void onLoaded(MarkerBitmap it) {
                        Intrinsics.checkNotNullParameter((Object) it, "it");
                        MarkerPresenter.this.marker.h(MapConversionsKt.toMarkerIcon(it));
                    }

                    @Override
                    public Object invoke(Object o) {
                        onLoaded((MarkerBitmap) o);
                        return Unit.INSTANCE;
                    }
                }
                // resolveIcon may return a ready bitmap now, a cancellable pending load, or both;
                // the callback covers the delayed case.
                Pair<MarkerBitmap, Cancellable> result = this.markerFactory.resolveIcon(icon, new MarkerLoadCallback());
                MarkerBitmap bitmap = result.a();
                this.subscription = result.b();
                // A null bitmap means the icon arrives later through MarkerLoadCallback.
                if (bitmap != null) {
                    this.marker.h(MapConversionsKt.toMarkerIcon(bitmap));
                }
            } catch (Exception e) {
                // Wraps any failure with the element so the broken icon can be traced.
                throw new IllegalStateException("Failed load for " + getElement(), e);
            }
        }
    }

    @Override
    public void unbind() {
        // Cancels a pending load first so no callback touches the marker after it is removed.
        Cancellable subscription = this.subscription;
        if (subscription != null) {
            subscription.cancel();
        }
        this.marker.c();
    }

    @Override
    public void bind(MarkerMapElement element) {
        Intrinsics.checkNotNullParameter((Object) element, "element");
        // The marker tag holds the previously bound element; without it the old icon is unknown,
        // so binding is abandoned.
        MarkerMapElement oldTag = (MarkerMapElement) this.marker.b();
        if (oldTag == null) {
            Logger.INSTANCE.error(new IllegalStateException("tag is `null`"));
            return;
        }
        this.marker.i(MapConversionsKt.toGoogleLatLng(element.getPosition()));
        this.marker.f(element.isDraggable());
        this.marker.k(element);
        this.marker.e(0.5f, element.getIcon().getScale());
        this.marker.j(element.getRotation());
        this.marker.g(element.isFlat());
        this.marker.d(element.getAlpha());
        // Reload runs before setElement so the icon compare uses the old element's icon.
        reload(oldTag.getIcon(), element.getIcon());
        setElement(element);
    }

    @Override
    public void setSelected(boolean select) {
        this.marker.l(select);
    }
}
