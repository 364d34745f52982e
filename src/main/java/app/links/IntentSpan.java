/*
 * Clickable text span that starts its held Intent from the clicked view's context when tapped; the
 * constructor and onClick both reject null arguments.
 */
package app.links;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class IntentSpan extends ClickableSpan {
    private final Intent intent;

    public IntentSpan(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        widget.getContext().startActivity(intent);
    }
}
