/*
 * Picks the mobile-services flavor once, at construction, from a flavor string. With the literal
 * "play" the first comparison holds and the flavor is GOOGLE_PLAY.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ServicesHelper {
    private final ServiceFlavor flavor;

    public ServicesHelper() {
        Object selected;
        if (Intrinsics.areEqual("play", "play")) {
            selected = ServiceFlavor.GOOGLE_PLAY;
        } else {
            // Any flavor string other than "play" or "hms" makes construction fail.
            if (!Intrinsics.areEqual("play", "hms")) {
                String expMsg = "Unknown flavor service \"" + "play" + '"';
                throw new IllegalStateException(expMsg);
            }

            selected = ServiceFlavor.HMS;
        }

        this.flavor = (ServiceFlavor) selected;
    }

    public final ServiceFlavor getFlavor() {
        return this.flavor;
    }

    /**
     * True only for the HMS flavor.
     */
    public final boolean isHms() {
        return this.flavor == ServiceFlavor.HMS;
    }
}
