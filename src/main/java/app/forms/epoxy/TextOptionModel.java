/*
 * Binds a FormItem.TextInput to a row that shows its hint as a title, the current text, an
 * optional icon and a reset button. Tapping the row opens an input dialog built from the option
 * and the model's colors, and each value the dialog emits is passed as a String to textListener;
 * the reset button calls the base model's reset listener. bind compares each piece with the
 * previously bound option and updates only what differs, and a null previous forces a full bind.
 * TextOptionHolder's views come from bindView, which must run first because its getters throw on
 * null.
 */
package app.forms.epoxy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;

import java.util.Objects;

import eu.syrelio.forms.FormIds;
import eu.syrelio.forms.FormItem;
import eu.syrelio.forms.FormLayouts;
import glide.ext.GlideAccess;
import app.dialog.input.InputDialogFactory;
import io.reactivex.Maybe;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;
import app.common.Text;
import app.ui.extensions.TextViewBinder;
import app.theme.ProductColors;

public final class TextOptionModel extends OptionModel<FormItem.TextInput, TextOptionModel.TextOptionHolder> {

    /**
     * Receives each text entered through the dialog; when null, the entered input is discarded.
     */
    @Nullable
    private Function1<? super String, Unit> textListener;

    public TextOptionModel(FormItem.TextInput option) {
        super(option);
    }

    /**
     * No colors are applied to the views here; on click, the dialog gets them through getColors
     * instead.
     */
    @Override
    protected void applyColors(TextOptionModel.TextOptionHolder holder, ProductColors colors) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(colors, "colors");
    }

    @Override
    protected TextOptionModel.TextOptionHolder createNewHolder() {
        return new TextOptionModel.TextOptionHolder();
    }

    @Override
    protected void bind(final TextOptionModel.TextOptionHolder holder, @Nullable FormItem.TextInput previous) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        final Text hint = getOption().getHint();
        if (previous == null || !Intrinsics.areEqual(previous.getHint(), hint)) {
            TextViewBinder.setTextFromProvider(holder.getTitle(), hint);
        }

        // Empty text hides the text view, so a field with no input shows only its title; text must
        // not be null, because length() is called on it.
        final CharSequence text = getOption().getText();
        if (previous == null || !Intrinsics.areEqual(previous.getText(), text)) {
            holder.getText().setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            holder.getText().setText(text);
        }

        final String icon = getOption().getIcon();
        if (previous == null || !Intrinsics.areEqual(previous.getIcon(), icon)) {
            bindIcon(holder, icon);
        }

        // Redrawn only when canClear changes: the button shows when clearing is allowed and the
        // meta is not already reset. A change in isReset alone, with the same canClear, leaves the
        // old visibility in place.
        final boolean resettable = getOption().getMeta().getCanClear();
        if (previous == null || previous.getMeta().getCanClear() != resettable) {
            holder.getResetButton().setVisibility(resettable && !getOption().getMeta().isReset() ? View.VISIBLE : View.GONE);
        }

        // Unlike the other option rows, only read-only status disables this row; the option's
        // clickable flag is not consulted. Read-only rows lose both listeners but keep the reset
        // button visibility set above.
        final boolean readonly = getOption().isReadOnly();
        if (readonly) {
            holder.getView().setOnClickListener(null);
            holder.getView().setClickable(false);
            holder.getResetButton().setOnClickListener(null);
            return;
        }

        holder.getResetButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextOptionModel.onResetClicked(TextOptionModel.this, view);
            }
        });

        // The holder is captured so the click can reach its view's Context for the dialog.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextOptionModel.onViewClicked(holder, TextOptionModel.this, view);
            }
        });

    }

    /**
     * Hides the ImageView when icon is null and issues the Glide request either way.
     */
    private final void bindIcon(TextOptionModel.TextOptionHolder holder, String icon) {
        holder.getIcon().setVisibility(icon != null ? View.VISIBLE : View.GONE);
        GlideAccess.with(holder.getIcon()).load(icon).into(holder.getIcon());
    }

    private static final void onResetClicked(TextOptionModel this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function0<Unit> function0 = this$0.getResetListener();
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Each tap makes a new InputDialogFactory from the row's Context and subscribes to a fresh
     * Maybe, so two taps start two separate requests, each delivering at most one value to
     * textListener.
     */
    private static final void onViewClicked(TextOptionHolder $holder, TextOptionModel this$0, View it) {
        Intrinsics.checkNotNullParameter($holder, "$holder");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Context context = $holder.getView().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "holder.view.context");
        InputDialogFactory inputDialogFactory = new InputDialogFactory(context);
        // every entered text is accepted
        Maybe maybe = inputDialogFactory.requestInput(this$0.getOption(), this$0.getColors(), input -> true);
        maybe.subscribe(value -> {
            // the listener is read when the input arrives, not when the dialog opens
            Function1<? super String, Unit> function1 = this$0.textListener;
            if (function1 != null) {
                // The Maybe is raw-typed, so the emitted value is cast here, and a non-String
                // value would fail with ClassCastException.
                function1.invoke((String) value);
            }
        });
    }

    @Override
    protected int getDefaultLayout() {
        return FormLayouts.form_text_option;
    }

    /**
     * Returns this so the call can be chained while the model is being built.
     */
    public final TextOptionModel setTextListener(@Nullable Function1<? super String, Unit> function1) {
        this.textListener = function1;
        return this;
    }

    /**
     * Holds the row root and its title, text, icon and reset views, each null until bindView fills
     * it from the inflated row.
     */
    public static final class TextOptionHolder extends EpoxyHolder {
        public ImageView icon;
        public View resetButton;
        public TextView text;
        public TextView title;
        public View view;

        @Override
        protected void bindView(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            setView(itemView);
            View findViewById = itemView.findViewById(FormIds.title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.title");
            setTitle((TextView) findViewById);
            View findViewById2 = itemView.findViewById(FormIds.text);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.text");
            setText((TextView) findViewById2);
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

        /**
         * Like every getter here, throws NullPointerException if called before bindView.
         */
        public final TextView getText() {
            TextView textView = this.text;
            Objects.requireNonNull(textView);
            return textView;
        }

        public final TextView getTitle() {
            TextView textView = this.title;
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

        public final void setText(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.text = textView;
        }

        public final void setTitle(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.title = textView;
        }

        public final void setView(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.view = view;
        }
    }

}
