/*
 * Converts PaymentAddress to and from a JSON object with eight string keys, from vorname through
 * staat_isoalpha2, using one nullable String adapter from Moshi for every value. fromJson collects
 * values into locals by the index selectName returns and then builds the address with the
 * constructor. toJson reads the getters and writes all eight keys in the same order. The key
 * table, the case numbers and the constructor argument order line up by position, so all three
 * must change together.
 */
package eu.syrelio.api.model.user;

import kotlin.collections.SetsKt;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class PaymentAddressJsonAdapter extends JsonAdapter<PaymentAddress> {
    /**
     * Index 0 is vorname and index 7 is staat_isoalpha2; reordering this table without the switch
     * cases would store values under the wrong fields.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> nullableStringAdapter;

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(PaymentAddress)";
    }

    public PaymentAddressJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("vorname", "name", "firmenname", "strasse_name", "hausnummer", "plz", "ort_name", "staat_isoalpha2");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"vorname\", \"name\", \"f\u2026name\", \"staat_isoalpha2\")");
        this.options = options;
        // A single delegate serves all eight fields; the field name passed is only that of the
        // first.
        JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "firstName");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl\u2026 emptySet(), \"firstName\")");
        this.nullableStringAdapter = nullableStringAdapter;
    }

    @Override
    public PaymentAddress fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Each local starts as null, so a key missing from the input yields a null constructor
        // argument.
        String vorname;
        vorname = null;
        String name = null;
        String firmenname = null;
        String strasse = null;
        String hausnummer = null;
        String plz = null;
        String ort = null;
        String staat = null;
        reader.beginObject();

        while (reader.hasNext()) {
            // Example: for {"plz":"12345","extra":1} the first name returns 5 and sets plz, the
            // second returns -1 and is skipped along with its value, and the address ends up with
            // only plz set.
            int index = reader.selectName(this.options);
            switch (index) {
                case 0:
                    vorname = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 1:
                    name = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 2:
                    firmenname = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    strasse = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 4:
                    hausnummer = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 5:
                    plz = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 6:
                    ort = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 7:
                    staat = this.nullableStringAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        reader.endObject();
        // Constructor arguments follow the case order 0 to 7, and a key repeated in the input
        // leaves only its last value here.
        return new PaymentAddress(vorname, name, firmenname, strasse, hausnummer, plz, ort, staat);
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable PaymentAddress value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Writing a null address throws instead of producing JSON null.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            // The key names match the options table, so fromJson recognizes every key written
            // here.
            writer.name("vorname");
            this.nullableStringAdapter.toJson(writer, value_.getFirstName());
            writer.name("name");
            this.nullableStringAdapter.toJson(writer, value_.getLastName());
            writer.name("firmenname");
            this.nullableStringAdapter.toJson(writer, value_.getCompanyName());
            writer.name("strasse_name");
            this.nullableStringAdapter.toJson(writer, value_.getStreet());
            writer.name("hausnummer");
            this.nullableStringAdapter.toJson(writer, value_.getStreetNumber());
            writer.name("plz");
            this.nullableStringAdapter.toJson(writer, value_.getZip());
            writer.name("ort_name");
            this.nullableStringAdapter.toJson(writer, value_.getCity());
            writer.name("staat_isoalpha2");
            this.nullableStringAdapter.toJson(writer, value_.getCountry());
            writer.endObject();
        }
    }
}
