/*
 * Shared public arrays of integer ids, held in ascending order within each array. EMPTY_ATTRS has
 * length zero. BUTTON_ATTRS and TAB_ATTRS share their first two values, and CHECKED_ATTRS and
 * SWITCH_ATTRS share one value. The arrays are mutable, so any write to an element is seen by
 * every reader.
 */
package app.core;

public final class StyleableIds {
    public static final int[] CHECKED_ATTRS = new int[]{16842766, 16843088};

    public static final int[] SWITCH_ATTRS = new int[]{16843088, 2130969502};

    public static final int[] TOOLBAR_ATTRS = new int[]{2130968766, 2130968767,
            2130968768, 2130968769
    };

    public static final int[] DRAWER_ATTRS = new int[]{2130969271, 2130969275};

    public static final int[] BUTTON_ATTRS = new int[]{2130968904, 2130968905,
            2130968906
    };

    public static final int[] CHIP_ATTRS = new int[]{2130969060, 2130969610};

    public static final int[] EMPTY_ATTRS = new int[]{};

    public static final int[] CARD_ATTRS = new int[]{2130968629};

    public static final int[] INPUT_ATTRS = new int[]{2130969258, 2130969260};

    public static final int[] TAB_ATTRS = new int[]{2130968904, 2130968905};

    public static final int[] PROGRESS_ATTRS = new int[]{2130969482};
}
