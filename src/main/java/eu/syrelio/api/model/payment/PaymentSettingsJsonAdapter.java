/*
 * Converts PaymentSettings to and from a JSON object with four required keys. fromJson keeps each
 * value in a boxed local that stays null until its key is read. It rejects an explicit JSON null
 * as soon as it is read, then after the object ends it rejects any key that never appeared. Only
 * then does it unbox into the constructor. toJson always writes all four keys in a fixed order.
 */
package eu.syrelio.api.model.payment;

import com.squareup.moshi.JsonDataException;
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

public final class PaymentSettingsJsonAdapter extends JsonAdapter<PaymentSettings> {

    /**
     * The order of these names sets the indexes 0 to 3 used by the switch in fromJson.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<List<Integer>> listOfIntAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;

    public PaymentSettingsJsonAdapter(Moshi moshi) {
        super();
        options = JsonReader.Options.of("trinkgeldprozentliste", "trinkgeldprozent", "zahlungsmittel_id", "aufrunden");
        Set emptySet = SetsKt.emptySet();
        Type tipChoiceListType = Types.newParameterizedType(List.class, Integer.class);
        listOfIntAdapter = moshi.adapter(tipChoiceListType, emptySet, "tipChoices");
        // Integer.TYPE and Boolean.TYPE request adapters for the primitive types. Their results
        // arrive boxed, which is why the locals below are Integer and Boolean.
        intAdapter = moshi.adapter(Integer.TYPE, emptySet, "selectedTipValue");
        stringAdapter = moshi.adapter(String.class, emptySet, "favoritePaymentMethodID");
        booleanAdapter = moshi.adapter(Boolean.TYPE, emptySet, "isRoundUp");
    }

    @Override
    public PaymentSettings fromJson(JsonReader reader) throws IOException {
        reader.beginObject();

        List<Integer> tipChoices = null;
        // The boxed types let null mean "key not seen yet", which a primitive local could not
        // express.
        Integer selectedTipValue = null;
        String favoritePaymentMethodID = null;
        Boolean isRoundUp = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown keys and their values are skipped, so extra fields do not fail the read.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    // If a key repeats, the later value wins. Each one is still checked against
                    // null.
                    tipChoices = listOfIntAdapter.fromJson(reader);
                    if (tipChoices == null) {
                        JsonDataException exception = Util.unexpectedNull("tipChoices", "trinkgeldprozentliste", reader);
                        throw exception;
                    }
                    continue;
                case 1:
                    selectedTipValue = intAdapter.fromJson(reader);
                    if (selectedTipValue == null) {
                        JsonDataException exception = Util.unexpectedNull("selectedTipValue", "trinkgeldprozent", reader);
                        throw exception;
                    }
                    continue;
                case 2:
                    favoritePaymentMethodID = stringAdapter.fromJson(reader);
                    if (favoritePaymentMethodID == null) {
                        JsonDataException exception = Util.unexpectedNull("favoritePaymentMethodID", "zahlungsmittel_id", reader);
                        throw exception;
                    }
                    continue;
                case 3:
                    isRoundUp = booleanAdapter.fromJson(reader);
                    if (isRoundUp == null) {
                        JsonDataException exception = Util.unexpectedNull("isRoundUp", "aufrunden", reader);
                        throw exception;
                    }
                    continue;
            }
        }

        // The object is consumed before the presence checks, because keys may come in any order.
        reader.endObject();

        // Reaching this point with a null local means the key was absent. The first missing key in
        // the order tipChoices, selectedTipValue, favoritePaymentMethodID, isRoundUp is the one
        // reported.
        if (tipChoices == null) {
            JsonDataException exception = Util.missingProperty("tipChoices", "trinkgeldprozentliste", reader);
            throw exception;
        }
        if (selectedTipValue == null) {
            JsonDataException exception = Util.missingProperty("selectedTipValue", "trinkgeldprozent", reader);
            throw exception;
        }
        if (favoritePaymentMethodID == null) {
            JsonDataException exception = Util.missingProperty("favoritePaymentMethodID", "zahlungsmittel_id", reader);
            throw exception;
        }
        if (isRoundUp == null) {
            JsonDataException exception = Util.missingProperty("isRoundUp", "aufrunden", reader);
            throw exception;
        }

        // selectedTipValue and isRoundUp are unboxed here, which is safe because both were checked
        // against null above.
        return new PaymentSettings(tipChoices, selectedTipValue, favoritePaymentMethodID, isRoundUp);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable PaymentSettings value) throws IOException {
        // Null values are rejected, so a caller that must write null should wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("trinkgeldprozentliste");
        listOfIntAdapter.toJson(writer, value.getTipChoices());
        writer.name("trinkgeldprozent");
        // The int and boolean getters are boxed when they are passed to the primitive adapters.
        intAdapter.toJson(writer, value.getSelectedTipValue());
        writer.name("zahlungsmittel_id");
        stringAdapter.toJson(writer, value.getFavoritePaymentMethodID());
        writer.name("aufrunden");
        booleanAdapter.toJson(writer, value.isRoundUp());
        writer.endObject();
    }

    @Override
    public String toString() {
        String name = "PaymentSettings";
        // 21 characters for "GeneratedJsonAdapter(", plus 15 for the name and 1 for ")", gives 37.
        StringBuilder builder = new StringBuilder(37);
        builder.append("GeneratedJsonAdapter(").append(name).append(')');
        return builder.toString();
    }
}
