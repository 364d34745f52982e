/*
 * Renames the abstract hooks of OptionModel for subclasses. Each final override forwards to the
 * matching bindModel, bindColors, createHolder or getLayoutId, so subclasses implement only those
 * four. It also turns a span of 0 into the full grid width and exposes the reset listener under
 * the click listener's name.
 */
package app.forms.epoxy;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyHolder;

import app.theme.ProductColors;
import eu.syrelio.forms.FormItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * {@link OptionModel} for the rows that name their hooks bindModel / bindColors / createHolder /
 * getLayoutId, and that read the reset listener as the click listener.
 */
public abstract class BaseFormModel<T extends FormItem, H extends EpoxyHolder> extends OptionModel<T, H> {

    public BaseFormModel(T option) {
        super(option);
    }

    protected abstract void bindModel(H holder, @Nullable T previous);

    protected abstract void bindColors(H holder, ProductColors colors);

    protected abstract H createHolder();

    protected abstract int getLayoutId();

    /** Span count of the row in a grid; 0 spans the whole width. */
    protected int getSpanSize() {
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        int span = getSpanSize();
        // A positive span is used as it is; 0 or a negative value takes all columns. For example,
        // in a 4-column grid getSpanSize 2 gives 2, and 0 gives 4.
        return span > 0 ? span : totalSpanCount;
    }

    @Override
    protected final void bind(H holder, @Nullable T previous) {
        bindModel(holder, previous);
    }

    @Override
    protected final void applyColors(H holder, ProductColors colors) {
        bindColors(holder, colors);
    }

    @Override
    protected final H createNewHolder() {
        return createHolder();
    }

    @Override
    protected final int getDefaultLayout() {
        return getLayoutId();
    }

    @Nullable
    protected final Function0<Unit> getOnClickListener() {
        // Returns the very listener set through onCleared, or null when none was set.
        return getResetListener();
    }
}
