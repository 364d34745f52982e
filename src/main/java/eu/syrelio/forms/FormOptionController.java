/*
 * Base Epoxy controller that turns a list of form items into view models and writes user edits
 * back into that list. Subclasses build models by calling addOption for each item. Each model's
 * change handler copies the item with the new value, and replace swaps that copy into the stored
 * options by id. setOptions then stores the result, which requests a rebuild through
 * ModelRebuildProperty when the value changed. The three constructor callbacks report edits after
 * they are stored, clicks on line and info items, and clears, and the colors and options
 * properties share the same rebuild-on-change delegate.
 */
package eu.syrelio.forms;

import com.airbnb.epoxy.EpoxyController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import app.forms.epoxy.ActionOptionModel;
import app.forms.epoxy.ActionPairOptionModel;
import app.forms.epoxy.CheckboxFormModel;
import app.forms.epoxy.OptionModel;
import app.forms.epoxy.SingleSelectFormModel;
import app.forms.epoxy.TextOptionModel;
import app.forms.epoxy.ValueFormModel;

import app.resource.Resource;

import app.common.Text;

import app.theme.ProductColors;

public abstract class FormOptionController extends com.airbnb.epoxy.EpoxyController {
  /**
   * Property handles passed to the two delegates: index 0 belongs to colors and index 1 to
   * options, and the getters and setters below rely on that order.
   */
  static final KProperty[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(FormOptionController.class, "colors", "getColors()Leu/syrelio/tinting/ProductColors;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(FormOptionController.class, "options", "getOptions()Leu/syrelio/repository/Resource;", 0))};
  /**
   * Starts with the default product colors, and addOption reads the current value for every model
   * it adds.
   */
  private final ModelRebuildProperty colorsDelegate = new ModelRebuildProperty((ProductColors.Companion).getDefault());
  private final Function1<FormItem, Unit> onOptionChanged;
  private final Function1<FormItem, Unit> onOptionClicked;
  private final Function1<FormItem, Unit> onOptionCleared;
  /**
   * Set in the constructor to an empty resource; its data is the list that update rewrites after
   * each edit.
   */
  private final ModelRebuildProperty optionsDelegate;

  // Returns a copy of the list in which the item with the replacement's id is swapped for it.
  private final List<FormItem> replace(List<? extends FormItem> items, FormItem replacement) {
    Object result;
    // A null list gives null. Ids are compared with null-safe equality, so every item sharing the
    // replacement's id is swapped while order and size stay the same; for example, ids [a, b, c]
    // with a new b yield [a, new b, c].
    if (items != null) {
      Collection replaced = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10)));
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
        Object item = iterator.next();
        FormItem current = (FormItem)item;
        Object itemId = ((FormItem)item).getId(), replacementId = replacement.getId();
        if (Intrinsics.areEqual(itemId, replacementId)) {
          current = replacement;
        }

        replaced.add(current);
      }

