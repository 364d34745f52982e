/*
 * Converts CriteriaRating to and from a JSON object with the keys "kriterium_id", "bewertung",
 * "negativgrund_id" and "negativgrund_text". The id and rating are required, while the two reason
 * fields are optional. fromJson records in a bit mask which optional keys were seen and calls the
 * public constructor when both were. Otherwise it invokes a reflective constructor that takes the
 * mask and supplies the class's defaults for the missing ones. That constructor is looked up when
 * first needed and cached in a volatile field reused by later calls. toJson writes all four keys.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class CriteriaRatingJsonAdapter extends JsonAdapter<CriteriaRating> {
    @Nullable
    private volatile Constructor<CriteriaRating> constructorRef;
    /**
     * Indexes 0 to 3 follow the key order given in the constructor: id, rating, reason id, reason
     * text.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<String> nullableStringAdapter;

    public CriteriaRatingJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("kriterium_id", "bewertung", "negativgrund_id", "negativgrund_text");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"kriterium_id\", \"bewe…id\", \"negativgrund_text\")");
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapter;
        JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "rating");
        Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class…va, emptySet(), \"rating\")");
        this.intAdapter = intAdapter;
        // The two reason properties share this String adapter, and unlike the id their results may
        // be null.
        JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "reasonId");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl…  emptySet(), \"reasonId\")");
        this.nullableStringAdapter = nullableStringAdapter;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter(");
        sb.append("CriteriaRating");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public CriteriaRating fromJson(JsonReader jsonReader) {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // All bits start set, meaning every parameter takes its default; reading a reason key
            // clears its bit: bit 2 (value 4) for negativgrund_id and bit 3 (value 8) for
            // negativgrund_text.
            int mask = -1;
            String id = null;
            Integer rating = null;
            String reasonId = null;
            String reasonDescription = null;
            while (jsonReader.hasNext()) {
                int index = jsonReader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index == 3) {
                                    reasonDescription = this.nullableStringAdapter.fromJson(jsonReader);
                                    // -9 equals ~8, so this clears bit 3; a null value read here
                                    // still clears it, so null counts as a given value rather than
                                    // a request for the default.
                                    mask &= -9;
                                }
                            } else {
                                reasonId = this.nullableStringAdapter.fromJson(jsonReader);
                                // -5 equals ~4, so this clears bit 2; reading only this optional
                                // key leaves the mask at -5.
                                mask &= -5;
                            }
                        } else {
                            rating = this.intAdapter.fromJson(jsonReader);
                            // The rating is a primitive int, so a null result from the adapter
                            // fails immediately.
                            if (rating == null) {
                                JsonDataException exception = Util.unexpectedNull("rating", "bewertung", jsonReader);
                                Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"rating\",…     \"bewertung\", reader)");
                                throw exception;
                            }
                        }
                    } else {
                        id = this.stringAdapter.fromJson(jsonReader);
                        if (id == null) {
                            JsonDataException exception = Util.unexpectedNull("id", "kriterium_id", jsonReader);
                            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"kr…_id\",\n            reader)");
                            throw exception;
                        }
                    }
                } else {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Both optional properties were read, so the primary constructor can be used
            if (mask == -13) {
                // The required properties are checked id first, then rating, on both paths.
                if (id == null) {
                    JsonDataException exception = Util.missingProperty("id", "kriterium_id", jsonReader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"kriterium_id\", reader)");
                    throw exception;
                } else if (rating != null) {
                    return new CriteriaRating(id, rating.intValue(), reasonId, reasonDescription);
                } else {
                    JsonDataException exception = Util.missingProperty("rating", "bewertung", jsonReader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"rating\", \"bewertung\", reader)");
                    throw exception;
                }
            } else {
                // Otherwise the synthetic constructor fills in defaults for the properties marked in the mask
                Constructor<CriteriaRating> constructor = this.constructorRef;
                if (constructor == null) {
                    // The parameter list mirrors the four properties, followed by an int mask and
                    // the DEFAULT_CONSTRUCTOR_MARKER type as the last parameter.
                    constructor = CriteriaRating.class.getDeclaredConstructor(new Class[]{String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "CriteriaRating::class.ja…his.constructorRef = it }");
                }
                // Six slots hold the four values, the mask and a null marker argument. For input
                // with only id, rating and negativgrund_id, the mask is -5, so bit 3 stays set and
                // the constructor substitutes its default reason text while reasonId keeps the
                // value that was read.
                Object[] args = new Object[6];
                if (id != null) {
                    args[0] = id;
                    if (rating != null) {
                        args[1] = Integer.valueOf(rating.intValue());
                        args[2] = reasonId;
                        args[3] = reasonDescription;
                        args[4] = Integer.valueOf(mask);
                        args[5] = null;
                        // newInstance wraps any exception thrown inside the constructor in an
                        // InvocationTargetException, which rethrow then passes on as it is.
                        CriteriaRating instance = constructor.newInstance(args);
                        Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                        return instance;
                    }
                    JsonDataException exception = Util.missingProperty("rating", "bewertung", jsonReader);
                    Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"rating\", \"bewertung\", reader)");
                    throw exception;
                }
                JsonDataException exception = Util.missingProperty("id", "kriterium_id", jsonReader);
                Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"kriterium_id\", reader)");
                throw exception;
            }
        } catch (Throwable throwable) {
            // Every throwable, including JsonDataException and IOException, leaves fromJson as it
            // is; nothing is wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, @Nullable CriteriaRating criteriaRating) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // All four keys are always written, the reason keys with possibly null values; a null
        // CriteriaRating is refused unless the adapter is wrapped with nullSafe().
        if (criteriaRating != null) {
            jsonWriter.beginObject();
            jsonWriter.name("kriterium_id");
            this.stringAdapter.toJson(jsonWriter, criteriaRating.getId());
            jsonWriter.name("bewertung");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(criteriaRating.getRating()));
            jsonWriter.name("negativgrund_id");
            this.nullableStringAdapter.toJson(jsonWriter, criteriaRating.getReasonId());
            jsonWriter.name("negativgrund_text");
            this.nullableStringAdapter.toJson(jsonWriter, criteriaRating.getReasonDescription());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape from a method that does not declare
        // it. The RuntimeException return type only allows the form "throw rethrow(e)", and this
        // method never actually returns.
        throw (T) thrown;
    }
}
