/*
 * Converts a product option into the OptionValue form for its kind by checking its runtime type in
 * a fixed order, copying the option's id and, for most kinds, its type string. A single shared
 * instance is exposed. A null option value yields null, and an option of an unlisted kind is
 * logged, reported to ErrorLogger and also yields null, so callers must handle null either way.
 */
package eu.syrelio.features.maps.order;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.business.CostCenterSelection;
import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.OptionAddress;
import eu.syrelio.api.model.order.OptionCheckbox;
import eu.syrelio.api.model.order.OptionCostCenter;
import eu.syrelio.api.model.order.OptionDate;
import eu.syrelio.api.model.order.OptionList;
import eu.syrelio.api.model.order.OptionListWithInput;
import eu.syrelio.api.model.order.OptionPayment;
import eu.syrelio.api.model.order.OptionStation;
import eu.syrelio.api.model.order.OptionStationSchedule;
import eu.syrelio.api.model.order.OptionTextField;
import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OptionValueAddress;
import eu.syrelio.api.model.order.OptionValueBoolean;
import eu.syrelio.api.model.order.OptionValueCostCenter;
import eu.syrelio.api.model.order.OptionValueLocalDateTime;
import eu.syrelio.api.model.order.OptionValueSchedule;
import eu.syrelio.api.model.order.OptionValueSelectionWithInput;
import eu.syrelio.api.model.order.OptionValueString;
import eu.syrelio.api.model.order.OptionValueStringList;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.order.SelectionWithInput;
import eu.syrelio.api.model.order.StationScheduleDateTime;

import java.time.LocalDateTime;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import logging.Logger;


public final class ProductOptionMapper {

    public static final ProductOptionMapper instance = new ProductOptionMapper();

    private ProductOptionMapper() {
    }

    @Nullable
    public final OptionValue toOptionValue(ProductOption<?> option) {
        Object value = option.getValue();
        OptionValue result;
        // Checked once for every kind, so the branches below only see options whose value is set.
        if (value == null) {
            return null;
        } else {
            String id = option.getId();
            String type = option.getType();
            // Only the payment method ID is kept, stored as a plain string value.
            if (option instanceof OptionPayment) {
                result = new OptionValueString(id, type, ((OptionPayment) option).getValue().getPaymentMethodID());
            } else if (option instanceof OptionAddress) {
                Address address = (Address) ((OptionAddress) option).getValue();
                // Intrinsics.checkNotNull throws NullPointerException if the address is null; the
                // station branch below does the same.
                Intrinsics.checkNotNull(address);
                result = new OptionValueAddress(id, address, type);
            } else if (option instanceof OptionStation) {
                // A station is an Address and maps to the same value class as an address option.
                Address station = (Address) ((OptionStation) option).getValue();
                Intrinsics.checkNotNull(station);
                result = new OptionValueAddress(id, station, type);
            } else if (option instanceof OptionTextField) {
                String text = (String) ((OptionTextField) option).getValue();
                result = new OptionValueString(id, type, text);
            } else if (option instanceof OptionCheckbox) {
                Boolean checked = (Boolean) ((OptionCheckbox) option).getValue();
                result = new OptionValueBoolean(id, type, checked);
            } else if (option instanceof OptionDate) {
                LocalDateTime dateTime = (LocalDateTime) ((OptionDate) option).getValue();
                result = new OptionValueLocalDateTime(id, type, dateTime);
            } else if (option instanceof OptionCostCenter) {
                CostCenterSelection selection = ((OptionCostCenter) option).getValue();
                // Cost center and station schedule values carry a fixed type string rather than
                // the option's own type.
                result = new OptionValueCostCenter(id, selection, "BusinessCostCenter");
            } else if (option instanceof OptionStationSchedule) {
                StationScheduleDateTime schedule = ((OptionStationSchedule) option).getValue();
                result = new OptionValueSchedule(id, schedule, "StationSchedule");
            } else if (option instanceof OptionList) {
                OptionList list = (OptionList) option;
                // In multi-choice mode the whole selected list is sent; otherwise only its first
                // entry, so the list must hold at least one item or get(0) throws.
                if (list.getMultiChoiceMode()) {
                    result = new OptionValueStringList(id, type, (List) list.getValue());
                } else {
                    result = new OptionValueString(id, type, (String) list.getValue().get(0));
                }
            } else if (option instanceof OptionListWithInput) {
                SelectionWithInput input = ((OptionListWithInput) option).getValue();
                result = new OptionValueSelectionWithInput(id, type, input);
            } else {
                // No exception reaches the caller here: the error is logged and reported, and null
                // is returned just as for an unset value.
                Logger.INSTANCE.log("Unhandled option " + option.getClass());
                IllegalArgumentException error = new IllegalArgumentException("Unhandled option " + option.getClass());
                ErrorLogger.INSTANCE.invoke(error);
                result = null;
            }

            return result;
        }
    }

}
