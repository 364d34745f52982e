/*
 * Maps one OptionItem to its display text by resolving its Text value against the Context of the
 * holder's value TextView; ValueFormModel passes it to joinToString to render the selected items.
 */
package app.forms.epoxy;

import android.content.Context;

import eu.syrelio.forms.OptionItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* package */ final class ItemTextMapper extends Lambda<CharSequence> implements Function1<OptionItem, CharSequence> {
    ItemTextMapper(ValueFormModel.ValueHolder holder) {
      super(1);
      this.holder = holder;
    }

    @Override
    public final CharSequence invoke(OptionItem it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // The context is read on every call, so the holder must already be bound.
      Context context = holder.getValue().getContext();
      Intrinsics.checkNotNullExpressionValue(context, "holder.value.context");
      return it.getValue().resolve(context);
    }

    final ValueFormModel.ValueHolder holder;
  }
