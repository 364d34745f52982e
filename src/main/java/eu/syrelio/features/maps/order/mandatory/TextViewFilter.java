/*
 * Predicate that keeps only views that are TextViews or subclasses of TextView; used to pick the
 * text children of the number pickers for padding.
 */
package eu.syrelio.features.maps.order.mandatory;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class TextViewFilter extends Lambda<Boolean> implements Function1<View, Boolean> {
    public static final TextViewFilter INSTANCE = new TextViewFilter();

    TextViewFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(View it) {
        return it instanceof TextView;
    }
}
