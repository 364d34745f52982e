/*
 * Epoxy model holding one form item, its colours and a reset listener, which turns Epoxy's bind
 * calls into a diff-aware bind. A fresh bind applies the colours and then binds with no previous
 * item. A rebind against another OptionModel reapplies colours only if they differ and passes on
 * the previous model's item. equals and hashCode include the item and the colours, so Epoxy's
 * diffing notices a change to either; the setters return this for chaining.
 */
package app.forms.epoxy;

import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import java.util.Objects;

import app.theme.ProductColors;
import eu.syrelio.forms.FormItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Epoxy row for one form item. A rebind hands the subclass the item that was bound before, so it
 * rewrites only what changed; colours are applied again only when they changed.
 */
public abstract class OptionModel<T extends FormItem, H extends EpoxyHolder> extends EpoxyModelWithHolder<H> {

    private final T option;
    /**
     * Starts at the default colours, so a model built without setColors still applies a palette.
     */
    private ProductColors colors = ProductColors.getDefault();
    @Nullable
    private Function0<Unit> resetListener;

    public OptionModel(T option) {
        this.option = option;
    }

    protected abstract void applyColors(H holder, ProductColors colors);

    protected abstract H createNewHolder();

    /** previous is the item bound before to this holder, or null on a fresh bind. */
    protected abstract void bind(H holder, @Nullable T previous);

    @Override
    protected final H createNewHolder(ViewParent parent) {
        // Epoxy's parent argument is not used; this is final, so subclasses supply holders only
        // through the no-argument form.
        return createNewHolder();
    }

    @Override
    public void bind(H holder) {
        // Colours are applied before the item, so a subclass bind sees the holder already
        // coloured.
        applyColors(holder, colors);
        // The cast selects the abstract bind(H, T) overload; an untyped null would also match
        // bind(H, EpoxyModel).
        bind(holder, (T) null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bind(H holder, EpoxyModel<?> previouslyBoundModel) {
        // A null previous model, or one of another type, gives no previous item to compare with,
        // so the full bind runs instead.
        if (!(previouslyBoundModel instanceof OptionModel)) {
            bind(holder);
            return;
        }
        // Unchecked cast; the previous model's item is then handed to the subclass as type T.
        OptionModel<T, H> previous = (OptionModel<T, H>) previouslyBoundModel;
        // Objects.equals also handles null colours; when the colours are equal, applyColors is
        // skipped on the rebind.
        if (!Objects.equals(previous.colors, colors)) {
            applyColors(holder, colors);
        }
        bind(holder, previous.option);
    }

    public final T getOption() {
        return option;
    }

    public final ProductColors getColors() {
        return colors;
    }

    public final OptionModel<T, H> setColors(ProductColors colors) {
        this.colors = colors;
        return this;
    }

    @Nullable
    public final Function0<Unit> getResetListener() {
        return resetListener;
    }

    /** Called when the user clears the item with the row's reset button. */
    public final OptionModel<T, H> onCleared(@Nullable Function0<Unit> listener) {
        this.resetListener = listener;
        return this;
    }

    public final OptionModel<T, H> withId(String id) {
        // The cast selects Epoxy's CharSequence overload of id; the result is chained as this
        // model.
        id((CharSequence) id);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // super.equals brings in Epoxy's base fields, so two rows with the same item but different
        // ids are not equal.
        if (!(other instanceof OptionModel) || !super.equals(other)) {
            return false;
        }
        OptionModel<?, ?> that = (OptionModel<?, ?>) other;
        // The reset listener is left out, so a new listener alone does not make Epoxy see the
        // model as changed and rebind it.
        return Objects.equals(option, that.option) && Objects.equals(colors, that.colors);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), option, colors);
    }
}
