/*
 * Binds a FormItem.CheckBox option to a checkbox row through Epoxy. CheckboxHolder looks up the
 * button, reset button and row once, and bindModel compares the new option with the previously
 * bound one so that text, icon, checked state and reset visibility are touched only when they
 * changed. The checked state is applied before any listener is attached, so changes made by the
 * code do not reach onChangeListener. Editable rows forward user toggles to onChangeListener and
 * reset taps to the base click listener, while read-only rows use CheckedChangeListener to snap
 * the box back to its bound value.
 */
package app.forms.epoxy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.airbnb.epoxy.EpoxyHolder;

import eu.syrelio.forms.FormIds;
import eu.syrelio.forms.FormItem;
import eu.syrelio.forms.FormLayouts;

import glide.ext.DrawableTextViewTarget;
import glide.ext.GlideAccess;
import glide.ext.SharedRequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.common.Text;
import app.ui.extensions.TextViewBinder;

import app.theme.ButtonColorizer;
import app.theme.ProductColors;

public final class CheckboxFormModel
    extends BaseFormModel<FormItem.CheckBox, CheckboxFormModel.CheckboxHolder> {

  /**
   * Receives the new checked value when the user toggles an editable row; while null, toggles are
   * not reported anywhere.
   */
  @Nullable
  private Function1<? super Boolean, Unit> onChangeListener;

  /*
   * Brings the button in line with the option's checked state.
   * The listener is removed first, so the change is not reported back.
   */
  private void restoreChecked(CompoundButton button) {
    // When the button already matches, nothing happens and the current listener stays attached;
    // when it runs, the listener stays null until bindModel attaches a new one further down.
    if (button.isChecked() != getOption().isChecked()) {
      button.setOnCheckedChangeListener(null);
      button.setChecked(getOption().isChecked());
    }
  }

  /*
   * Shows the option's icon as a drawable on the button.
   */
  private void loadIcon(CompoundButton button) {
    final String icon = getOption().getIcon();
    // Glide loads the icon and the target draws it as a compound drawable on the button next to
    // its text.
    GlideAccess.with(button)
        .load(icon)
        .apply(SharedRequestOptions.getSharedOptions())
        .into(new DrawableTextViewTarget(button, 8, 24.0F, DrawableTextViewTarget.DrawableScaleType.FIT));
  }

  @Override
  protected void bindColors(CheckboxHolder holder, ProductColors colors) {
    // The accent is read from the model's getColors(), not from the colors argument.
    ButtonColorizer.INSTANCE.setColor(16, holder.getButton(), getColors().getAccent());
  }

  @Override
  protected void bindModel(CheckboxHolder holder, @Nullable FormItem.CheckBox previous) {
    final CompoundButton button = holder.getButton();

    // Re-create text if needed
    final Text text = getOption().getText();
    // A null previous means a first bind, so every block below applies its property; otherwise
    // each block runs only on its own change, e.g. a changed text alone leaves the icon request
    // untouched.
    if (previous == null || !Intrinsics.areEqual(previous.getText(), text)) {
      TextViewBinder.setTextFromProvider(button, text);
    }

    final String icon = getOption().getIcon();
    if (previous == null || !Intrinsics.areEqual(previous.getIcon(), icon)) {
      loadIcon(button);
    }

    boolean checked = getOption().isChecked();
    // Compared with the previous option, not with the widget, so a box toggled by the user without
    // any change in the option is not reset here.
    if (previous == null || previous.isChecked() != checked) {
      restoreChecked(button);
    }

    boolean visible = getOption().getMeta().isVisible();
    // The reset button is shown exactly when the option's meta says visible, and hidden with GONE
    // otherwise.
    if (previous == null || previous.getMeta().isVisible() != visible) {
      View resetButton = holder.getResetButton();
      resetButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Read-only: the listener keeps the checked value at bind time, e.g. bound as true, a tap to
    // false is checked again at once; row clicks and reset taps are turned off.
    if (getOption().isReadOnly()) {
      button.setOnCheckedChangeListener(new CheckedChangeListener(getOption().isChecked()));
      holder.getView().setClickable(false);
      holder.getResetButton().setOnClickListener(null);
    } else {
      holder.getView().setClickable(true);
      // A fresh lambda on each bind replaces whatever listener was on the button, including the
      // null set by restoreChecked.
      button.setOnCheckedChangeListener((__, isChecked) -> {
        if (onChangeListener != null) {
          onChangeListener.invoke(isChecked);
        }
      });
      holder.getResetButton()
          .setOnClickListener(__ -> {
            Function0<Unit> listener = getOnClickListener();
            if (listener != null) {
              listener.invoke();
            }
          });
    }
  }

  @Override
  protected CheckboxHolder createHolder() {
    return new CheckboxHolder();
  }

  public final CheckboxFormModel setOnChangeListener(@Nullable Function1<? super Boolean, Unit> listener) {
    this.onChangeListener = listener;
    return this;
  }

  public CheckboxFormModel(FormItem.CheckBox option) {
    super(option);
  }

  @Override
  protected int getLayoutId() {
    return FormLayouts.checkbox;
  }

  /**
   * Holds the views of one checkbox row; bindView fills it once, and each getter throws until
   * then.
   */
  public static final class CheckboxHolder extends EpoxyHolder {

    public View view;
    public CompoundButton button;
    public View resetButton;

    @Override
    protected void bindView(View itemView) {
      setView(itemView);
      setButton((CheckBox) itemView.findViewById(FormIds.button));
      setResetButton((ImageButton) itemView.findViewById(FormIds.action_reset));
    }

    public final CompoundButton getButton() {
      final CompoundButton button = this.button;
      if (button != null) {
        return button;
      }
      // Throws UninitializedPropertyAccessException when bindView has not run yet, so the return
      // after it is never reached.
      Intrinsics.throwUninitializedPropertyAccessException("button");
      return null;
    }

    public final View getResetButton() {
      final View resetButton = this.resetButton;
      if (resetButton != null) {
        return resetButton;
      }
      Intrinsics.throwUninitializedPropertyAccessException("resetButton");
      return null;
    }

    public final View getView() {
      final View view = this.view;
      if (view != null) {
        return view;
      }
      Intrinsics.throwUninitializedPropertyAccessException("view");
      return null;
    }

    public final void setButton(CompoundButton button) {
      // Rejects null, so a layout without the looked-up id fails here at bind time.
      Intrinsics.checkNotNullParameter(button, "<set-?>");
      this.button = button;
    }

    public final void setResetButton(View resetButton) {
      Intrinsics.checkNotNullParameter(resetButton, "<set-?>");
      this.resetButton = resetButton;
    }

    public final void setView(View view) {
      Intrinsics.checkNotNullParameter(view, "<set-?>");
      this.view = view;
    }
  }

  /**
   * Pins a button to a fixed value: each change calls setChecked again, and because the state then
   * already matches, the button fires no further change and the loop ends.
   */
  public static final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final boolean checked;

    public CheckedChangeListener(boolean checked) {
      this.checked = checked;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      Intrinsics.checkNotNullParameter(buttonView, "buttonView");
      buttonView.setChecked(checked);
    }
  }
}
