/*
 * Converts User to and from a JSON object with eighteen keys, and maps each key to a constructor
 * parameter. The constructor gets one adapter per value type from Moshi, and fromJson delegates
 * each key to one of them. Nested objects for phone number, social media account and payment
 * address go to their own adapters. fromJson reads every key into a nullable local and enforces
 * the required fields only after endObject; it then calls the User constructor with all eighteen
 * values in a fixed order. toJson writes all eighteen keys in the same key order.
 */
package eu.syrelio.api.model.user;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

public final class UserJsonAdapter extends JsonAdapter<User> {
    /**
     * Key table whose position i matches case i of the switch in fromJson, so inserting a name
     * shifts every later case.
     */
    private final JsonReader.Options options;
    /**
     * Used only for "id". Both String adapters come from the same moshi.adapter(String.class)
     * call, and the required/optional difference lives only in how fromJson treats a null result.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<PasswordOptions> passwordOptionsAdapter;
    private final JsonAdapter<UserPhoneNumber> nullableUserPhoneNumberAdapter;
    /**
     * Adapter for primitive boolean (Boolean.TYPE), shared by all five flag keys, each of which is
     * required.
     */
    private final JsonAdapter<Boolean> booleanAdapter;
    private final JsonAdapter<SocialMediaAccountData> nullableSocialMediaAccountDataAdapter;
    private final JsonAdapter<PaymentAddress> nullablePaymentAddressAdapter;

