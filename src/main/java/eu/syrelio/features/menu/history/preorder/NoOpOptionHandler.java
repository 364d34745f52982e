package eu.syrelio.features.menu.history.preorder;

import cm.Function1;

import dm.Intrinsics;
import dm.Lambda;

import eu.syrelio.forms.FormItem;

import rl.Unit;

/**
 * Shared one-argument handler that accepts a form item and does nothing with it.
 */
final class NoOpOptionHandler extends Lambda implements Function1 {
    public static final NoOpOptionHandler INSTANCE = new NoOpOptionHandler();

    NoOpOptionHandler() {
        super(1);
    }

    /**
     * The only effect is the non-null check, which throws on a null item.
     */
    public final void ignore(FormItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object obj) {
        ignore((FormItem) obj);
        return Unit.INSTANCE;
    }
}