      result = (List)replaced;
    } else {
      result = null;
    }

    return (List<FormItem>)result;
  }

  /**
   * Stores the edit first and only then reports the option to onOptionChanged, so the callback
   * already sees the updated options. A rebuild follows only if the new resource is unequal to the
   * old one. If the resource holds no data, replace yields null and that null goes to withData.
   */
  private final void update(final FormItem option) {
    Collection currentOptions = (Collection)this.getOptions().getData();
    List<FormItem> replaced = this.replace((List)currentOptions, option);
    this.setOptions(this.getOptions().withData(replaced));
    this.onOptionChanged.invoke(option);
  }

  /**
   * Picks the model type from the option's runtime class, wires its listener, applies the colors
   * and the clear handler, and adds the model under the option's id, which Epoxy uses to match
   * models between builds. Any other FormItem type throws IllegalStateException naming the class.
   * Each handler captures the option passed here, so an edit is copied from that snapshot rather
   * than from the latest stored list.
   */
  protected final void addOption(FormItem option) {
    Intrinsics.checkNotNullParameter(option, "option");
    OptionModel builder;
    if (option instanceof FormItem.CheckBox) {
      final class CheckBoxChanged extends Lambda implements Function1 {
        public final void onChanged(boolean it) {
          // Keeps meta and text and takes only the new checked value.
          FormItem.CheckBox checkBox = (FormItem.CheckBox)option;
          FormOptionController.this.update((FormItem)checkBox.copy(checkBox.getMeta(), checkBox.getText(), it));
        }

        @Override
        public Object invoke(Object value) {
          this.onChanged((Boolean)value);
          return Unit.INSTANCE;
        }

        CheckBoxChanged() {
          super(1);
        }
      }

      builder = (OptionModel)(new CheckboxFormModel((FormItem.CheckBox)option)).setOnChangeListener(new CheckBoxChanged());
    } else if (option instanceof FormItem.TextInput) {
      final class TextChanged extends Lambda implements Function1 {
        public final void onChanged(String it) {
          Intrinsics.checkNotNullParameter(it, "it");
          // Keeps meta, hint and type and replaces only the entered text.
          FormItem.TextInput textInput = (FormItem.TextInput)option;
          FormOptionController.this.update((FormItem)textInput.copy(textInput.getMeta(), textInput.getHint(), textInput.getType(), it));
        }

        @Override
        public Object invoke(Object value) {
          this.onChanged((String)value);
          return Unit.INSTANCE;
        }

        TextChanged() {
          super(1);
        }
      }

      builder = (OptionModel)(new TextOptionModel((FormItem.TextInput)option)).setTextListener(new TextChanged());
    } else if (option instanceof SingleFormOption) {
      final class SingleChanged extends Lambda implements Function1 {
        public final void onChanged(String it) {
          Intrinsics.checkNotNullParameter(it, "it");
          // Mask 7 sets bits 1, 2 and 4, so meta, title and options come from the captured option
          // and only the new selection id comes from the argument.
          FormOptionController.this.update((FormItem)SingleFormOption.copy$default((SingleFormOption)option, (Meta)null, (Text)null, (List)null, it, 7, (Object)null));
        }

        @Override
        public Object invoke(Object value) {
          this.onChanged((String)value);
          return Unit.INSTANCE;
        }

        SingleChanged() {
          super(1);
        }
      }

      builder = (OptionModel)(new SingleSelectFormModel((SingleFormOption)option)).setOnSelectionChanged(new SingleChanged());
    } else if (option instanceof MultiFormOption) {
      final class MultiChanged extends Lambda implements Function1 {
        public final void onChanged(List<String> it) {
          Intrinsics.checkNotNullParameter(it, "it");
          // The same mask 7 keeps meta, title and options and takes only the new list of selected
          // ids.
          FormOptionController.this.update((FormItem)MultiFormOption.copy$default((MultiFormOption)option, (Meta)null, (Text)null, (List)null, it, 7, (Object)null));
        }

        @Override
        public Object invoke(Object value) {
          this.onChanged((List)value);
          return Unit.INSTANCE;
        }

        MultiChanged() {
          super(1);
        }
      }

      builder = (OptionModel)(new ValueFormModel((MultiFormOption)option)).setOnSelectionChanged(new MultiChanged());
    } else if (option instanceof FormItem.Line) {
      // Line and info items are never rewritten here; a click only forwards the captured option to
      // onOptionClicked.
      final class LineClicked extends Lambda implements Function0 {
        @Override
        public Object invoke() {
          this.onClick();
          return Unit.INSTANCE;
        }

        public final void onClick() {
          FormOptionController.this.getOnOptionClicked().invoke(option);
        }

        LineClicked() {
          super(0);
        }
      }

      builder = (OptionModel)(new ActionPairOptionModel((FormItem.Line)option)).setClickListener(new LineClicked());
    } else {
      if (!(option instanceof FormItem.InfoText)) {
        throw new IllegalStateException("Unsupported " + option.getClass().getSimpleName());
      }

      final class InfoTextClicked extends Lambda implements Function0 {
        @Override
        public Object invoke() {
          this.onClick();
          return Unit.INSTANCE;
        }

        public final void onClick() {
          FormOptionController.this.getOnOptionClicked().invoke(option);
        }

        InfoTextClicked() {
          super(0);
        }
      }

      builder = (OptionModel)(new ActionOptionModel((FormItem.InfoText)option)).setClickListener(new InfoTextClicked());
    }

    // Colors are read while building, so a later setColors reaches the models only through the
    // rebuild it requests.
    if (builder instanceof OptionModel) {
      builder.setColors(this.getColors());
    }

    // The clear handler is attached to every model type and passes the option unchanged to
    // onOptionCleared; nothing here removes it from the options list.
    final class OptionCleared extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        this.onClick();
        return Unit.INSTANCE;
      }

      public final void onClick() {
        FormOptionController.this.getOnOptionCleared().invoke(option);
      }

      OptionCleared() {
        super(0);
      }
    }

    builder.onCleared(new OptionCleared()).withId(option.getId()).addTo((com.airbnb.epoxy.EpoxyController)this);
  }

  public final ProductColors getColors() {
    return (ProductColors)this.colorsDelegate.getValue((EpoxyController)this, $$delegatedProperties[0]);
  }

  protected final Function1<FormItem, Unit> getOnOptionChanged() {
    return this.onOptionChanged;
  }

  protected final Function1<FormItem, Unit> getOnOptionCleared() {
    return this.onOptionCleared;
  }

  protected final Function1<FormItem, Unit> getOnOptionClicked() {
    return this.onOptionClicked;
  }

  public final Resource<List<FormItem>> getOptions() {
    return (Resource)this.optionsDelegate.getValue((EpoxyController)this, $$delegatedProperties[1]);
  }

  /**
   * Throws on null; a value unequal to the current colors requests a model build.
   */
  public final void setColors(ProductColors colors) {
    Intrinsics.checkNotNullParameter(colors, "<set-?>");
    this.colorsDelegate.setValue((EpoxyController)this, $$delegatedProperties[0], colors);
  }

  /**
   * Throws on null; this is also how update commits each edit.
   */
  public final void setOptions(Resource<List<FormItem>> options) {
    Intrinsics.checkNotNullParameter(options, "<set-?>");
    this.optionsDelegate.setValue((EpoxyController)this, $$delegatedProperties[1], options);
  }

  /**
   * All three callbacks must be non-null, and each is checked before any field is assigned.
   */
  public FormOptionController(Function1<? super FormItem, Unit> onOptionChanged, Function1<? super FormItem, Unit> onOptionClicked, Function1<? super FormItem, Unit> onOptionCleared) {
    super();
    Intrinsics.checkNotNullParameter(onOptionChanged, "onOptionChanged");
    Intrinsics.checkNotNullParameter(onOptionClicked, "onOptionClicked");
    Intrinsics.checkNotNullParameter(onOptionCleared, "onOptionCleared");
    this.onOptionChanged = (Function1)onOptionChanged;
    this.onOptionClicked = (Function1)onOptionClicked;
    this.onOptionCleared = (Function1)onOptionCleared;
    this.optionsDelegate = new ModelRebuildProperty((Resource)(new Resource.EmptyResource()));
  }
}