    public UserJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options optionNames = JsonReader.Options.of("id", "anrede", "vorname", "name", "email", "passwort_erforderlich", "migrations_status", "telefonnummer", "profilbild_url", "email_verifiziert", "passwort_vorhanden", "telefonnummer_verifiziert", "socialmedia_account", "newsletter", "rechnungsadresse", "business_member_id", "has_business", "score");
        Intrinsics.checkNotNullExpressionValue(optionNames, "of(\"id\", \"anrede\", \"vorn… \"has_business\", \"score\")");
        this.options = optionNames;
        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "mbAccountName");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…),\n      \"mbAccountName\")");
        this.stringAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "formOfAddress");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…tySet(), \"formOfAddress\")");
        this.nullableStringAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(PasswordOptions.class, SetsKt.emptySet(), "passwordOptions");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(PasswordOp…Set(), \"passwordOptions\")");
        this.passwordOptionsAdapter = adapter3;
        JsonAdapter adapter4 = moshi.adapter(UserPhoneNumber.class, SetsKt.emptySet(), "userPhoneNumber");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(UserPhoneN…Set(), \"userPhoneNumber\")");
        this.nullableUserPhoneNumberAdapter = adapter4;
        JsonAdapter adapter5 = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "isEmailVerified");
        Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(Boolean::c…\n      \"isEmailVerified\")");
        this.booleanAdapter = adapter5;
        JsonAdapter adapter6 = moshi.adapter(SocialMediaAccountData.class, SetsKt.emptySet(), "socialMediaAccountData");
        Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter(SocialMedi…\"socialMediaAccountData\")");
        this.nullableSocialMediaAccountDataAdapter = adapter6;
        JsonAdapter adapter7 = moshi.adapter(PaymentAddress.class, SetsKt.emptySet(), "paymentAddress");
        Intrinsics.checkNotNullExpressionValue(adapter7, "moshi.adapter(PaymentAdd…ySet(), \"paymentAddress\")");
        this.nullablePaymentAddressAdapter = adapter7;
    }

    /**
     * Keys left out of the JSON stay null in their locals. For optional fields, null is the final
     * value; for required ones, the checks after the loop catch it.
     */
    @Override
    public User fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String str = null;
        String formOfAddress = null;
        String firstName = null;
        String lastName = null;
        String email = null;
        PasswordOptions passwordOptions = null;
        String migrationStatus = null;
        UserPhoneNumber userPhoneNumber = null;
        String pictureUrl = null;
        Boolean isEmailVerified = null;
        Boolean isPasswordAvailable = null;
        Boolean isPhoneNumberVerified = null;
        SocialMediaAccountData socialMediaAccountData = null;
        Boolean isNewsletter = null;
        PaymentAddress paymentAddress = null;
        String businessMemberID = null;
        Boolean hasBusiness = null;
        String score = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // An unknown key is dropped with its value, so the server can add fields without
                // breaking parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // The JSON key "id" fills the property mbAccountName, and errors name both:
                    // unexpectedNull("mbAccountName", "id", …).
                    str = this.stringAdapter.fromJson(reader);
                    if (str == null) {
                        JsonDataException e = Util.unexpectedNull("mbAccountName", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"mbAccountName\", \"id\", reader)");
                        throw e;
                    }
                    break;
                case 1:
                    // Optional fields accept both JSON null and absence, and each leaves the field
                    // null. If a key repeats, the last occurrence overwrites the earlier one.
                    formOfAddress = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 2:
                    firstName = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    lastName = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 4:
                    email = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 5:
                    // passwort_erforderlich is required and must be a non-null object; it is
                    // handed to the PasswordOptions adapter.
                    passwordOptions = this.passwordOptionsAdapter.fromJson(reader);
                    if (passwordOptions == null) {
                        JsonDataException e2 = Util.unexpectedNull("passwordOptions", "passwort_erforderlich", reader);
                        Intrinsics.checkNotNullExpressionValue(e2, "unexpectedNull(\"password…rt_erforderlich\", reader)");
                        throw e2;
                    }
                    break;
                case 6:
                    migrationStatus = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 7:
                    // A nested object is parsed by the UserPhoneNumber adapter from Moshi, which
                    // rejects a missing vorwahl or nummer inside it.
                    userPhoneNumber = this.nullableUserPhoneNumberAdapter.fromJson(reader);
                    break;
                case 8:
                    pictureUrl = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 9:
                    // Each boolean key rejects an explicit null here, so "email_verifiziert": null
                    // fails at once rather than at the end.
                    isEmailVerified = this.booleanAdapter.fromJson(reader);
                    if (isEmailVerified == null) {
                        JsonDataException e3 = Util.unexpectedNull("isEmailVerified", "email_verifiziert", reader);
                        Intrinsics.checkNotNullExpressionValue(e3, "unexpectedNull(\"isEmailV…ail_verifiziert\", reader)");
                        throw e3;
                    }
                    break;
                case 10:
                    isPasswordAvailable = this.booleanAdapter.fromJson(reader);
                    if (isPasswordAvailable == null) {
                        JsonDataException e4 = Util.unexpectedNull("isPasswordAvailable", "passwort_vorhanden", reader);
                        Intrinsics.checkNotNullExpressionValue(e4, "unexpectedNull(\"isPasswo…swort_vorhanden\", reader)");
                        throw e4;
                    }
                    break;
                case 11:
                    isPhoneNumberVerified = this.booleanAdapter.fromJson(reader);
                    if (isPhoneNumberVerified == null) {
                        JsonDataException e5 = Util.unexpectedNull("isPhoneNumberVerified", "telefonnummer_verifiziert", reader);
                        Intrinsics.checkNotNullExpressionValue(e5, "unexpectedNull(\"isPhoneN…mer_verifiziert\", reader)");
                        throw e5;
                    }
                    break;
                case 12:
                    // The nested object is delegated to the SocialMediaAccountData adapter, and
                    // "socialmedia_account": null leaves the field null.
                    socialMediaAccountData = this.nullableSocialMediaAccountDataAdapter.fromJson(reader);
                    break;
                case 13:
                    isNewsletter = this.booleanAdapter.fromJson(reader);
                    if (isNewsletter == null) {
                        JsonDataException e6 = Util.unexpectedNull("isNewsletter", "newsletter", reader);
                        Intrinsics.checkNotNullExpressionValue(e6, "unexpectedNull(\"isNewsle…\", \"newsletter\", reader)");
                        throw e6;
                    }
                    break;
                case 14:
                    paymentAddress = this.nullablePaymentAddressAdapter.fromJson(reader);
                    break;
                case 15:
                    businessMemberID = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 16:
                    hasBusiness = this.booleanAdapter.fromJson(reader);
                    if (hasBusiness == null) {
                        JsonDataException e7 = Util.unexpectedNull("hasBusiness", "has_business", reader);
                        Intrinsics.checkNotNullExpressionValue(e7, "unexpectedNull(\"hasBusin…, \"has_business\", reader)");
                        throw e7;
                    }
                    break;
                case 17:
                    score = this.nullableStringAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        // Required fields are checked in this order: id, passwort_erforderlich, email_verifiziert,
        // passwort_vorhanden, telefonnummer_verifiziert, newsletter, has_business. Only the first
        // missing one is reported; for example, {"id":"x"} fails with passwordOptions missing.
        if (str == null) {
            JsonDataException e8 = Util.missingProperty("mbAccountName", "id", reader);
            Intrinsics.checkNotNullExpressionValue(e8, "missingProperty(\"mbAccountName\", \"id\", reader)");
            throw e8;
        } else if (passwordOptions == null) {
            JsonDataException e9 = Util.missingProperty("passwordOptions", "passwort_erforderlich", reader);
            Intrinsics.checkNotNullExpressionValue(e9, "missingProperty(\"passwor…rt_erforderlich\", reader)");
            throw e9;
        } else if (isEmailVerified == null) {
            JsonDataException e10 = Util.missingProperty("isEmailVerified", "email_verifiziert", reader);
            Intrinsics.checkNotNullExpressionValue(e10, "missingProperty(\"isEmail…ail_verifiziert\", reader)");
            throw e10;
        } else {
            // Unboxing is done only after the null check above, so it cannot throw a
            // NullPointerException.
            boolean booleanValue = isEmailVerified;
            if (isPasswordAvailable == null) {
                JsonDataException e11 = Util.missingProperty("isPasswordAvailable", "passwort_vorhanden", reader);
                Intrinsics.checkNotNullExpressionValue(e11, "missingProperty(\"isPassw…swort_vorhanden\", reader)");
                throw e11;
            }
            boolean booleanValue2 = isPasswordAvailable;
            if (isPhoneNumberVerified == null) {
                JsonDataException e12 = Util.missingProperty("isPhoneNumberVerified", "telefonnummer_verifiziert", reader);
                Intrinsics.checkNotNullExpressionValue(e12, "missingProperty(\"isPhone…ert\",\n            reader)");
                throw e12;
            }
            boolean booleanValue3 = isPhoneNumberVerified;
            if (isNewsletter == null) {
                JsonDataException e13 = Util.missingProperty("isNewsletter", "newsletter", reader);
                Intrinsics.checkNotNullExpressionValue(e13, "missingProperty(\"isNewsl…ter\",\n            reader)");
                throw e13;
            }
            boolean booleanValue4 = isNewsletter;
            if (hasBusiness == null) {
                JsonDataException e14 = Util.missingProperty("hasBusiness", "has_business", reader);
                Intrinsics.checkNotNullExpressionValue(e14, "missingProperty(\"hasBusi…ess\",\n            reader)");
                throw e14;
            }
            // The argument order must match the User constructor: booleanValue..booleanValue4 are
            // the email, password, phone and newsletter flags, and hasBusiness is unboxed inline.
            return new User(str, formOfAddress, firstName, lastName, email, passwordOptions, migrationStatus, userPhoneNumber, pictureUrl, booleanValue, booleanValue2, booleanValue3, socialMediaAccountData, booleanValue4, paymentAddress, businessMemberID, hasBusiness.booleanValue(), score);
        }
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable User user) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Every key is written, including optional ones whose value is null; those nulls go
        // through the nullable adapters rather than being left out by this code.
        if (user != null) {
            writer.beginObject();
            writer.name("id");
            this.stringAdapter.toJson(writer, user.getMbAccountName());
            writer.name("anrede");
            this.nullableStringAdapter.toJson(writer, user.getFormOfAddress());
            writer.name("vorname");
            this.nullableStringAdapter.toJson(writer, user.getFirstName());
            writer.name("name");
            this.nullableStringAdapter.toJson(writer, user.getLastName());
            writer.name("email");
            this.nullableStringAdapter.toJson(writer, user.getEmail());
            writer.name("passwort_erforderlich");
            this.passwordOptionsAdapter.toJson(writer, user.getPasswordOptions());
            writer.name("migrations_status");
            this.nullableStringAdapter.toJson(writer, user.getMigrationStatus());
            writer.name("telefonnummer");
            this.nullableUserPhoneNumberAdapter.toJson(writer, user.getUserPhoneNumber());
            writer.name("profilbild_url");
            this.nullableStringAdapter.toJson(writer, user.getPictureUrl());
            writer.name("email_verifiziert");
            // Primitive getters are boxed so that they fit the JsonAdapter<Boolean> signature.
            this.booleanAdapter.toJson(writer, Boolean.valueOf(user.isEmailVerified()));
            writer.name("passwort_vorhanden");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(user.isPasswordAvailable()));
            writer.name("telefonnummer_verifiziert");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(user.isPhoneNumberVerified()));
            writer.name("socialmedia_account");
            this.nullableSocialMediaAccountDataAdapter.toJson(writer, user.getSocialMediaAccountData());
            writer.name("newsletter");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(user.isNewsletter()));
            writer.name("rechnungsadresse");
            this.nullablePaymentAddressAdapter.toJson(writer, user.getPaymentAddress());
            writer.name("business_member_id");
            this.nullableStringAdapter.toJson(writer, user.getBusinessMemberID());
            writer.name("has_business");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(user.getHasBusiness()));
            writer.name("score");
            this.nullableStringAdapter.toJson(writer, user.getScore());
            writer.endObject();
            return;
        }
        // Writing a null User throws; callers that need JSON null must use nullSafe().
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // This yields "GeneratedJsonAdapter(User)", and 26 is the builder capacity.
        String sb2 = new StringBuilder(26).append("GeneratedJsonAdapter(").append("User").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}
