/*
 * Turns one form item into the OptionValue that is sent for a product option, or null when the
 * item holds no input.
 */
package eu.syrelio.features.maps.order.product;

import eu.syrelio.api.model.order.OptionValue;
import eu.syrelio.api.model.order.OptionValueBoolean;
import eu.syrelio.api.model.order.OptionValueString;
import eu.syrelio.api.model.order.OptionValueStringList;

import eu.syrelio.forms.FormItem;
import eu.syrelio.forms.MultiFormOption;
import eu.syrelio.forms.SingleFormOption;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.channel.ProductOptionMappersKt;

import org.jetbrains.annotations.Nullable;

public final class FormOptionMapper {
    @Nullable
    public static final OptionValue toOptionValue(FormItem option) {
        Intrinsics.checkNotNullParameter(option, "option");
        // The option type is derived from the item's meta type once and reused by every branch.
        String productType = ProductOptionMappersKt.toProductOptionType(option.getMeta().getType());
        if (option instanceof FormItem.TextInput) {
            return new OptionValueString(option.getId(), productType, ((FormItem.TextInput) option).getText());
        }
        if (option instanceof SingleFormOption) {
            // A single-choice item sends only the id of its selection as a string.
            return new OptionValueString(option.getId(), productType, ((SingleFormOption) option).getSelectionId());
        }
        if (option instanceof MultiFormOption) {
            // A multi-choice item sends its selection ids as one list value.
            return new OptionValueStringList(option.getId(), productType, ((MultiFormOption) option).getSelectionIds());
        }
        if (option instanceof FormItem.CheckBox) {
            return new OptionValueBoolean(option.getId(), productType, ((FormItem.CheckBox) option).isChecked());
        }
        // Display-only items carry no value
        if ((option instanceof FormItem.Line) || (option instanceof FormItem.InfoText)) {
            return null;
        }
        // Any FormItem type not listed above fails loudly instead of being dropped silently.
        throw new NoWhenBranchMatchedException();
    }
}
