/*
 * Converts PaymentMethodTypesResult to and from a JSON object whose five keys are fixed in the
 * options table. toJson writes every key in a fixed order. fromJson reads keys in any order and
 * skips unknown ones. A bit mask records which of the three string properties were present. If all
 * three were read, fromJson calls the plain constructor. Otherwise it calls a constructor found by
 * reflection that takes the mask and fills in defaults for the missing properties. That
 * constructor is cached in a volatile field.
 */
package eu.syrelio.api.model.payment;

import java.lang.reflect.Constructor;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class PaymentMethodTypesResultJsonAdapter
        extends JsonAdapter<PaymentMethodTypesResult> {

    /**
     * The order of these names sets the index that selectName returns: 0 "titel", 1 "text", 2
     * "bild", 3 "zahlungsmittelartliste", 4 "abrechnungsart_auswahl". The switch in fromJson
     * depends on this order.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<List<PaymentMethodType>> nullableListOfPaymentMethodTypeAdapter;
    private final JsonAdapter<List<SettlementType>> nullableListOfSettlementTypeAdapter;
    /**
     * Stays null until a read leaves at least one string property absent; after that the
     * constructor found by reflection is reused. Because the field is volatile, a value stored by
     * one thread is visible to the others.
     */
    @Nullable
    private volatile Constructor<PaymentMethodTypesResult> constructorRef;

    public PaymentMethodTypesResultJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("titel", "text", "bild", "zahlungsmittelartliste", "abrechnungsart_auswahl");
        Set emptySet = SetsKt.emptySet();
        nullableStringAdapter = moshi.adapter(String.class, emptySet, "title");
        Type paymentMethodTypesType = Types.newParameterizedType(List.class, PaymentMethodType.class);
        nullableListOfPaymentMethodTypeAdapter = moshi.adapter(paymentMethodTypesType, emptySet, "paymentMethodTypes");
        Type settlementTypesType = Types.newParameterizedType(List.class, SettlementType.class);
        nullableListOfSettlementTypeAdapter = moshi.adapter(settlementTypesType, emptySet, "settlementTypes");
    }

    @Override
    public void toJson(JsonWriter writer,
                       @Nullable PaymentMethodTypesResult value) throws IOException {
        // Null values are rejected here, so a caller that must write null should wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Every field, null or not, goes through its nullable adapter, so a null property is
        // handed to the writer instead of causing an exception.
        writer.beginObject();
        writer.name("titel");
        nullableStringAdapter.toJson(writer, value.getTitle());
        writer.name("text");
        nullableStringAdapter.toJson(writer, value.getText());
        writer.name("bild");
        nullableStringAdapter.toJson(writer, value.getImage());
        writer.name("zahlungsmittelartliste");
        nullableListOfPaymentMethodTypeAdapter.toJson(writer, value.getPaymentMethodTypes());
        writer.name("abrechnungsart_auswahl");
        nullableListOfSettlementTypeAdapter.toJson(writer, value.getSettlementTypes());
        writer.endObject();
    }

    @Override
    public PaymentMethodTypesResult fromJson(JsonReader reader) {
        // The whole read sits inside the try so that any throwable, including IOException and the
        // checked exceptions from reflection, leaves through sneakyThrow even though fromJson
        // declares none.
        try {
            reader.beginObject();

            // Each cleared bit marks a property with a default value that was read.
            int mask = -1;
            String title = null;
            String text = null;
            String image = null;
            List<PaymentMethodType> paymentMethodTypes = null;
            List<SettlementType> settlementTypes = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // Both the unknown key and its value are skipped, so extra fields in the
                    // payload do not make the read fail.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        // If a key repeats, the later value overwrites the earlier one. A JSON
                        // null is accepted and still clears the bit.
                        title = nullableStringAdapter.fromJson(reader);
                        mask &= ~0x01;
                        break;
                    case 1:
                        text = nullableStringAdapter.fromJson(reader);
                        mask &= ~0x02;
                        break;
                    case 2:
                        image = nullableStringAdapter.fromJson(reader);
                        mask &= ~0x04;
                        break;
                    case 3:
                        // The two lists have no mask bit. An absent list simply stays null and is
                        // passed on as null.
                        paymentMethodTypes = nullableListOfPaymentMethodTypeAdapter.fromJson(reader);
                        break;
                    case 4:
                        settlementTypes = nullableListOfSettlementTypeAdapter.fromJson(reader);
                        break;
                }
            }

            reader.endObject();

            // If all properties with defaults were read, just call the constructor.
            if (mask == 0xFFFFFFF8) {
                return new PaymentMethodTypesResult(title, text, image, paymentMethodTypes, settlementTypes);
            }

            // Reflectively fetch the constructor and cache it.
            Constructor<PaymentMethodTypesResult> local = constructorRef;
            if (local == null) {
                // The lookup signature is the five property types followed by the int mask and the
                // marker class, in the same order as the arguments used below.
                Class[] defaultConstructorSignature = new Class[] {
                        String.class, String.class, String.class, List.class, List.class, int.class,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                };
                Class cls = PaymentMethodTypesResult.class;
                local = cls.getDeclaredConstructor(defaultConstructorSignature);
                constructorRef = local;
            }

            // The mask tells the constructor which properties to replace with defaults. The marker
            // argument is passed as null.
            Object instance = local.newInstance(title, text, image, paymentMethodTypes, settlementTypes, mask, null);
            return (PaymentMethodTypesResult) instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        String name = "PaymentMethodTypesResult";
        // The capacity of 46 is exactly 21 characters for "GeneratedJsonAdapter(", 24 for the
        // class name and 1 for ")".
        StringBuilder builder = new StringBuilder(46);
        builder.append("GeneratedJsonAdapter(").append(name).append(')');
        return builder.toString();
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
