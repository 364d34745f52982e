/*
 * No-argument callback that does nothing and returns Unit; ErrorDialog.showDefault$default
 * substitutes it when the caller's dismiss callback is masked out.
 */
package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyDismissCallback extends Lambda<Unit> implements Function0<Unit> {

    public static final EmptyDismissCallback INSTANCE = new EmptyDismissCallback();

    EmptyDismissCallback() {
        super(0);
    }

    public final void dismiss() {}

    @Override
    public Unit invoke() {
        dismiss();
        return Unit.INSTANCE;
    }
}
