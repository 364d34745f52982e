/*
 * Picker listener that turns each schedule choice into an OptionValue and stores it in the holder
 * shared with the dialog's OK button.
 */
package eu.syrelio.features.order.confirmation;

import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OptionValueEmpty;
import eu.syrelio.api.model.order.OptionValueSchedule;
import eu.syrelio.api.model.order.StationScheduleDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import org.jetbrains.annotations.Nullable;

final class ScheduleListener extends Lambda implements Function1 {
    final ObjectRef<OptionValue> optionValue;
    final String id;
    final String type;

    ScheduleListener(ObjectRef<OptionValue> optionValue, String id, String type) {
        super(1);
        this.optionValue = optionValue;
        this.id = id;
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The Function1 entry point casts its argument, so the caller must pass a
        // StationScheduleDateTime or null.
        onScheduleSelected((StationScheduleDateTime) obj);
        return Unit.INSTANCE;
    }

    public final void onScheduleSelected(@Nullable StationScheduleDateTime schedule) {
        // A cleared choice becomes an empty value of the option's own type. A set choice is always
        // tagged "StationSchedule", whatever type was stored in this listener.
        optionValue.element = schedule == null ? new OptionValueEmpty(id, type) : new OptionValueSchedule(id, schedule, "StationSchedule");
    }
}
