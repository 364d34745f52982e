/*
 * Epoxy list row for one predefined message, shown as a checkbox with a check-mark drawable at its
 * end. The model's checked flag alone decides the box state: a tap is undone in the view and only
 * reported through onCheckedChange, so the box changes on screen only when a model with the new
 * flag is bound. equals and hashCode cover the message and the flag but not the callback, so Epoxy
 * treats a change in text or check state as a changed model.
 */
package eu.syrelio.features.maps.active;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function1;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import app.common.Text;
import app.ui.extensions.TextViewBinder;

public final class PredefinedMessageModel extends EpoxyModelWithHolder<PredefinedMessageModel.PredefinedMessageHolder> {
    private final Text message;
    private final boolean checked;
    @Nullable
    private Function1<? super Boolean, Unit> onCheckedChange;

    public static final class PredefinedMessageHolder extends EpoxyHolder {
        public View rootView;
        public CheckBox text;

        @Override
        protected void bindView(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            setRootView(itemView);
            CheckBox text = (CheckBox) itemView.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(text, "itemView.text");
            setText(text);
            // The check mark is registered only for the checked state, so the drawable shows
            // nothing while the box is unchecked.
            StateListDrawable bg = new StateListDrawable();
            // create returns null when the drawable cannot be loaded; checkNotNull turns that into
            // an exception before setBounds reads its size.
            VectorDrawableCompat check = VectorDrawableCompat.create(getText().getResources(), R.drawable.ic_checkmark, getText().getContext().getTheme());
            bg.addState(new int[]{android.R.attr.state_checked}, check);
            Intrinsics.checkNotNull(check);
            // setCompoundDrawablesRelative, unlike its WithIntrinsicBounds variant, uses the
            // drawable's current bounds, so without this the mark would not appear at its natural
            // size.
            bg.setBounds(0, 0, check.getIntrinsicWidth(), check.getIntrinsicHeight());
            // The end slot puts the mark on the right in left-to-right layouts and on the left in
            // right-to-left ones.
            getText().setCompoundDrawablesRelative(null, null, bg, null);
        }

        public final CheckBox getText() {
            CheckBox checkBox = this.text;
            if (checkBox != null) {
                return checkBox;
            }
            Intrinsics.throwUninitializedPropertyAccessException("text");
            return null;
        }

        public final void setText(CheckBox checkBox) {
            Intrinsics.checkNotNullParameter(checkBox, "<set-?>");
            this.text = checkBox;
        }

        public final void setRootView(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.rootView = view;
        }
    }

    public PredefinedMessageModel(Text message, boolean checked) {
        super();
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
        this.checked = checked;
    }

    /**
     * The listener is removed before the box changes so the change is not reported as a tap; bind
     * then sets a new listener. When the state already matches, the old listener stays until bind
     * replaces it.
     */
    private final void updateCheckState(CheckBox checkbox) {
        if (checkbox.isChecked() != checked) {
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(checked);
        }
    }

    @Override
    public void bind(PredefinedMessageHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextViewBinder.setTextFromProvider(holder.getText(), message);
        updateCheckState(holder.getText());
        // A new listener is created on every bind, capturing this model's flag and callback, so a
        // recycled holder reports to the model it currently shows.
        holder.getText().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                Intrinsics.checkNotNullParameter(v, "v");
                // the box keeps showing the model's state; the click is only reported
                v.setOnCheckedChangeListener(null);
                v.setChecked(checked);
                // Reattaching this listener after the reset keeps later taps reported, and the
                // reset itself reports nothing because the listener was off at that moment.
                v.setOnCheckedChangeListener(this);
                // The callback receives the state the user asked for: with checked false, a tap
                // reports true while the box stays unchecked.
                Function1<? super Boolean, Unit> onCheckedChange = PredefinedMessageModel.this.onCheckedChange;
                if (onCheckedChange != null) {
                    onCheckedChange.invoke(isChecked);
                }
            }
        });
    }

    @Override
    protected PredefinedMessageModel.PredefinedMessageHolder createNewHolder(android.view.ViewParent parent) {
        return new PredefinedMessageHolder();
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final PredefinedMessageModel setOnCheckedChange(@Nullable Function1<? super Boolean, Unit> onCheckedChange) {
        this.onCheckedChange = onCheckedChange;
        return this;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (!(object instanceof PredefinedMessageModel)) return false;
        PredefinedMessageModel that = (PredefinedMessageModel) object;
        if (!Intrinsics.areEqual(this.message, that.message)) return false;
        return this.checked == that.checked;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_message_option;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal models hash alike; for the same message,
        // checked true hashes one higher than checked false.
        int result = this.message.hashCode() * 31;
        return result + (this.checked ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PredefinedMessageModel(message=" + this.message + ", checked=" + this.checked + ")";
    }
}
