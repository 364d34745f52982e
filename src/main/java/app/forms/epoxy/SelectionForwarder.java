/*
 * Forwards the list of ids picked in the multi-selection dialog to ValueFormModel's
 * onSelectionChanged. The listener is fetched when the result arrives, not when the dialog opens,
 * and the result is dropped if it is null.
 */
package app.forms.epoxy;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* package */ final class SelectionForwarder extends Lambda implements Function1 {

    SelectionForwarder(ValueFormModel model) {
      super(1);
      this.model = model;
    }

    public final void onSelectionChanged(List<String> it) {
      Function1 listener = ValueFormModel.getListener(model);
      if (listener != null) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        listener.invoke(it);
      }
    }

    @Override
    public Object invoke(Object value) {
      // Casts the raw argument to a List and always returns Unit, as a Function1 must return a
      // value.
      onSelectionChanged((List) value);
      return Unit.INSTANCE;
    }

    final ValueFormModel model;
  }
