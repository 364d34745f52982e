/*
 * Binds a FormItem.Line to a row with a title, a value, an optional icon and a reset button, and
 * routes taps to two optional callbacks: clickListener for the row and the base model's reset
 * listener for the button. bind compares each piece with the previously bound option, or with
 * nothing when previous is null, and updates only what changed. ActionPairHolder looks up the
 * child views in bindView, and its getters throw until that has run, so bind depends on bindView
 * coming first. Both listeners are reattached on every bind unless the option is read-only or not
 * clickable, in which case both are removed.
 */
package app.forms.epoxy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;

import java.util.Objects;

import eu.syrelio.forms.FormIds;
import eu.syrelio.forms.FormItem;
import eu.syrelio.forms.FormLayouts;
import glide.ext.GlideAccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;
import app.common.Text;
import app.ui.extensions.TextViewBinder;
import app.theme.ProductColors;

public final class ActionPairOptionModel extends OptionModel<FormItem.Line, ActionPairOptionModel.ActionPairHolder> {

    /**
     * Row click callback, read when the click happens; a null value turns clicks on an enabled row
     * into no-ops.
     */
    @Nullable
    private Function0<Unit> clickListener;

    public ActionPairOptionModel(FormItem.Line option) {
        super(option);
    }

    /**
     * This row takes no colors from ProductColors; the method only checks its arguments.
     */
    @Override
    protected void applyColors(ActionPairOptionModel.ActionPairHolder holder, ProductColors colors) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(colors, "colors");
    }

    @Override
    protected ActionPairOptionModel.ActionPairHolder createNewHolder() {
        return new ActionPairOptionModel.ActionPairHolder();
    }

    @Override
    protected void bind(ActionPairOptionModel.ActionPairHolder holder, @Nullable FormItem.Line previous) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final Text title = getOption().getTitle();
        if (previous == null || !Intrinsics.areEqual(previous.getTitle(), title)) {
            TextViewBinder.setTextFromProvider(holder.getTitle(), title);
        }

        final Text value = getOption().getValue();
        if (previous == null || !Intrinsics.areEqual(previous.getValue(), value)) {
            TextViewBinder.setTextFromProvider(holder.getValue(), value);
        }

        final String icon = getOption().getIcon();
        if (previous == null || !Intrinsics.areEqual(previous.getIcon(), icon)) {
            // A null icon hides the ImageView, while a non-null one shows it before the image
            // arrives; the Glide request is issued in both cases.
            holder.getIcon().setVisibility(icon != null ? View.VISIBLE : View.GONE);
            GlideAccess.with(holder.getIcon()).load(icon).into(holder.getIcon());
        }

        // Visibility is recomputed only when canClear differs from the previous option: the button
        // shows when clearing is allowed and the meta is not already reset. For example, canClear
        // true and isReset false shows it; if a later bind keeps canClear true but isReset turns
        // true, this block is skipped and the button keeps its earlier visibility.
        final boolean resettable = getOption().getMeta().getCanClear();
        if (previous == null || previous.getMeta().getCanClear() != resettable) {
            holder.getResetButton().setVisibility(resettable && !getOption().getMeta().isReset() ? View.VISIBLE : View.GONE);
        }

        final boolean readonly = getOption().isReadOnly();
        // A read-only or non-clickable row drops both listeners, but the reset button visibility
        // set above is left as it is, so the button can stay on screen with no action.
        if (readonly || !getOption().getClickable()) {
            holder.getView().setOnClickListener(null);
            holder.getView().setClickable(false);
            holder.getResetButton().setOnClickListener(null);
            return;
        }
        // Both listeners are set anew on each bind that reaches here, and setOnClickListener makes
        // each view clickable again after an earlier bind had disabled it.
        holder.getResetButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActionPairOptionModel.onResetClicked(ActionPairOptionModel.this, view);
            }
        });
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActionPairOptionModel.onViewClicked(ActionPairOptionModel.this, view);
            }
        });
    }

    private static final void onViewClicked(ActionPairOptionModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> function0 = this$0.clickListener;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Fetches the reset listener from the base model at tap time and calls it only if one is
     * present.
     */
    private static final void onResetClicked(ActionPairOptionModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> function0 = this$0.getResetListener();
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * A fixed view type of 0 for every instance of this model.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    protected int getDefaultLayout() {
        return FormLayouts.form_action_pair_option;
    }

    public final ActionPairOptionModel setClickListener(@Nullable Function0<Unit> function02) {
        this.clickListener = function02;
        return this;
    }

    /**
     * Holds the row root plus the title, value, icon and reset views found by id in bindView; each
     * field stays null until then.
     */
    public static final class ActionPairHolder extends EpoxyHolder {
        public ImageView icon;
        public View resetButton;
        public TextView title;
        public TextView value;
        public View view;

        @Override
        protected void bindView(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            setView(itemView);
            View findViewById = itemView.findViewById(FormIds.title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.title");
            setTitle((TextView) findViewById);
            View findViewById2 = itemView.findViewById(FormIds.value);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.value");
            setValue((TextView) findViewById2);
            View findViewById3 = itemView.findViewById(FormIds.icon);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.icon");
            setIcon((ImageView) findViewById3);
            View findViewById4 = itemView.findViewById(FormIds.action_reset);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.action_reset");
            setResetButton(findViewById4);
        }

        public final ImageView getIcon() {
            ImageView imageView = this.icon;
            Objects.requireNonNull(imageView);
            return imageView;
        }

        public final View getResetButton() {
            View view = this.resetButton;
            Objects.requireNonNull(view);
            return view;
        }

        public final TextView getTitle() {
            TextView textView = this.title;
            Objects.requireNonNull(textView);
            return textView;
        }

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

        public final void setIcon(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.icon = imageView;
        }

        public final void setResetButton(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.resetButton = view;
        }

        public final void setTitle(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.title = textView;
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
