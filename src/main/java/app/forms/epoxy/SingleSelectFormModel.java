/*
 * Binds a SingleFormOption to a row showing a title, the selected option's text, an optional icon
 * and a reset button. bindModel diffs each property against the previously bound option and
 * updates only what changed. Tapping an editable row opens a SelectionDialog for single choice,
 * and the chosen id flows through SingleSelectForwarder to onSelectionChanged. Reset taps go to
 * the base click listener, and read-only rows get no click handling at all.
 */
package app.forms.epoxy;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyHolder;

import dialog.SelectionDialog;

import eu.syrelio.forms.FormIconResources;
import eu.syrelio.forms.FormIds;
import eu.syrelio.forms.FormLayouts;
import eu.syrelio.forms.OptionItem;
import eu.syrelio.forms.SingleFormOption;

import glide.ext.GlideAccess;

import io.reactivex.Maybe;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.common.Text;
import app.ui.extensions.TextViewBinder;

import app.theme.ButtonColorizer;
import app.theme.ProductColors;

public final class SingleSelectFormModel
    extends BaseFormModel<SingleFormOption, SingleSelectFormModel.ValueHolder> {

  /**
   * Receives the chosen option id after a dialog selection; read through getListener by the
   * forwarder.
   */
  @Nullable
  private Function1<? super String, Unit> onSelectionChanged;

  /*
   * *If possible* reuse existing text.
   * It is a good idea to avoid duplicate work
   */
  @Override
  protected void bindModel(ValueHolder holder, @Nullable SingleFormOption previous) {
    Text title = getOption().getTitle();
    if (previous == null || !Intrinsics.areEqual(previous.getTitle(), title)) {
      TextViewBinder.setTextFromProvider(holder.getTitle(), title);
    }
    String selection = getOption().getSelectionId();
    if (previous == null || !Intrinsics.areEqual(previous.getSelectionId(), selection)) {
      // Linear search for the first option whose id equals the selection id, e.g. options a, b, c
      // with selection b show b's text. With an unknown or null id the loop finds nothing and the
      // binder receives null text.
      Iterator<OptionItem> iterator = getOption().getOptions().iterator();
      OptionItem selectedItem = null;

      while (iterator.hasNext()) {
        OptionItem it = iterator.next();
        if (Intrinsics.areEqual(it.getId(), selection)) {
          selectedItem = it;
          break;
        }
      }
      Text selectedText;
      if (selectedItem != null) {
        selectedText = selectedItem.getValue();
      } else {
        selectedText = null;
      }

      TextViewBinder.setTextFromProvider(holder.getValue(), selectedText);
    }

    String icon = getOption().getIcon();
    if (previous == null || !Intrinsics.areEqual(previous.getIcon(), icon)) {
      // A null icon hides the image view, and the load into it is still issued.
      boolean iconVisible = icon != null;
      holder.getIcon().setVisibility(iconVisible ? View.VISIBLE : View.GONE);
      GlideAccess.with(holder.getIcon())
          .load(icon)
          .into(holder.getIcon());
    }

    boolean visible = getOption().getMeta().isVisible();
    if (previous == null || previous.getMeta().isVisible() != visible
        || previous.getMeta().isEnabled() != getOption().getMeta().isEnabled()) {
      // Reset shows only when the option is visible but disabled, and then the dropdown arrow is
      // removed. This block runs only when visibility or enabled state changes.
      holder.getResetButton()
          .setVisibility((visible && !getOption().getMeta().isEnabled()) ? View.VISIBLE : View.GONE);
      if (visible && !getOption().getMeta().isEnabled()) {
        holder.getValue().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
      } else {
        // Editable or hidden rows get the dropdown icon at the end of the value, which is then
        // passed to ButtonColorizer with the value's default text colour.
        holder.getValue().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, FormIconResources.iconResId, 0);

        int textColor = holder.getValue().getTextColors().getDefaultColor();
        ButtonColorizer.INSTANCE.setColor(16, holder.getValue(), textColor);
      }
    }

    if (getOption().isReadOnly()) {
      // Read-only: the row click and the reset click are removed and the row is made
      // non-clickable.
      holder.getView().setOnClickListener(null);
      holder.getView().setClickable(false);
      holder.getResetButton().setOnClickListener(null);
    } else {
      // Reset taps go to the base click listener and are dropped while none is set.
      holder.getResetButton()
          .setOnClickListener(
              (View it) -> {
                Function0 listener = getOnClickListener();
                if (listener != null) {
                  listener.invoke();
                }
              });
      holder.getView()
          .setOnClickListener(v -> {
            // Each tap builds a new SelectionDialog from the row's context. If the Maybe completes
            // without a value, nothing is forwarded; a value goes through SingleSelectForwarder to
            // onSelectionChanged.
            Context context = holder.getView().getContext();
            SelectionDialog dialog = new SelectionDialog(context);
            Maybe result = dialog.selectSingle(getOption(), getColors());
            Function1 handleResult = new SingleSelectForwarder(this);
            result.subscribe(it -> handleResult.invoke(it));
          });
    }
  }

  /**
   * Nothing to apply here; colouring happens in the holder's bindView and in bindModel from the
   * value's text colour.
   */
  @Override
  protected void bindColors(ValueHolder holder, ProductColors colors) {

  }

  @Override
  protected ValueHolder createHolder() {
    return new ValueHolder();
  }

  public final SingleSelectFormModel setOnSelectionChanged(@Nullable Function1<? super String, Unit> listener) {
    this.onSelectionChanged = listener;
    return this;
  }

  public SingleSelectFormModel(SingleFormOption option) {
    super(option);
  }

  // Gives the selection forwarder access to the listener.
  static Function1 getListener(SingleSelectFormModel model) {
    return model.onSelectionChanged;
  }

  @Override
  protected int getLayoutId() {
    return FormLayouts.option;
  }

  @Override
  protected int getSpanSize() {
    return 0;
  }

  /**
   * Holds the views of one option row; bindView fills them once, and each getter throws until
   * then.
   */
  public static final class ValueHolder extends EpoxyHolder {

    public View view;
    public TextView title;
    public TextView value;
    public ImageView icon;
    public View resetButton;

    @Override
    protected void bindView(View itemView) {
      setView(itemView);
      setTitle(itemView.findViewById(FormIds.title));
      setValue(itemView.findViewById(FormIds.value));
      setIcon(itemView.findViewById(FormIds.icon));
      setResetButton((ImageButton) itemView.findViewById(FormIds.action_reset));

      // At creation the value view is passed to ButtonColorizer with its own default text colour;
      // the view is looked up again by id for this.
      int textColor = ((TextView) itemView.findViewById(FormIds.value)).getTextColors().getDefaultColor();
      ButtonColorizer.INSTANCE.setColor(16, (TextView) itemView.findViewById(FormIds.value), textColor);
    }

    public final ImageView getIcon() {
      final ImageView icon = this.icon;
      if (icon != null) {
        return icon;
      }
      // Throws UninitializedPropertyAccessException if bindView has not run; the return after it
      // is never reached.
      Intrinsics.throwUninitializedPropertyAccessException("icon");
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

    public final TextView getTitle() {
      final TextView title = this.title;
      if (title != null) {
        return title;
      }
      Intrinsics.throwUninitializedPropertyAccessException("title");
      return null;
    }

    public final TextView getValue() {
      final TextView value = this.value;
      if (value != null) {
        return value;
      }
      Intrinsics.throwUninitializedPropertyAccessException("value");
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

    public final void setIcon(ImageView icon) {
      // Rejects null, so a layout without the id fails at bind time.
      Intrinsics.checkNotNullParameter(icon, "<set-?>");
      this.icon = icon;
    }

    public final void setResetButton(View resetButton) {
      Intrinsics.checkNotNullParameter(resetButton, "<set-?>");
      this.resetButton = resetButton;
    }

    public final void setTitle(TextView title) {
      Intrinsics.checkNotNullParameter(title, "<set-?>");
      this.title = title;
    }

    public final void setValue(TextView value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.value = value;
    }

    public final void setView(View view) {
      Intrinsics.checkNotNullParameter(view, "<set-?>");
      this.view = view;
    }
  }
}
