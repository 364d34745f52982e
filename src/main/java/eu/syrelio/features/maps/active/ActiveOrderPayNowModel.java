/*
 * Epoxy list row that shows one FormItem.Line as a title, a value and an optional icon, and
 * forwards taps to a callback that can be set. The holder looks up its views once in bindView, and
 * bind fills them from the line on each bind. The click lambda reads the callback when the tap
 * happens, not when the row is bound, so whichever callback was set last is the one invoked. A row
 * is only tappable when its line is neither read-only nor marked not clickable.
 */
package eu.syrelio.features.maps.active;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function0;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;


import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.forms.FormItem;

import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.Glide;

import kotlin.Unit;

import app.ui.extensions.TextViewBinder;

public final class ActiveOrderPayNowModel extends EpoxyModelWithHolder<ActiveOrderPayNowModel.ActiveOrderPayNowHolder> {
    /**
     * The line this row renders; it is fixed at construction, so showing a changed line needs a
     * new model.
     */
    private final FormItem.Line option;
    /**
     * While this is null, taps on a clickable row do nothing.
     */
    @Nullable
    private Function0<Unit> onPayNowClicked;

    public static final class ActiveOrderPayNowHolder extends EpoxyHolder {
        public View view;
        public ImageView icon;
        public TextView title;
        public TextView value;
        public View resetButton;

        @Override
        protected void bindView(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            setView(itemView);
            // Each view is found by id and checked for null before it is stored, so a layout
            // without title, value, icon or action_reset fails here with an exception instead of
            // later in bind.
            TextView title = (TextView) itemView.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.title");
            setTitle(title);
            TextView value = (TextView) itemView.findViewById(R.id.value);
            Intrinsics.checkNotNullExpressionValue(value, "itemView.value");
            setValue(value);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(icon, "itemView.icon");
            setIcon(icon);
            // The cast requires the action_reset view to be an ImageButton; any other view type
            // throws ClassCastException.
            ImageButton resetButton = (ImageButton) itemView.findViewById(R.id.action_reset);
            Intrinsics.checkNotNullExpressionValue(resetButton, "itemView.action_reset");
            setResetButton(resetButton);
        }

        /**
         * This getter and the three that follow throw if read before bindView has stored the view;
         * throwUninitializedPropertyAccessException always throws, so the return null after it is
         * never reached.
         */
        public final ImageView getIcon() {
            ImageView imageView = this.icon;
            if (imageView != null) {
                return imageView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("icon");
            return null;
        }

        public final TextView getTitle() {
            TextView textView = this.title;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("title");
            return null;
        }

        public final TextView getValue() {
            TextView textView = this.value;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("value");
            return null;
        }

        public final View getView() {
            View view = this.view;
            if (view != null) {
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            return null;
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

    public ActiveOrderPayNowModel(FormItem.Line line) {
        super();
        Intrinsics.checkNotNullParameter(line, "option");
        this.option = line;
    }

    @Override
    public void bind(ActiveOrderPayNowHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextViewBinder.setTextFromProvider(holder.getTitle(), option.getTitle());
        TextViewBinder.setTextFromProvider(holder.getValue(), option.getValue());
        String icon = option.getIcon();
        // 0 and 8 are View.VISIBLE and View.GONE, so with no icon URL the image collapses and
        // takes no space.
        holder.getIcon().setVisibility(icon != null ? 0 : 8);
        // Glide is called even when icon is null, so any earlier load into this view is replaced
        // on every bind, which matters when a recycled row showed an icon before.
        Glide.with(holder.getIcon()).load(icon).into(holder.getIcon());
        // A recycled holder may still carry a listener from an earlier bind, so a row that is
        // read-only or not clickable has it removed and clickability turned off; in the other
        // branch setOnClickListener makes the view clickable again.
        if (option.isReadOnly() || !option.getClickable()) {
            holder.getView().setOnClickListener(null);
            holder.getView().setClickable(false);
        } else {
            holder.getView().setOnClickListener((view) -> onPayNowClick(ActiveOrderPayNowModel.this, view));
        }
    }

    /**
     * Static bridge for the click lambda; it does nothing when no callback is set.
     */
    private static final void onPayNowClick(ActiveOrderPayNowModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> onPayNowClicked = this$0.onPayNowClicked;
        if (onPayNowClicked != null) {
            onPayNowClicked.invoke();
        }
    }

    @Override
    protected ActiveOrderPayNowModel.ActiveOrderPayNowHolder createNewHolder(android.view.ViewParent parent) {
        return new ActiveOrderPayNowHolder();
    }

    /**
     * Returns this so the call can be chained while building the model.
     */
    public final ActiveOrderPayNowModel setOnPayNowClicked(@Nullable Function0<Unit> onPayNowClicked) {
        this.onPayNowClicked = onPayNowClicked;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_active_order_pay_now;
    }
}
