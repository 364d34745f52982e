/*
 * Builds the Epoxy model list for a pre-order's option form, with an optional header row first and
 * then one row per option item. The header is kept in a ModelRebuildProperty delegate that
 * getHeader and setHeader read and write. The option items come from the superclass's getOptions
 * data. The changed and clicked callbacks go to FormOptionController, with NoOpOptionHandler
 * filling its third handler slot.
 */
package eu.syrelio.features.menu.history.preorder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.forms.FormItem;
import eu.syrelio.forms.FormOptionController;
import eu.syrelio.forms.ModelRebuildProperty;

import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

public final class PreOrderOptionsController extends FormOptionController {
    /**
     * Property reference for header, passed to the delegate on every get and set.
     */
    static final /* synthetic */ KProperty<?>[] $$delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(PreOrderOptionsController.class, "header", "getHeader()Leu/syrelio/features/menu/history/preorder/Header;", 0))
    };

    private final boolean showPickupHint;
    
    private final ModelRebuildProperty headerDelegate;

    public PreOrderOptionsController(boolean showPickupHint, Function1<? super FormItem, Unit> onOptionChanged,
                                     Function1<? super FormItem, Unit> onOptionClicked) {
        super(onOptionChanged, onOptionClicked, NoOpOptionHandler.INSTANCE);
        Intrinsics.checkNotNullParameter(onOptionChanged, "onOptionChanged");
        Intrinsics.checkNotNullParameter(onOptionClicked, "onOptionClicked");
        this.showPickupHint = showPickupHint;
        // The header starts as null, so no header row is built until setHeader supplies one.
        headerDelegate = new ModelRebuildProperty<>(null);
    }

    private final void insertHeader() {
        PreOrderHeader header = getHeader();
        if (header == null) {
            return;
        }
        // The fixed id "header" gives the header row one stable identity across rebuilds.
        new PreOrderHeaderModel(header, this.showPickupHint).id((CharSequence) "header").addTo(this);
    }

    @Override
    protected void buildModels() {
        insertHeader();
        // Null data means there are no options yet, so only the header, if any, is built.
        List<FormItem> optionList = (List<FormItem>) getOptions().getData();
        if (optionList != null) {
            Iterator<FormItem> it = optionList.iterator();
            while (it.hasNext()) {
                addOption((FormItem) it.next());
            }
        }
    }

    @Nullable
    public final PreOrderHeader getHeader() {
        return (PreOrderHeader) headerDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setHeader(@Nullable PreOrderHeader value) {
        headerDelegate.setValue(this, $$delegatedProperties[0], value);
    }
}
