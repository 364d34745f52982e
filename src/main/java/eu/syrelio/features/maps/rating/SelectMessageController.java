/*
 * Builds the Epoxy list for choosing a message. It shows one checkable row per predefined option
 * and then, if a custom message is set, one row whose text can be edited. Its four properties
 * (selectedId, options, customMessage and currentMessage) each live in a ModelRebuildProperty
 * delegate and are read afresh on every buildModels. Checking any row sends that Message to
 * onMessageSelected, and typing sends the text to onCustomMessageChanged. Rows show a selection
 * only through selectedId, so the checked state changes only when selectedId is set from outside.
 */
package eu.syrelio.features.maps.rating;

import kotlin.jvm.functions.Function1;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.features.maps.active.OrderMessageActivity;
import eu.syrelio.features.maps.active.PredefinedMessageModel;
import eu.syrelio.forms.ModelRebuildProperty;

import java.util.List;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.Nullable;

import app.common.Text;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class SelectMessageController extends EpoxyController {

    /**
     * Metadata for the four properties, in the order selectedId, options, customMessage,
     * currentMessage. Each getter and setter indexes into it by that position.
     */
    static final KProperty<?>[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectMessageController.class, "selectedId", "getSelectedId()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectMessageController.class, "options", "getOptions()Ljava/util/List;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectMessageController.class, "customMessage", "getCustomMessage()Leu/syrelio/features/maps/active/OrderMessageActivity$Message;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectMessageController.class, "currentMessage", "getCurrentMessage()Ljava/lang/String;", 0))};

    private final ModelRebuildProperty selectedIdDelegate;
    private final ModelRebuildProperty optionsDelegate;
    private final ModelRebuildProperty customMessageDelegate;
    private final ModelRebuildProperty currentMessageDelegate;
    private final Function1<OrderMessageActivity.Message, Unit> onMessageSelected;
    private final Function1<String, Unit> onCustomMessageChanged;

    public SelectMessageController(Function1<? super OrderMessageActivity.Message, Unit> onMessageSelected, Function1<? super String, Unit> onCustomMessageChanged) {
        Intrinsics.checkNotNullParameter(onMessageSelected, "onMessageSelected");
        Intrinsics.checkNotNullParameter(onCustomMessageChanged, "onCustomMessageChanged");
        this.onMessageSelected = (Function1<OrderMessageActivity.Message, Unit>) onMessageSelected;
        this.onCustomMessageChanged = (Function1<String, Unit>) onCustomMessageChanged;
        // Defaults: nothing selected, no options, no custom row and empty text.
        this.selectedIdDelegate = new ModelRebuildProperty("");
        
        this.optionsDelegate = new ModelRebuildProperty((List)(CollectionsKt.emptyList()));
        this.customMessageDelegate = new ModelRebuildProperty(null);
        this.currentMessageDelegate = new ModelRebuildProperty("");
    }

    @Override
    protected void buildModels() {
        Iterable options = this.getOptions();

        // Rows appear in list order, keyed by uid, and a row is checked only when its uid equals
        // selectedId.
        for (Object element : options) {
            OrderMessageActivity.Message option = (OrderMessageActivity.Message) element;

            final class MessageSelected extends Lambda implements Function1 {
                MessageSelected() {
                    super(1);
                }

                /**
                 * The checked flag is ignored: both checking and unchecking report this option.
                 */
                public final void select(boolean checked) {
                    SelectMessageController.this.onMessageSelected.invoke(option);
                }

                @Override
                public Object invoke(Object value) {
                    this.select(((Boolean) value).booleanValue());
                    return Unit.INSTANCE;
                }
            }

            (new PredefinedMessageModel(new Text.Literal(option.getTitle()), Intrinsics.areEqual(option.getUid(), this.getSelectedId()))).setOnCheckedChange(new MessageSelected()).id(option.getUid()).addTo(this);
        }

        // Without a custom message, the list ends after the predefined options.
        OrderMessageActivity.Message customMessage = this.getCustomMessage();
        if (customMessage == null) {
            return;
        }
        // The custom row counts as selected when selectedId is "%custom%", the same string used as
        // its model id. It is shown as checked only when it is selected and options exist. It is
        // editable when selected or when there are no options. Example: options empty and
        // selectedId "" give checked false and editable true.
        boolean customSelected = Intrinsics.areEqual("%custom%", this.getSelectedId());

        final class CustomSelected extends Lambda implements Function1 {

            /**
             * Like the option rows, this reports customMessage whatever the checked state.
             */
            public final void select(boolean checked) {
                SelectMessageController.this.onMessageSelected.invoke(customMessage);
            }

            @Override
            public Object invoke(Object value) {
                this.select(((Boolean)value).booleanValue());
                return Unit.INSTANCE;
            }

            CustomSelected() {
                super(1);
            }
        }

        final class CustomTextChanged extends Lambda implements Function1 {

            public final void change(String message) {
                // Null text throws here before reaching the callback.
                Intrinsics.checkNotNullParameter(message, "message");
                SelectMessageController.this.onCustomMessageChanged.invoke(message);
            }

            @Override
            public Object invoke(Object value) {
                this.change((String)value);
                return Unit.INSTANCE;
            }

            CustomTextChanged() {
                super(1);
            }
        }

        // the custom text can be edited when it is selected or when there are no predefined options
        boolean canEdit = customSelected || this.getOptions().isEmpty();
        (new CustomMessageModel(customMessage, this.getCurrentMessage(), customSelected && !this.getOptions().isEmpty(), canEdit)).setCheckedListener(new CustomSelected()).setTextListener(new CustomTextChanged()).id("%custom%").addTo(this);
    }

    /**
     * Each getter and setter passes its own metadata entry to the delegate, so the indices must
     * match the order of delegatedProperties.
     */
    public final String getCurrentMessage() {
        return (String)this.currentMessageDelegate.getValue(this, delegatedProperties[3]);
    }

    @Nullable
    public final OrderMessageActivity.Message getCustomMessage() {
        return (OrderMessageActivity.Message)this.customMessageDelegate.getValue(this, delegatedProperties[2]);
    }

    public final List<OrderMessageActivity.Message> getOptions() {
        return (List)this.optionsDelegate.getValue(this, delegatedProperties[1]);
    }

    public final String getSelectedId() {
        return (String)this.selectedIdDelegate.getValue(this, delegatedProperties[0]);
    }

    public final void setCurrentMessage(String currentMessage) {
        Intrinsics.checkNotNullParameter(currentMessage, "<set-?>");
        this.currentMessageDelegate.setValue(this, delegatedProperties[3], currentMessage);
    }

    /**
     * Accepts null, which makes buildModels stop after the predefined options.
     */
    public final void setCustomMessage(@Nullable OrderMessageActivity.Message customMessage) {
        this.customMessageDelegate.setValue(this, delegatedProperties[2], customMessage);
    }

    public final void setOptions(List<OrderMessageActivity.Message> options) {
        Intrinsics.checkNotNullParameter(options, "<set-?>");
        this.optionsDelegate.setValue(this, delegatedProperties[1], options);
    }

    /**
     * Pass "%custom%" to select the custom row. An id matching no option leaves every predefined
     * row unchecked.
     */
    public final void setSelectedId(String selectedId) {
        Intrinsics.checkNotNullParameter(selectedId, "<set-?>");
        this.selectedIdDelegate.setValue(this, delegatedProperties[0], selectedId);
    }
}
