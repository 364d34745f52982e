/*
 * Contract for an item that supplies a primary and a secondary line of text, each for an optional
 * CharacterStyle, and reports whether it is visible.
 */
package places;

import android.text.style.CharacterStyle;

import org.jetbrains.annotations.Nullable;

public interface TextProvider<T> {
    CharSequence primaryText(@Nullable CharacterStyle characterstyle);

    boolean isVisible();

    CharSequence secondaryText(@Nullable CharacterStyle characterstyle);

    public final class DefaultImpls {
        public static CharSequence primaryText(TextProvider provider, CharacterStyle style, int mask, Object marker) {
            // Default-argument bridge: a non-null marker is rejected, and bit 1 of mask replaces
            // style with null before delegating.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: primaryText");
            } else {
                if ((mask & 1) != 0) {
                    style = (CharacterStyle) null;
                }

                return provider.primaryText(style);
            }
        }
    }
}
