/*
 * Binds a FormItem.InfoText to a single-row layout: a value TextView carries the text, a
 * background color and an icon that Glide loads as a drawable of that same TextView. bind receives
 * the previously bound option, or null, and rewrites only the pieces whose value differs, so a
 * null previous forces every piece to be set. ActionOptionHolder caches the row and value views in
 * bindView, which has to run before bind because its getters reject null. Row clicks go to the
 * optional clickListener unless the option is read-only or not clickable.
 */
package app.forms.epoxy;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;

import java.util.Objects;

import eu.syrelio.forms.FormIds;
import eu.syrelio.forms.FormItem;
import eu.syrelio.forms.FormLayouts;
import glide.ext.DrawableTextViewTarget;
import glide.ext.GlideAccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;
import app.common.Text;
import app.ui.extensions.TextViewBinder;
import app.theme.ProductColors;

public final class ActionOptionModel extends OptionModel<FormItem.InfoText, ActionOptionModel.ActionOptionHolder> {

    /**
     * Called on each row click and read at click time, so replacing it takes effect without a
     * rebind; when null, a click on an enabled row does nothing.
     */
    @Nullable
    private Function0<Unit> clickListener;

    public ActionOptionModel(FormItem.InfoText option) {
        super(option);
    }

    /**
     * This row takes nothing from ProductColors; only the arguments' non-null checks run.
     */
    @Override
    protected void applyColors(ActionOptionModel.ActionOptionHolder holder, ProductColors colors) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(colors, "colors");
    }

    @Override
    protected ActionOptionModel.ActionOptionHolder createNewHolder() {
        return new ActionOptionModel.ActionOptionHolder();
    }

    @Override
    protected void bind(ActionOptionModel.ActionOptionHolder holder, @Nullable FormItem.InfoText previous) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Text value = getOption().getValue();
        // For example, if only the background color changed since the last bind, the text and icon
        // steps are skipped and only setBackgroundColor runs.
        if (previous == null || !Intrinsics.areEqual(previous.getValue(), value)) {
            TextViewBinder.setTextFromProvider(holder.getValue(), value);
        }
        int backgroundColor = getOption().getBackgroundColor();
        if (previous == null || previous.getBackgroundColor() != backgroundColor) {
            holder.getValue().setBackgroundColor(backgroundColor);
        }
        String icon = getOption().getIcon();
        if (previous == null || !Intrinsics.areEqual(previous.getIcon(), icon)) {
            GlideAccess.with(holder.getValue()).load(icon).into(new DrawableTextViewTarget(holder.getValue(), 8, 24.0F, DrawableTextViewTarget.DrawableScaleType.FIT));
        }
        // Read-only or non-clickable rows lose their listener and clickability, and the early
        // return keeps the listener below from being attached. The other path needs no explicit
        // setClickable(true), because View.setOnClickListener makes the view clickable.
        if (getOption().isReadOnly() || !getOption().getClickable()) {
            holder.getView().setOnClickListener(null);
            holder.getView().setClickable(false);
            return;
        }
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActionOptionModel.onViewClicked(ActionOptionModel.this, view);
            }
        });
    }

    private static final void onViewClicked(ActionOptionModel this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> function0 = this$0.clickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    protected int getDefaultLayout() {
        return FormLayouts.form_action_option;
    }

    public final ActionOptionModel setClickListener(@Nullable Function0<Unit> function02) {
        this.clickListener = function02;
        return this;
    }

    public static final class ActionOptionHolder extends EpoxyHolder {
        public TextView value;
        public View view;

        @Override
        protected void bindView(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            setView(itemView);
            View findViewById = itemView.findViewById(FormIds.value);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.value");
            setValue((TextView) findViewById);
        }

        /**
         * Throws NullPointerException if read before bindView has stored the view.
         */
        public final TextView getValue() {
            TextView textView = this.value;
            Objects.requireNonNull(textView);
            return textView;
        }

        public final View getView() {
            View view = this.view;
            Objects.requireNonNull(view);
            return view;
        }

        public final void setValue(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.value = textView;
        }

        public final void setView(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.view = view;
        }
    }
}
