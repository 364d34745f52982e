/*
 * An Epoxy controller for the quick-message list. It holds the options, the selected id and a
 * show-checks flag in ModelRebuildProperty delegates, and builds one model per message plus an
 * optional header. Choosing an option passes that Message to the callback given to the
 * constructor.
 */
package eu.syrelio.features.maps.active;

import at.austrosoft.t4me.Holl_Inge.R;

import kotlin.jvm.functions.Function1;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.features.maps.address.ListHeader;
import eu.syrelio.forms.ModelRebuildProperty;

import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KProperty;

import app.common.Text;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class OrderMessageAdapter extends EpoxyController {
    /**
     * Property references used by the delegates. Index 0 is selectedId, 1 is options and 2 is
     * showChecks, and each getter and setter must use its own index.
     */
    static final KProperty[] delegatedProperties;

    private final Function1<OrderMessageActivity.Message, Unit> onMessageSelected;
    private final ModelRebuildProperty selectedIdProperty;
    private final ModelRebuildProperty optionsProperty;
    private final ModelRebuildProperty showChecksProperty;

    static {
        KProperty[] properties = new KProperty[]{
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(OrderMessageAdapter.class, "selectedId", "getSelectedId()Ljava/lang/String;", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(OrderMessageAdapter.class, "options", "getOptions()Ljava/util/List;", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(OrderMessageAdapter.class, "showChecks", "getShowChecks()Z", 0))
        };

        delegatedProperties = properties;
    }

    public OrderMessageAdapter(Function1<? super OrderMessageActivity.Message, Unit> onMessageSelected) {
        Intrinsics.checkNotNullParameter(onMessageSelected, "onMessageSelected");
        this.onMessageSelected = (Function1<OrderMessageActivity.Message, Unit>) onMessageSelected;
        // Starts with no selection, an empty option list and no checks shown.
        selectedIdProperty = new ModelRebuildProperty("");
        optionsProperty = new ModelRebuildProperty(CollectionsKt.emptyList());
        showChecksProperty = new ModelRebuildProperty(Boolean.FALSE);
    }

    @Override
    protected void buildModels() {
        // The header appears only when checks are hidden and there is at least one option.
        new ListHeader(new Text.Resource(R.string.order_message_header_quick_selections, new Object[0]))
                .id("header_quick")
                .addIf(!this.getShowChecks() && !this.getOptions().isEmpty(), this);

        for (Iterator<OrderMessageActivity.Message> iterator = this.getOptions().iterator(); iterator.hasNext(); ) {
            final OrderMessageActivity.Message message = iterator.next();
            // Wraps the current message so each option's callback reports its own message.
            final class OptionClickListener extends Lambda implements Function1 {
                OptionClickListener() {
                    super(1);
                }

                /**
                 * The checked value is ignored, so both checking and unchecking report the
                 * message.
                 */
                public final void onSelected(boolean checked) {
                    OrderMessageAdapter.this.onMessageSelected.invoke(message);
                }

                @Override
                public Object invoke(Object checked) {
                    this.onSelected((Boolean)checked);
                    return Unit.INSTANCE;
                }
            }

            // An option shows as checked only when showChecks is true and its uid equals
            // selectedId. For example, selectedId "a" with checks on marks only message "a". The
            // uid is also the model id, so uids must not repeat.
            new PredefinedMessageModel(new Text.Literal(message.getTitle()), this.getShowChecks() && Intrinsics.areEqual(message.getUid(), this.getSelectedId()))
                    .setOnCheckedChange(new OptionClickListener())
                    .id(message.getUid())
                    .addTo(this);
        }
    }

    public final List<OrderMessageActivity.Message> getOptions() {
        Object options = this.optionsProperty.getValue(this, delegatedProperties[1]);
        return (List)options;
    }

    public final String getSelectedId() {
        Object selectedId = this.selectedIdProperty.getValue(this, delegatedProperties[0]);
        return (String)selectedId;
    }

    public final boolean getShowChecks() {
        Object showChecks = this.showChecksProperty.getValue(this, delegatedProperties[2]);
        return (Boolean)showChecks;
    }

    public final void setOptions(List<OrderMessageActivity.Message> p) {
        Intrinsics.checkNotNullParameter(p, "<set-?>");
        this.optionsProperty.setValue(this, delegatedProperties[1], p);
    }

    public final void setSelectedId(String p) {
        Intrinsics.checkNotNullParameter(p, "<set-?>");
        this.selectedIdProperty.setValue(this, delegatedProperties[0], p);
    }

    public final void setShowChecks(boolean p) {
        this.showChecksProperty.setValue(this, delegatedProperties[2], p);
    }
}
