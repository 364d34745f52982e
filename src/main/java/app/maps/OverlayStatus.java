/*
 * Overlay visibility states; both visible states report isVisible as true and only HIDDEN reports
 * false.
 */
package app.maps;

public enum OverlayStatus {

    HIDDEN(false),

    VISIBLE(true),

    VISIBLE_BLOCKING(true);

    private final boolean visible;

    OverlayStatus(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }
}
