/*
 * Lays out indicator items along one axis and maps touch points back to item indices, using the
 * sizes held in an IndicatorConfig. Positions along the main axis come from a running sum of
 * padding, half the item size and spacing, and the cross axis gets a fixed inset. getIndexAt swaps
 * coordinates for vertical layouts, so one horizontal walk serves both orientations.
 * computeScrollPosition turns a pager position and fraction into an item plus a 0..1 progress, and
 * it may move the config's selected position.
 */
package app.indicator;

import android.util.Pair;

import app.indicator.animation.IndicatorStyle;
import app.indicator.model.IndicatorConfig;
import app.indicator.model.Orientation;

public class IndicatorLayout {
    /**
     * Returns only the item's coordinate on the main axis; a null config yields 0.
     */
    public static int getItemOffset(IndicatorConfig config, int index) {
        if (config == null) return 0;
        if (config.getOrientation() == Orientation.HORIZONTAL) return getItemX(config, index);
        else return getItemY(config, index);
    }

    /**
     * Walks the slots from 0. Slot i spans 2*padding + itemSize/2 + spacing, and slot 0 gets only
     * half the spacing. Example with padding 4, itemSize 2 and spacing 6: slot 0 is [0,12] and
     * slot 1 is [12,27], so x = 12 matches slot 0 first. Returns -1 when x lies past the last slot
     * or y falls outside 0..length.
     */
    private static int indexAtPosition(IndicatorConfig config, float x, float y) {
        final int count = config.getCount();
        final int space = config.getSpacing();
        final int radius = config.getPadding();
        final int stroke = config.getItemSize();
        final int length = config.getOrientation() == Orientation.HORIZONTAL ? config.getWidth() : config.getHeight();
        int offset = 0;
        for (int i = 0; i < count; i++) {
            int dp2 = (i > 0) ? space : space / 2;
            int dp1 = (stroke / 2);
            int totalSize = radius * 2 + dp1 + dp2;
            int end = offset + totalSize;
            boolean containsX = x >= offset && x <= end;
            boolean containsY = y >= 0 && y <= length;
            if (containsX && containsY) return i;
            offset = end;
        }
        return -1;
    }

    /**
     * Returns the centre of item index on the main axis. Example with padding 4, itemSize 2 and
     * spacing 6: index 0 gives 5, and index 1 gives 5 + 11 + 5 = 21. An index outside 0..count-1
     * returns the full run length, plus 2*padding for DROP.
     */
    private static int getItemStart(IndicatorConfig config, int index) {
        final int count = config.getCount();
        final int space = config.getSpacing();
        final int radius = config.getPadding();
        final int stroke = config.getItemSize();
        int offset = 0;
        for (int i = 0; i < count; i++) {
            offset += radius + stroke / 2;
            if (index == i) return offset;
            offset += radius + space + stroke / 2;
        }
        if (config.getStyle() == IndicatorStyle.DROP) offset += radius * 2;
        return offset;
    }

    public static int getIndexAt(IndicatorConfig config, float x, float y) {
        if (config == null) return -1;
        // Vertical layouts walk the same slots along y, so the coordinates trade places before the
        // horizontal lookup.
        if (config.getOrientation() != Orientation.HORIZONTAL) {
            float t = x; x = y; y = t;
        }
        return indexAtPosition(config, x, y);
    }

    /**
     * config must not be null here. In RTL the position is mirrored first (with count 5, position
     * 0 becomes 4), then clamped to 0..count-1.
     */
    public static Pair<Integer, Float> computeScrollPosition(IndicatorConfig config, int position, float positionOffset, boolean rtl) {
        int offset;
        int count = config.getCount();
        int lastSelectedPosition = config.getSelectedPosition();
        if (rtl) position = count - 1 - position;
        if (position < 0) position = 0;
        else if (position > count - 1) position = count - 1;
        // Example with count 5 and selected 2, left to right: position 2 with fraction 0.3 keeps
        // the selection and returns (3, 0.3); position 1 with fraction 0.7 also keeps it but
        // returns (1, 0.3); position 0 moves the selection to 0, since 0 + 1 < 2.
        if (position > lastSelectedPosition || (rtl ? position - 1 < lastSelectedPosition : position + 1 < lastSelectedPosition)) {
            lastSelectedPosition = position;
            config.setSelectedPosition(position);
        }
        if (lastSelectedPosition == position && positionOffset != 0) {
            offset = rtl ? position - 1 : position + 1;
        } else {
            offset = position;
            positionOffset = 1 - positionOffset;
        }
        float progress = positionOffset > 1 ? 1 : positionOffset < 0 ? 0 : positionOffset;
        return new Pair<>(offset, progress);
    }

    /**
     * Cross-axis inset: padding, or three times padding for DROP.
     */
    private static int getItemSize(IndicatorConfig config) {
        int padding = config.getPadding();
        if (config.getStyle() == IndicatorStyle.DROP) return padding * 3;
        return padding;
    }

    public static int getItemX(IndicatorConfig config, int index) {
        if (config == null) return 0;
        int offset;
        if (config.getOrientation() == Orientation.HORIZONTAL) offset = getItemStart(config, index);
        else offset = getItemSize(config);
        return config.getOffsetX() + offset;
    }

    public static int getItemY(IndicatorConfig config, int index) {
        if (config == null) return 0;
        int offset;
        if (config.getOrientation() == Orientation.HORIZONTAL) offset = getItemSize(config);
        else offset = getItemStart(config, index);
        return config.getOffsetY() + offset;
    }
}
