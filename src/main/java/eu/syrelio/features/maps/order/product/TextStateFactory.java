/*
 * Turns a nullable string into a Text value: null or empty becomes Text.Empty, and anything else,
 * including whitespace, becomes a literal.
 */
package eu.syrelio.features.maps.order.product;

import app.common.Text;

public final class TextStateFactory {
    public static final Text fromText(String text) {
        return toState(text);
    }

    private static final Text toState(String value) {
        if (value == null || value.length() == 0) {
            return Text.Empty.INSTANCE;
        }
        return new Text.Literal(value);
    }
}
