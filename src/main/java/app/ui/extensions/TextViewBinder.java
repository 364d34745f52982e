/*
 * Helpers that resolve a Text against the Context of a view or dialog builder and apply the
 * result. One sets a TextView's text, and the other sets a dialog title.
 */
package app.ui.extensions;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.jetbrains.annotations.Nullable;

import app.common.Text;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewBinder {
    public static final void setTextFromProvider(TextView textView, @Nullable Text text) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // A null Text, or a Text that resolves to null, sets the view to an empty string rather
        // than leaving the old text in place.
        CharSequence str = "";
        if (text != null) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            CharSequence value = text.resolve(context);
            str = value;
            if (value == null) {
                str = "";
            }
        }
        textView.setText(str);
    }

    /**
     * Unlike the TextView helper, this requires a non-null text. It returns the builder from
     * setTitle so calls can be chained.
     */
    public static final AlertDialog.Builder setDialogTitle(AlertDialog.Builder builder, Text text) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Context context = builder.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "this.context");
        AlertDialog.Builder v = builder.setTitle(text.resolve(context));
        Intrinsics.checkNotNullExpressionValue(v, "this.setTitle(text.toString(this.context))");
        return v;
    }
}
