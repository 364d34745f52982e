/*
 * Forwards the option id chosen in the single-selection dialog to SingleSelectFormModel's
 * onSelectionChanged. The listener is looked up when the result arrives, and a null listener drops
 * the result.
 */
package app.forms.epoxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* package */ final class SingleSelectForwarder extends Lambda implements Function1 {

    SingleSelectForwarder(SingleSelectFormModel model) {
      super(1);
      this.model = model;
    }

    public final void onSelectionChanged(String it) {
      Function1 listener = SingleSelectFormModel.getListener(model);
      if (listener != null) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        listener.invoke(it);
      }
    }

    @Override
    public Object invoke(Object value) {
      // Casts the raw argument to a String and always returns Unit, as a Function1 must return a
      // value.
      onSelectionChanged((String) value);
      return Unit.INSTANCE;
    }

    final SingleSelectFormModel model;
  }
