/*
 * Builds the list rows for a set of phone numbers with the Epoxy library. The list is held in a
 * ModelRebuildProperty delegate reached through the delegatedProperties entry, and buildModels
 * turns each stored input into a PhoneNumberModel wired to the current click callback.
 */
package eu.syrelio.features.maps.order.callonly;

import kotlin.jvm.functions.Function1;

import com.airbnb.epoxy.EpoxyController;

import app.common.PhoneNumber;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import eu.syrelio.forms.ModelRebuildProperty;

import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KProperty;

import phone.PhoneNumberInput;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class PhoneNumberController extends EpoxyController {
    private Function1<? super PhoneNumber, Unit> onNumberClicked;
    private final ModelRebuildProperty phoneNumbersDelegate;

    /**
     * Entry 0 describes the phoneNumbers property and is handed to the delegate on every get and
     * set.
     */
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(PhoneNumberController.class, "phoneNumbers", "getPhoneNumbers()Ljava/util/List;", 0))};
    public PhoneNumberController(final Function1<? super PhoneNumber, Unit> onNumberClicked) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onNumberClicked, "onNumberClicked");
        this.onNumberClicked = onNumberClicked;
        // Starts empty, so a build before setPhoneNumbers produces no rows.
        this.phoneNumbersDelegate = new ModelRebuildProperty<>(CollectionsKt.emptyList());
    }

    @Override
    protected void buildModels() {
        final Iterator<PhoneNumberInput> iterator = this.getPhoneNumbers().iterator();
        while (iterator.hasNext()) {
            final PhoneNumberInput item = iterator.next();
            // The callback is read at build time, so rows built before a later setOnNumberClicked
            // keep the old one until the next build.
            final PhoneNumberModel phoneNumberModel = new PhoneNumberModel(item, this.getOnNumberClicked());
            // The id combines the number with the title's hash, so a row keeps its identity across
            // rebuilds while both stay the same; two entries equal in both get the same id.
            phoneNumberModel.id(item.getNumber(), item.getTitle().hashCode()).addTo(this);
        }
    }

    public final Function1<PhoneNumber, Unit> getOnNumberClicked() {
        return (Function1<PhoneNumber, Unit>) this.onNumberClicked;
    }

    public final List<PhoneNumberInput> getPhoneNumbers() {
        return (List<PhoneNumberInput>) this.phoneNumbersDelegate.getValue(this, PhoneNumberController.delegatedProperties[0]);
    }

    public final void setOnNumberClicked(final Function1<? super PhoneNumber, Unit> onNumberClicked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onNumberClicked, "<set-?>");
        this.onNumberClicked = onNumberClicked;
    }

    public final void setPhoneNumbers(final List<PhoneNumberInput> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.phoneNumbersDelegate.setValue(this, PhoneNumberController.delegatedProperties[0], list);
    }
}
