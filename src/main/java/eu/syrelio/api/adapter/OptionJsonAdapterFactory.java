/*
 * Moshi factory that handles only the three abstract types ProductOption, OptionValue and
 * MessageToDriver, and only when they are requested without qualifiers. Reading buffers the whole
 * JSON value, looks up the concrete class in OPTIONS by its "typ" field and decodes the buffered
 * map with that class's adapter. Writing hands the value to the adapter of its runtime class. Both
 * paths ask Moshi for a concrete class, which this factory does not match, so it never calls
 * itself.
 */
package eu.syrelio.api.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import eu.syrelio.api.model.order.*;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Order options and option values are abstract: an option is read into the class of its "typ"
 * (an unknown type into a ProductOptionDummy that keeps the type), and options and option values
 * (and messages to the driver) are written as the class they are.
 */
public final class OptionJsonAdapterFactory implements JsonAdapter.Factory {
    /**
     * Maps each "typ" string to its concrete option class; it is filled once in the static block
     * and only read afterwards.
     */
    private static final Map<String, Class<? extends ProductOption<?>>> OPTIONS = new HashMap<>();

    static {
        OPTIONS.put(OptionItemsFactory.TYPE_ADDRESS, OptionAddress.class);
        OPTIONS.put(OptionItemsFactory.TYPE_APP_RATING, OptionAppRating.class);
        OPTIONS.put(OptionItemsFactory.TYPE_BILL, OptionBill.class);
        OPTIONS.put(OptionItemsFactory.TYPE_CHECKBOX, OptionCheckbox.class);
        OPTIONS.put(OptionItemsFactory.TYPE_CONTACT, OptionContact.class);
        OPTIONS.put(OptionItemsFactory.TYPE_COST_CENTER, OptionCostCenter.class);
        OPTIONS.put(OptionItemsFactory.TYPE_DATE, OptionDate.class);
        OPTIONS.put(OptionItemsFactory.TYPE_FAVORITE_DRIVER, OptionFavoriteDriver.class);
        OPTIONS.put(OptionItemsFactory.TYPE_HELP, OptionHelp.class);
        OPTIONS.put(OptionItemsFactory.TYPE_INFOBOX, OptionInfoBox.class);
        OPTIONS.put(OptionItemsFactory.TYPE_LIST, OptionList.class);
        OPTIONS.put(OptionItemsFactory.TYPE_LIST_WITH_INPUT, OptionListWithInput.class);
        OPTIONS.put(OptionItemsFactory.TYPE_MORE_OPTIONS, OptionMore.class);
        OPTIONS.put(OptionItemsFactory.TYPE_NOTIFICATION, OptionNotification.class);
        OPTIONS.put(OptionItemsFactory.TYPE_PAY_NOW, OptionPayNow.class);
        OPTIONS.put(OptionItemsFactory.TYPE_PAYMENT, OptionPayment.class);
        OPTIONS.put(OptionItemsFactory.TYPE_PRICEINFO, OptionPriceInfo.class);
        OPTIONS.put(OptionItemsFactory.TYPE_RATING, OptionRating.class);
        OPTIONS.put(OptionItemsFactory.TYPE_SHARE, OptionShare.class);
        OPTIONS.put(OptionItemsFactory.TYPE_STATION, OptionStation.class);
        OPTIONS.put(OptionItemsFactory.TYPE_STATION_SCHEDULE, OptionStationSchedule.class);
        OPTIONS.put(OptionItemsFactory.TYPE_STORNO, OptionStorno.class);
        OPTIONS.put(OptionItemsFactory.TYPE_TEXTFIELD, OptionTextField.class);
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        Class<?> raw = Types.getRawType(type);
        // && binds tighter than ||: any qualifier, or a raw type other than the three, returns
        // null so Moshi tries its next factory.
        if (!annotations.isEmpty() || raw != ProductOption.class && raw != OptionValue.class && raw != MessageToDriver.class) {
            return null;
        }
        return new JsonAdapter<Object>() {
            @Override
            public Object fromJson(JsonReader reader) throws IOException {
                // readJsonValue turns the value into maps, lists, strings, doubles and booleans,
                // so it can be inspected before an adapter is chosen.
                Object json = reader.readJsonValue();
                if (json == null) {
                    return null;
                }
                if (raw != ProductOption.class) {
                    throw new IOException("an option value or message is only written, not read: " + json);
                }
                // A value that is not a JSON object fails here with ClassCastException.
                Object typ = ((Map<?, ?>) json).get("typ");
                Class<? extends ProductOption<?>> option = OPTIONS.get(typ);
                // Unknown or missing types give a dummy: "typ":"abc" keeps "abc", a missing typ
                // keeps "null", and a number 5 keeps "5.0", because numbers are read as doubles.
                return option == null ? new ProductOptionDummy(String.valueOf(typ)) : moshi.adapter(option).fromJsonValue(json);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void toJson(JsonWriter writer, Object value) throws IOException {
                if (value == null) {
                    writer.nullValue();
                } else {
                    // A runtime class is never one of the abstract types, so this lookup reaches
                    // that class's own adapter.
                    moshi.adapter((Class<Object>) value.getClass()).toJson(writer, value);
                }
            }
        };
    }
}
