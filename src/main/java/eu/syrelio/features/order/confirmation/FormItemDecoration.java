/*
 * RecyclerView divider decoration for the confirmation form. It applies the parent
 * DividerItemDecoration's rule to every item except the one at adapter position 0, which never
 * gets a divider.
 */
package eu.syrelio.features.order.confirmation;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.syrelio.forms.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class FormItemDecoration extends DividerItemDecoration {

    @Override
    protected boolean shouldDrawDivider(RecyclerView parent, View child, @Nullable View nextChild) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");

        // No divider for the first adapter item.
        return parent.getChildAdapterPosition(child) == 0 ? false : super.shouldDrawDivider(parent, child, nextChild);
    }

    /**
     * The context null check runs only after super(context), so the parent constructor receives
     * the argument before it is checked.
     */
    public FormItemDecoration(Context context) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");
    }
}
