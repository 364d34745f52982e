/*
 * Binds a MultiFormOption to a row showing a title, the selected options joined into one text, an
 * optional icon and a reset button. bindModel diffs each property against the previously bound
 * option and updates only what changed. ItemTextMapper turns each selected item into text, and
 * tapping an editable row opens a multi-selection SelectionDialog whose id list reaches
 * onSelectionChanged through SelectionForwarder.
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
import eu.syrelio.forms.MultiFormOption;
import eu.syrelio.forms.OptionItem;

import glide.ext.GlideAccess;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.common.Text;
import app.ui.extensions.TextViewBinder;

import app.theme.ButtonColorizer;
import app.theme.ProductColors;

public final class ValueFormModel
    extends BaseFormModel<MultiFormOption, ValueFormModel.ValueHolder> {

  /**
   * Receives the list of chosen option ids after a dialog selection; read through getListener by
   * the forwarder.
   */
  @Nullable
  private Function1<? super List<String>, Unit> onSelectionChanged;

  /*
   * *If possible* reuse existing text.
   * It is a good idea to avoid duplicate work
   */
  @Override
  protected void bindModel(ValueHolder holder, @Nullable MultiFormOption previous) {
    final Text title = getOption().getTitle();
    if (previous == null || !Intrinsics.areEqual(previous.getTitle(), title)) {
      TextViewBinder.setTextFromProvider(holder.getTitle(), title);
    }

    final List<String> selection = getOption().getSelectionIds();
    // The id lists are compared with equals, so the same ids in a different order still count as a
    // change.
    if (previous == null || !Intrinsics.areEqual(previous.getSelectionIds(), selection)) {
      // Keeps options in their own order, not in selection order: options a, b, c with selection
      // ids c, a yield items a, c. Duplicate ids in the selection add nothing extra, and an empty
      // selection yields no items.
      final Iterable items = getOption().getOptions();
      final Collection selectedItems = new ArrayList();
      for (Object element : items) {
        final OptionItem item = (OptionItem) element;
        boolean selected = false;
        for (String it : selection) {
          if (Intrinsics.areEqual(it, item.getId())) {
            selected = true;
            break;
          }
        }
        if (selected) {
          selectedItems.add(element);
        }
      }
      // Joins with ", " and no prefix or postfix; limit -1 means no cut-off, so the "..." marker
      // is not used. An empty list gives an empty string.
      final CharSequence selectedText =
          CollectionsKt.joinToString(selectedItems, ", ", "", "", -1, "...", new ItemTextMapper(holder));
      final TextView value = holder.getValue();
      value.setText(selectedText);
    }

    final String icon = getOption().getIcon();
    if (previous == null || !Intrinsics.areEqual(previous.getIcon(), icon)) {

      // A null icon hides the image view, and the load into it is still issued.
      final boolean iconVisible = icon != null;
      holder.getIcon().setVisibility(iconVisible ? View.VISIBLE : View.GONE);

      GlideAccess.with(holder.getIcon())
          .load(icon)
          .into(holder.getIcon());
    }

    final boolean visible = getOption().getMeta().isVisible();
    if (previous == null || previous.getMeta().isVisible() != visible
        || previous.getMeta().isEnabled() != getOption().getMeta().isEnabled()) {
      // Reset shows only for a visible but disabled option, which also loses its dropdown arrow;
      // the block runs only when visibility or the enabled state changes.
      final boolean reset = visible && !getOption().getMeta().isEnabled();
      holder.getResetButton().setVisibility(reset ? View.VISIBLE : View.GONE);
      if (visible && !getOption().getMeta().isEnabled()) {
        final TextView value = holder.getValue();
        value.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
      } else {
        final TextView value = holder.getValue();
        // Otherwise the dropdown icon is set at the end and passed to ButtonColorizer with the
        // value's default text colour.
        value.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, FormIconResources.iconResId, 0);
        final int textColor = holder.getValue().getTextColors().getDefaultColor();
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
      holder.getResetButton()
          .setOnClickListener(it -> {
            final Function0<Unit> listener = getOnClickListener();
            if (listener != null) {
              listener.invoke();
            }
          });

      holder.getView()
          .setOnClickListener(v -> {
            // Each tap builds a new dialog from the row's context. An empty Maybe forwards
            // nothing; a result list goes through SelectionForwarder to onSelectionChanged.
            final Context context = holder.getView().getContext();
            final SelectionDialog dialog = new SelectionDialog(context);
            final Maybe<List<String>> result = dialog.selectMultiple(getOption(), getColors());
            final Function1 handleResult = new SelectionForwarder(ValueFormModel.this);
            result.subscribe(it -> handleResult.invoke(it));
          });
    }


  }

  /**
   * Nothing to apply here; colouring happens in the holder's bindView and in bindModel.
   */
  @Override
  protected void bindColors(ValueHolder holder, ProductColors colors) {

  }

  @Override
  protected ValueHolder createHolder() {
    return new ValueHolder();
  }

  public final ValueFormModel setOnSelectionChanged(@Nullable Function1<? super List<String>, Unit> listener) {
    this.onSelectionChanged = listener;
    return this;
  }

  public ValueFormModel(MultiFormOption option) {
    super(option);
  }

  // Gives the selection forwarder access to the listener.
  static Function1 getListener(ValueFormModel model) {
    return model.onSelectionChanged;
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

      // At creation the value view is passed to ButtonColorizer with its own default text colour.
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

  @Override
  protected int getLayoutId() {
    return FormLayouts.option;
  }

  @Override
  protected int getSpanSize() {
    return 0;
  }
}
