/*
 * Converts PaymentMethodsResult to and from a JSON object keyed "anzeige", "zahlungsmittel",
 * "gutscheine" and "abrechnungsart_auswahl". Only the title may be null or absent. The three lists
 * are checked twice: once when a value is read, to reject an explicit JSON null, and again after
 * the object ends, to reject a key that never appeared. Payment methods and vouchers share one
 * list adapter because both hold PaymentMethod elements.
 */
package eu.syrelio.api.model.payment;

import com.squareup.moshi.JsonDataException;

import eu.syrelio.api.model.order.PaymentMethod;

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

public final class PaymentMethodsResultJsonAdapter extends JsonAdapter<PaymentMethodsResult> {

    /**
     * The order of these names sets the indexes 0 to 3 that the switch in fromJson handles.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<List<PaymentMethod>> listOfPaymentMethodAdapter;
    private final JsonAdapter<List<SettlementType>> listOfSettlementTypeAdapter;

    public PaymentMethodsResultJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("anzeige", "zahlungsmittel", "gutscheine", "abrechnungsart_auswahl");
        Set emptySet = SetsKt.emptySet();
        nullableStringAdapter = moshi.adapter(String.class, emptySet, "titleText");
        Type paymentMethodListType = Types.newParameterizedType(List.class, PaymentMethod.class);
        listOfPaymentMethodAdapter = moshi.adapter(paymentMethodListType, emptySet, "paymentMethods");
        Type settlementTypeListType = Types.newParameterizedType(List.class, SettlementType.class);
        listOfSettlementTypeAdapter = moshi.adapter(settlementTypeListType, emptySet, "settlementTypes");
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable PaymentMethodsResult value) throws IOException {
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("anzeige");
        nullableStringAdapter.toJson(writer, value.getTitleText());
        writer.name("zahlungsmittel");
        // The same list adapter writes both "zahlungsmittel" and "gutscheine".
        listOfPaymentMethodAdapter.toJson(writer, value.getPaymentMethods());
        writer.name("gutscheine");
        listOfPaymentMethodAdapter.toJson(writer, value.getVouchers());
        writer.name("abrechnungsart_auswahl");
        listOfSettlementTypeAdapter.toJson(writer, value.getSettlementTypes());
        writer.endObject();
    }

    @Override
    public PaymentMethodsResult fromJson(JsonReader reader) throws IOException {
        reader.beginObject();

        String titleText = null;
        List<PaymentMethod> paymentMethods = null;
        List<PaymentMethod> vouchers = null;
        List<SettlementType> settlementTypes = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown keys and their values are skipped so that extra fields do not fail the
                // read.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    // The title may be JSON null or absent; in both cases it stays null.
                    titleText = nullableStringAdapter.fromJson(reader);
                    continue;
                case 1:
                    paymentMethods = listOfPaymentMethodAdapter.fromJson(reader);
                    // An explicit null is rejected at once with an error that names both the
                    // property and its JSON key. For example, "zahlungsmittel": null fails here.
                    if (paymentMethods == null) {
                        JsonDataException exception = Util.unexpectedNull("paymentMethods", "zahlungsmittel", reader);
                        throw exception;
                    }
                    continue;
                case 2:
                    vouchers = listOfPaymentMethodAdapter.fromJson(reader);
                    if (vouchers == null) {
                        JsonDataException exception = Util.unexpectedNull("vouchers", "gutscheine", reader);
                        throw exception;
                    }
                    continue;
                case 3:
                    settlementTypes = listOfSettlementTypeAdapter.fromJson(reader);
                    if (settlementTypes == null) {
                        JsonDataException exception = Util.unexpectedNull("settlementTypes", "abrechnungsart_auswahl", reader);
                        throw exception;
                    }
                    continue;
            }
        }

        // The object must be fully consumed before the presence checks, because a required key may
        // appear anywhere in it.
        reader.endObject();

        // The local is null here only if the key never appeared, because an explicit null would
        // already have thrown. The check order reports paymentMethods first, then vouchers, then
        // settlementTypes.
        if (paymentMethods == null) {
            JsonDataException exception = Util.missingProperty("paymentMethods", "zahlungsmittel", reader);
            throw exception;
        }
        if (vouchers == null) {
            JsonDataException exception = Util.missingProperty("vouchers", "gutscheine", reader);
            throw exception;
        }
        if (settlementTypes == null) {
            JsonDataException exception = Util.missingProperty("settlementTypes", "abrechnungsart_auswahl", reader);
            throw exception;
        }

        // The constructor is reached only when all three lists are non-null.
        return new PaymentMethodsResult(titleText, paymentMethods, vouchers, settlementTypes);
    }

    @Override
    public String toString() {
        String name = "PaymentMethodsResult";
        // 21 characters for "GeneratedJsonAdapter(", plus 20 for the name and 1 for ")", gives 42.
        StringBuilder builder = new StringBuilder(42);
        builder.append("GeneratedJsonAdapter(").append(name).append(')');
        return builder.toString();
    }
}
