/*
 * Builds a list of selectable choice rows with the Epoxy library and routes taps to the current
 * selection mode. Choices and colors live in ModelRebuildProperty delegates reached through
 * delegatedProperties, while the selection mode is a plain field whose setter requests a rebuild
 * itself. Each build reads the mode to mark selected rows and to tell every row whether one single
 * choice is required.
 */
package eu.syrelio.features.maps.order.mandatory;

import kotlin.jvm.functions.Function0;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

import eu.syrelio.api.model.order.ListChoice;
import eu.syrelio.forms.ModelRebuildProperty;

import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KProperty;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.common.Text;

import app.theme.ProductColors;

public final class ListChoiceController extends EpoxyController
{
    private final ModelRebuildProperty choicesDelegate;
    private final ModelRebuildProperty colorsDelegate;

    static final KProperty<Object>[] delegatedProperties;
    /**
     * Starts as a single-choice mode with no required choice.
     */
    private SelectionMode<?> selectionMode;

    public ListChoiceController() {
        this.selectionMode = new SelectionMode.Single(false);
        this.choicesDelegate = new ModelRebuildProperty<>(CollectionsKt.emptyList());
        this.colorsDelegate = new ModelRebuildProperty<>(ProductColors.getDefault());
    }

    @Override
    protected void buildModels() {
        // True only for a single-choice mode whose required flag is set; any other mode passes
        // false to every row.
        final boolean requiredSingleChoice = this.selectionMode instanceof SelectionMode.Single && ((SelectionMode.Single) this.selectionMode).getRequired();
        final Iterator<ListChoice> iterator = this.getChoices().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            final ListChoice choice = iterator.next();
            // Whether a row shows as selected is read from the mode when the models are built.
            final SelectableListItem selectableListItem = new SelectableListItem(requiredSingleChoice, new Text.Literal(choice.getText()), this.getColors(), this.selectionMode.isSelected(choice.getId()), 0);
            final Function0 onClick = new Function0() {
                @Override
                public Object invoke() {
                    this.toggleSelection();
                    return Unit.INSTANCE;
                }

                public final void toggleSelection() {
                    // The mode is fetched when the row is tapped, not when it was built, so a tap
                    // after setSelectionMode toggles the id in the new mode.
                    ListChoiceController.this.getSelectionMode().toggle(choice.getId());
                }
            };
            selectableListItem.setOnClick(onClick);
            // The choice id is the row id, so rows keep their identity across rebuilds, and two
            // choices with the same id share one id.
            selectableListItem.id(choice.getId()).addTo(this);
        }
    }

    public final List<ListChoice> getChoices() {
        return (List<ListChoice>) this.choicesDelegate.getValue(this, ListChoiceController.delegatedProperties[0]);
    }

    public final ProductColors getColors() {
        return (ProductColors) this.colorsDelegate.getValue(this, ListChoiceController.delegatedProperties[1]);
    }

    public final SelectionMode<?> getSelectionMode() {
        return this.selectionMode;
    }

    public final void setChoices(final List<ListChoice> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.choicesDelegate.setValue(this, ListChoiceController.delegatedProperties[0], list);
    }

    public final void setColors(final ProductColors productColors) {
        Intrinsics.checkNotNullParameter(productColors, "<set-?>");
        this.colorsDelegate.setValue(this, ListChoiceController.delegatedProperties[1], productColors);
    }

    public final void setSelectionMode(final SelectionMode<?> selectionMode) {
        Intrinsics.checkNotNullParameter(selectionMode, "value");
        this.selectionMode = selectionMode;
        // With no choices a build would add no rows, so the rebuild is skipped.
        if (!this.getChoices().isEmpty()) {
            this.requestModelBuild();
        }
    }

    static {
        // Index 0 is choices and index 1 is colors; the getters and setters rely on this order.
        delegatedProperties = new KProperty[] { Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListChoiceController.class, "choices", "getChoices()Ljava/util/List;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListChoiceController.class, "colors", "getColors()Lapp/theme/ProductColors;", 0)) };
    }
}
