/*
 * Provides one shared FormItem callback that checks its argument is non-null and does nothing
 * else, returning Unit; PreOrderOptionsController passes it to FormOptionController as its third
 * handler.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.forms.FormItem;

import kotlin.Unit;

final class NoOpOptionHandler extends Lambda implements Function1 {
    public static final NoOpOptionHandler INSTANCE = new NoOpOptionHandler();

    NoOpOptionHandler() {
        super(1);
    }

    public final void ignore(FormItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object obj) {
        ignore((FormItem) obj);
        return Unit.INSTANCE;
    }
}
