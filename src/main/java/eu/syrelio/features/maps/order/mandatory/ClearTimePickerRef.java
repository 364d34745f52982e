/*
 * Zero-argument function bound to one SchedulePickerView and handed to its time picker; invoking
 * it runs clearSelection, which passes null to the view's listener.
 */
package eu.syrelio.features.maps.order.mandatory;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

final class ClearTimePickerRef extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    ClearTimePickerRef(Object receiver) {
        super(0, receiver, SchedulePickerView.class, "clearValue", "clearValue()V", 0);
    }

    @Override
    public Object invoke() {
        clearValue();
        return Unit.INSTANCE;
    }

    public final void clearValue() {
        // Goes through the static clearSelection because clearValue is private to
        // SchedulePickerView.
        SchedulePickerView.clearSelection((SchedulePickerView) receiver);
    }
}
