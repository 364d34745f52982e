/*
 * Builds the two display lines for an Address once, at construction, and serves them unchanged
 * through TextProvider, ignoring the style argument. The label, the joined street name and number,
 * and the joined zip and locality are collected in that order. Empty entries are dropped, and the
 * first two that remain become the primary and secondary text. isVisible always answers true.
 */
package places;

import android.text.style.CharacterStyle;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Address;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AddressLabel implements TextProvider<String> {
    private final Address address;
    private final String primary;
    private final String secondary;
    private final String blank;
    private final boolean visible;

    public AddressLabel(Address address) {
        Intrinsics.checkNotNullParameter(address, "address");
        this.address = address;
        this.blank = "";
        this.visible = true;
        // Example: no label, street Main with number 5, a blank zip and locality Town give [null,
        // "Main, 5", "Town"], hence primary "Main, 5" and secondary "Town".
        Iterable parts = CollectionsKt.listOf(new String[]{
                address.getLabel(),
                LocationUtilsKt.joinParts(new StringBuilder(), ", ",
                        new String[]{address.getStreetName(), address.getStreetNumber()})
                        .toString(),
                LocationUtilsKt.joinParts(new StringBuilder(), ", ",
                        new String[]{address.getZip(), address.getLocality()})
                        .toString()});

        ArrayList result = new ArrayList<>();

        for (Object part : parts) {
            String s = (String) part;
            boolean isNullOrEmpty = s == null || s.length() == 0;
            if (isNullOrEmpty ^ true) {
                result.add(part);
            }
        }

        // With fewer than two parts remaining, each missing line becomes the empty string instead
        // of null.
        String primary = (String) CollectionsKt.getOrNull(result, 0);
        this.primary = primary != null ? primary : this.blank;
        String secondary = (String) CollectionsKt.getOrNull(result, 1);
        this.secondary = secondary != null ? secondary : this.blank;
    }

    public final Address getAddress() {
        return address;
    }

    @Override
    public CharSequence primaryText(@Nullable CharacterStyle characterStyle) {
        return this.primary;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public CharSequence secondaryText(@Nullable CharacterStyle characterStyle) {
        return this.secondary;
    }
}
