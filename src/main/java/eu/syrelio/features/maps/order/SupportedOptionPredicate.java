/*
 * Accepts only the seven option types that have a matching mandatory option fragment in
 * OrderStepCoordinator. Any other type is recorded to Crashlytics as a non-fatal exception and
 * then rejected.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Lambda;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.syrelio.api.model.order.OptionCheckbox;
import eu.syrelio.api.model.order.OptionCostCenter;
import eu.syrelio.api.model.order.OptionDate;
import eu.syrelio.api.model.order.OptionList;
import eu.syrelio.api.model.order.OptionListWithInput;
import eu.syrelio.api.model.order.OptionStationSchedule;
import eu.syrelio.api.model.order.OptionTextField;
import eu.syrelio.api.model.order.ProductOption;

import kotlin.jvm.functions.Function1;

final class SupportedOptionPredicate extends Lambda<Boolean> implements Function1<ProductOption<?>, Boolean> {
    public static final SupportedOptionPredicate INSTANCE = new SupportedOptionPredicate();

    SupportedOptionPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(ProductOption<?> it) {
        boolean supported = it instanceof OptionCheckbox || it instanceof OptionDate || it instanceof OptionList || it instanceof OptionListWithInput || it instanceof OptionTextField || it instanceof OptionCostCenter || it instanceof OptionStationSchedule;
        // Reports on every rejected call, so the same option is logged again each time a filter
        // evaluates it, for example once per setProduct call.
        if(!supported) {
            IllegalStateException error = new IllegalStateException("Unsupported option " + it.getId() + " of " + it.getClass());
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        return supported;
    }
}
