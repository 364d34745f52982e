/*
 * Builds an Epoxy list with one PredefinedMessageModel row per SelectOption, marking the row whose
 * id equals selectedId as checked and reporting check changes through the callback given to the
 * constructor. The selected id, the option list and the current message are properties backed by
 * ModelRebuildProperty delegates, read and written through the getters and setters below.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.functions.Function1;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.features.maps.active.PredefinedMessageModel;
import eu.syrelio.forms.ModelRebuildProperty;

import kotlin.reflect.KProperty;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

public final class SelectOptionWithInputController extends EpoxyController {

    /**
     * Property references passed to the delegates; the getters use index 0 for selectedId, 1 for
     * options and 2 for currentMessage, so reordering this array breaks that mapping.
     */
    static final KProperty<?>[] $$delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectOptionWithInputController.class,
                    "selectedId", "getSelectedId()Ljava/lang/String;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectOptionWithInputController.class,
                    "options", "getOptions()Ljava/util/List;", 0)),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectOptionWithInputController.class,
                    "currentMessage", "getCurrentMessage()Ljava/lang/String;", 0))};

    private final ModelRebuildProperty selectedIdDelegate;
    private final ModelRebuildProperty optionsDelegate;
    private final ModelRebuildProperty currentMessageDelegate;
    private final Function1<SelectOptionWithInputActivity.SelectOption, Unit> onMessageSelected;

    public SelectOptionWithInputController(Function1<? super SelectOptionWithInputActivity.SelectOption, Unit> onMessageSelected)
    {
        super();
        // The ? super type is narrowed by an unchecked cast; the callback is only ever invoked
        // with a SelectOption from the list.
        this.onMessageSelected = (Function1<SelectOptionWithInputActivity.SelectOption, Unit>) onMessageSelected;
        // Starting values are empty, so a fresh controller builds no rows until options are set.
        this.selectedIdDelegate = new ModelRebuildProperty<>("");
        this.optionsDelegate = new ModelRebuildProperty<>(CollectionsKt.emptyList());
        this.currentMessageDelegate = new ModelRebuildProperty<>("");
    }

    @Override
    protected void buildModels() {
        Iterator<SelectOptionWithInputActivity.SelectOption> iterator = this.getOptions().iterator();

        while (iterator.hasNext()) {
            final SelectOptionWithInputActivity.SelectOption option = iterator.next();
            // Intrinsics.areEqual compares with equals and tolerates null ids; a row is shown
            // checked when its id equals selectedId.
            new PredefinedMessageModel(option.getTitle(), Intrinsics.areEqual(option.getId(), this.getSelectedId()))
                    .setOnCheckedChange(checked -> {
                        SelectOptionWithInputController.this.onMessageSelected.invoke(option);
                        return Unit.INSTANCE;
                    })
                    .id(option.getId())
                    .addTo(this);
        }

    }


    public final String getCurrentMessage() {
        return (String) this.currentMessageDelegate.getValue(this, $$delegatedProperties[2]);
    }

    public final void setCurrentMessage(String value) {
        this.currentMessageDelegate.setValue(this, $$delegatedProperties[2], value);
    }

    public final List<SelectOptionWithInputActivity.SelectOption> getOptions() {
        return (List) this.optionsDelegate.getValue(this, $$delegatedProperties[1]);
    }

    public final void setOptions(List<SelectOptionWithInputActivity.SelectOption> value) {
        this.optionsDelegate.setValue(this, $$delegatedProperties[1], value);
    }

    public final String getSelectedId() {
        return (String) this.selectedIdDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final void setSelectedId(String value) {
        this.selectedIdDelegate.setValue(this, $$delegatedProperties[0], value);
    }

}
