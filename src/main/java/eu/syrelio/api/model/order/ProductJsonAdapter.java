/*
 * Converts between JSON objects and Product values for Moshi, reading 27 named properties and
 * writing them back under the same names. The constructor resolves one delegate adapter per
 * property type from the supplied Moshi instance. fromJson and toJson then share those delegates
 * and the precomputed name options. Reading collects each property into a nullable local and
 * rejects an explicit null for a required property as soon as it arrives. After the object closes,
 * it rejects any required property that never appeared, then builds the Product. Writing emits
 * every property in one fixed order, the same order as the name options.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonAdapter;
import java.io.IOException;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.Nullable;

public final class ProductJsonAdapter extends JsonAdapter<Product> {
    /**
     * Precomputed list of the 27 JSON property names. selectName returns a name's index in this
     * list, so the switch cases in fromJson depend on this exact order; for example, index 8 is
     * produkt_farbe.
     */
    private final JsonReader.Options options;

    /**
     * Delegate for the required button_beschriftung object.
     */
    private final JsonAdapter<ButtonCaptions> buttonCaptionsAdapter;

    /**
     * Requested exactly like stringAdapter, with String and no qualifiers. It counts as nullable
     * only because fromJson stores its result without a null check. It is used for
     * haltestelle_pflicht, persons, produkt_backgroundimage and produkt_icon_hires.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    /**
     * Reads and writes telefonliste as a list of PhoneData. The list itself is required.
     */
    private final JsonAdapter<List<PhoneData>> listOfPhoneDataAdapter;

    /**
     * Delegate for the modus property, whose result must be non-null.
     */
    private final JsonAdapter<OrderMode> orderModeAdapter;

    /**
     * Shared by every required string property: id, support_id, titel, titel_slider, produkt_icon,
     * produkt_icon_slider, optionen_weitere_beschriftung and servicetelefonnummer. Any null it
     * returns is turned into a JsonDataException by fromJson.
     */
    private final JsonAdapter<String> stringAdapter;

    /**
     * Delegate for produkt_info, a required list of ProductInfo.
     */
    private final JsonAdapter<List<ProductInfo>> listOfProductInfoAdapter;

    /**
     * Delegate for the required map_icon object.
     */
    private final JsonAdapter<MapIcons> mapIconsAdapter;

    /**
     * Int adapter looked up with the HexColor qualifier, so Moshi supplies the adapter registered
     * for int annotated with HexColor rather than its plain int adapter. The JSON form of
     * produkt_farbe is whatever that adapter reads and writes.
     */
    private final JsonAdapter<Integer> intAtHexColorAdapter;

    /**
     * Primitive boolean adapter shared by all five flags: product_description,
     * show_product_description, preisauskunft_moeglich, radar_moeglich and oneclick_moeglich.
     */
    private final JsonAdapter<Boolean> booleanAdapter;

    /**
     * Boxed Long, so anfahrtszeit may be null or absent and stays null either way.
     */
    private final JsonAdapter<Long> nullableLongAdapter;

    /**
     * One adapter for lists of ProductOption with any type argument. It is shared by
     * optionen_startseite and optionen_weitere.
     */
    private final JsonAdapter<List<ProductOption<?>>> listOfProductOptionOfNullableAnyAdapter;

    /**
     * Delegate for the required bedingungen object.
     */
    private final JsonAdapter<ProductCondition> productConditionAdapter;

    /**
     * Resolves every delegate once from moshi, so each later read or write reuses them. The third
     * argument to each moshi.adapter call is the property name Moshi reports when it finds no
     * adapter, so a missing registration fails here rather than during parsing. Each
     * checkNotNullExpressionValue throws if a lookup returned null.
     */
    public ProductJsonAdapter(Moshi moshi) {
        // Throws at once if moshi is null, before any lookup runs.
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Each name's position is its case index in fromJson's switch. Adding, removing or
        // reordering a name here means moving the matching case and updating the constructor
        // argument order in fromJson.
        JsonReader.Options options = JsonReader.Options.of("id", "modus", "support_id", "titel", "titel_slider", "map_icon", "produkt_icon", "produkt_icon_slider", "produkt_farbe", "product_description", "show_product_description", "produkt_info", "haltestelle_pflicht", "preisauskunft_moeglich", "radar_moeglich", "anfahrtszeit", "oneclick_moeglich", "optionen_weitere_beschriftung", "servicetelefonnummer", "persons", "telefonliste", "button_beschriftung", "optionen_startseite", "optionen_weitere", "bedingungen", "produkt_backgroundimage", "produkt_icon_hires");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"id\", \"modus\", \"suppo\u2026e\", \"produkt_icon_hires\")");
        this.options = options;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
        this.stringAdapter = stringAdapter;
        JsonAdapter<OrderMode> orderModeAdapter = moshi.adapter(OrderMode.class, SetsKt.emptySet(), "mode");
        Intrinsics.checkNotNullExpressionValue(orderModeAdapter, "moshi.adapter(OrderMode:\u2026      emptySet(), \"mode\")");
        this.orderModeAdapter = orderModeAdapter;
        JsonAdapter<MapIcons> mapIconsAdapter = moshi.adapter(MapIcons.class, SetsKt.emptySet(), "mapIcons");
        Intrinsics.checkNotNullExpressionValue(mapIconsAdapter, "moshi.adapter(MapIcons::\u2026  emptySet(), \"mapIcons\")");
        this.mapIconsAdapter = mapIconsAdapter;
        // The qualifier set holds exactly one HexColor instance, so the lookup asks for int
        // annotated with HexColor instead of a bare int.
        JsonAdapter<Integer> intAtHexColorAdapter = moshi.adapter(Integer.TYPE, SetsKt.setOf(new ProductJsonAdapter$annotationImpl$eu_syrelio_api_model_HexColor$0()), "productColor");
        Intrinsics.checkNotNullExpressionValue(intAtHexColorAdapter, "moshi.adapter(Int::class\u2026Color()), \"productColor\")");
        this.intAtHexColorAdapter = intAtHexColorAdapter;
        JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "hasDescription");
        Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c\u2026,\n      \"hasDescription\")");
        this.booleanAdapter = booleanAdapter;
        // Types.newParameterizedType builds the List<ProductInfo> type at runtime so the lookup
        // keeps the element type, which a plain class literal would lose.
        JsonAdapter<List<ProductInfo>> listOfProductInfoAdapter = moshi.adapter(Types.newParameterizedType(List.class, ProductInfo.class), SetsKt.emptySet(), "additionalInfo");
        Intrinsics.checkNotNullExpressionValue(listOfProductInfoAdapter, "moshi.adapter(Types.newP\u2026ySet(), \"additionalInfo\")");
        this.listOfProductInfoAdapter = listOfProductInfoAdapter;
        // Same String lookup as stringAdapter. Only the name passed for error messages differs.
        JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "stationRequired");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl\u2026Set(), \"stationRequired\")");
        this.nullableStringAdapter = nullableStringAdapter;
        JsonAdapter<Long> nullableLongAdapter = moshi.adapter(Long.class, SetsKt.emptySet(), "minPickupTimeMinutes");
        Intrinsics.checkNotNullExpressionValue(nullableLongAdapter, "moshi.adapter(Long::clas\u2026, \"minPickupTimeMinutes\")");
        this.nullableLongAdapter = nullableLongAdapter;
        JsonAdapter<List<PhoneData>> listOfPhoneDataAdapter = moshi.adapter(Types.newParameterizedType(List.class, PhoneData.class), SetsKt.emptySet(), "phoneData");
        Intrinsics.checkNotNullExpressionValue(listOfPhoneDataAdapter, "moshi.adapter(Types.newP\u2026Set(),\n      \"phoneData\")");
        this.listOfPhoneDataAdapter = listOfPhoneDataAdapter;
        JsonAdapter<ButtonCaptions> buttonCaptionsAdapter = moshi.adapter(ButtonCaptions.class, SetsKt.emptySet(), "buttonCaptions");
        Intrinsics.checkNotNullExpressionValue(buttonCaptionsAdapter, "moshi.adapter(ButtonCapt\u2026ySet(), \"buttonCaptions\")");
        this.buttonCaptionsAdapter = buttonCaptionsAdapter;
        // Builds List<ProductOption<? extends Object>>, so the element adapter is asked for
        // ProductOption with a wildcard type argument.
        JsonAdapter<List<ProductOption<?>>> listOfProductOptionOfNullableAnyAdapter = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(ProductOption.class, Types.subtypeOf(Object.class))), SetsKt.emptySet(), "options");
        Intrinsics.checkNotNullExpressionValue(listOfProductOptionOfNullableAnyAdapter, "moshi.adapter(Types.newP\u2026   emptySet(), \"options\")");
        this.listOfProductOptionOfNullableAnyAdapter = listOfProductOptionOfNullableAnyAdapter;
        JsonAdapter<ProductCondition> productConditionAdapter = moshi.adapter(ProductCondition.class, SetsKt.emptySet(), "conditions");
        Intrinsics.checkNotNullExpressionValue(productConditionAdapter, "moshi.adapter(ProductCon\u2026emptySet(), \"conditions\")");
        this.productConditionAdapter = productConditionAdapter;
    }

    /**
     * Reads one JSON object into a Product; the reader must be positioned at an object start or
     * beginObject fails. Each property lands in a local that starts null, meaning not yet seen,
     * and a repeated key overwrites the earlier value. A required property fails in one of two
     * ways: a JSON null raises unexpectedNull inside the loop, and absence raises missingProperty
     * after endObject. Unknown keys are skipped.
     */
    @Override
    public Product fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Boxed types rather than primitives let null stand for a property that has not appeared
        // yet.
        Integer productColor = null;
        Boolean hasDescription = null;
        String id = null;
        Boolean showDescriptionFlag = null;
        Boolean priceEstimateFlag = null;
        Boolean showVehiclesFlag = null;
        Boolean oneClickFlag = null;
        OrderMode orderMode = null;
        String supportId = null;
        String title = null;
        String sliderTitle = null;
        MapIcons mapIcons = null;
        String icon = null;
        String sliderIcon = null;
        List<ProductInfo> productInfos = null;
        String stationRequired = null;
        Long minPickupTimeMinutes = null;
        String moreOptionsCaption = null;
        String servicePhoneNumber = null;
        String personInfo = null;
        List<PhoneData> phoneData = null;
        ButtonCaptions buttonCaptions = null;
        // Raw List types hold the two option lists, which are passed straight to the Product
        // constructor.
        List productOptions = null;
        List advancedOptions = null;
        ProductCondition productCondition = null;
        String backgroundImage = null;
        String iconHighRes = null;
        // Runs until the current object has no more names. Each iteration consumes one name and
        // its value.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // selectName returns -1 for a name outside options without consuming it. skipName
                // and skipValue therefore both run, discarding the key and its whole value, nested
                // objects included.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // Example: for {"id": null}, stringAdapter returns null and unexpectedNull
                    // builds an exception naming the property id, the JSON key id and the reader's
                    // path.
                    id = this.stringAdapter.fromJson(reader);
                    if (id == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("id", "id", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"id\", \"id\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 1:
                    // From here on, error messages pair the property name with the JSON key, for
                    // example mode with modus, so a failure shows both.
                    orderMode = this.orderModeAdapter.fromJson(reader);
                    if (orderMode == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("mode", "modus", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"mode\", \"\u2026dus\",\n            reader)");
                        throw jsonDataException;
                    }
                    break;
                case 2:
                    supportId = this.stringAdapter.fromJson(reader);
                    if (supportId == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("supportId", "support_id", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"supportI\u2026    \"support_id\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 3:
                    title = this.stringAdapter.fromJson(reader);
                    if (title == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("title", "titel", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"title\", \u2026tel\",\n            reader)");
                        throw jsonDataException;
                    }
                    break;
                case 4:
                    sliderTitle = this.stringAdapter.fromJson(reader);
                    if (sliderTitle == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("sliderTitle", "titel_slider", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"sliderTi\u2026, \"titel_slider\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 5:
                    // The whole object value goes to the MapIcons delegate, which consumes it
                    // along with any nested content.
                    mapIcons = this.mapIconsAdapter.fromJson(reader);
                    if (mapIcons == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("mapIcons", "map_icon", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"mapIcons\u2026      \"map_icon\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 6:
                    icon = this.stringAdapter.fromJson(reader);
                    if (icon == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("icon", "produkt_icon", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"icon\",\n \u2026  \"produkt_icon\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 7:
                    sliderIcon = this.stringAdapter.fromJson(reader);
                    if (sliderIcon == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("sliderIcon", "produkt_icon_slider", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"sliderIc\u2026ukt_icon_slider\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 8:
                    // The value passes through the HexColor-qualified adapter, so any conversion
                    // from the JSON value to an int happens there, not in this class.
                    productColor = this.intAtHexColorAdapter.fromJson(reader);
                    if (productColor == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("productColor", "produkt_farbe", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"productC\u2026 \"produkt_farbe\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 9:
                    // Boolean flags are read by the primitive boolean delegate and kept boxed here
                    // until the final checks.
                    hasDescription = this.booleanAdapter.fromJson(reader);
                    if (hasDescription == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("hasDescription", "product_description", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"hasDescr\u2026uct_description\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 10:
                    showDescriptionFlag = this.booleanAdapter.fromJson(reader);
                    if (showDescriptionFlag == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("shouldShowDescription", "show_product_description", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"shouldSh\u2026uct_description\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 11:
                    // An empty JSON list counts as non-null. Only a null value fails.
                    productInfos = this.listOfProductInfoAdapter.fromJson(reader);
                    if (productInfos == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("additionalInfo", "produkt_info", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"addition\u2026, \"produkt_info\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 12:
                    // Optional property. A JSON null is stored as is, and if the key never appears
                    // the local stays null without error.
                    stationRequired = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 13:
                    priceEstimateFlag = this.booleanAdapter.fromJson(reader);
                    if (priceEstimateFlag == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("priceEstimateAvailable", "preisauskunft_moeglich", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"priceEst\u2026skunft_moeglich\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 14:
                    showVehiclesFlag = this.booleanAdapter.fromJson(reader);
                    if (showVehiclesFlag == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("canShowVehicles", "radar_moeglich", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"canShowV\u2026\"radar_moeglich\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 15:
                    // Optional minutes value. A null value and an absent key both leave it null,
                    // and it is passed on that way.
                    minPickupTimeMinutes = this.nullableLongAdapter.fromJson(reader);
                    break;
                case 16:
                    oneClickFlag = this.booleanAdapter.fromJson(reader);
                    if (oneClickFlag == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("oneClickOrderAvailable", "oneclick_moeglich", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"oneClick\u2026eclick_moeglich\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 17:
                    moreOptionsCaption = this.stringAdapter.fromJson(reader);
                    if (moreOptionsCaption == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("moreOptionsCaption", "optionen_weitere_beschriftung", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"moreOpti\u2026re_beschriftung\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 18:
                    servicePhoneNumber = this.stringAdapter.fromJson(reader);
                    if (servicePhoneNumber == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("servicePhoneNumber", "servicetelefonnummer", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"serviceP\u2026cetelefonnummer\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 19:
                    // Optional like haltestelle_pflicht, with no check during or after the loop.
                    personInfo = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 20:
                    phoneData = this.listOfPhoneDataAdapter.fromJson(reader);
                    if (phoneData == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("phoneData", "telefonliste", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"phoneDat\u2026, \"telefonliste\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 21:
                    // The whole object value goes to the ButtonCaptions delegate. Only a null
                    // result fails.
                    buttonCaptions = this.buttonCaptionsAdapter.fromJson(reader);
                    if (buttonCaptions == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("buttonCaptions", "button_beschriftung", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"buttonCa\u2026on_beschriftung\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 22:
                    // Uses the same delegate as advancedOptions. The error names this property
                    // options_.
                    productOptions = this.listOfProductOptionOfNullableAnyAdapter.fromJson(reader);
                    if (productOptions == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("options_", "optionen_startseite", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"options_\u2026onen_startseite\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 23:
                    advancedOptions = this.listOfProductOptionOfNullableAnyAdapter.fromJson(reader);
                    if (advancedOptions == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("advancedOptions", "optionen_weitere", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"advanced\u2026ptionen_weitere\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 24:
                    // The whole object value goes to the ProductCondition delegate, and a null
                    // result is rejected.
                    productCondition = this.productConditionAdapter.fromJson(reader);
                    if (productCondition == null) {
                        JsonDataException jsonDataException = Util.unexpectedNull("conditions", "bedingungen", reader);
                        Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"conditio\u2026\", \"bedingungen\", reader)");
                        throw jsonDataException;
                    }
                    break;
                case 25:
                    // The last two keys are optional strings, read without checks.
                    backgroundImage = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 26:
                    iconHighRes = this.nullableStringAdapter.fromJson(reader);
                    break;
                default:
                    break;
            }
        }
        // Consumes the closing brace. The checks below run only after the whole object is read, so
        // an absent property is reported at the object's end.
        reader.endObject();
        // Required properties are checked in this fixed order, and the first missing one throws.
        // For example, an object lacking both id and titel reports id, not titel.
        if (id == null) {
            JsonDataException jsonDataException = Util.missingProperty("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"id\", \"id\", reader)");
            throw jsonDataException;
        }
        if (orderMode == null) {
            JsonDataException jsonDataException = Util.missingProperty("mode", "modus", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"mode\", \"modus\", reader)");
            throw jsonDataException;
        }
        if (supportId == null) {
            JsonDataException jsonDataException = Util.missingProperty("supportId", "support_id", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"supportId\", \"support_id\", reader)");
            throw jsonDataException;
        }
        if (title == null) {
            JsonDataException jsonDataException = Util.missingProperty("title", "titel", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"title\", \"titel\", reader)");
            throw jsonDataException;
        }
        if (sliderTitle == null) {
            JsonDataException jsonDataException = Util.missingProperty("sliderTitle", "titel_slider", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"sliderT\u2026der\",\n            reader)");
            throw jsonDataException;
        }
        if (mapIcons == null) {
            JsonDataException jsonDataException = Util.missingProperty("mapIcons", "map_icon", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"mapIcons\", \"map_icon\", reader)");
            throw jsonDataException;
        }
        if (icon == null) {
            JsonDataException jsonDataException = Util.missingProperty("icon", "produkt_icon", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"icon\", \"produkt_icon\", reader)");
            throw jsonDataException;
        }
        if (sliderIcon == null) {
            JsonDataException jsonDataException = Util.missingProperty("sliderIcon", "produkt_icon_slider", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"sliderI\u2026der\",\n            reader)");
            throw jsonDataException;
        }
        if (productColor == null) {
            JsonDataException jsonDataException = Util.missingProperty("productColor", "produkt_farbe", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"product\u2026rbe\",\n            reader)");
            throw jsonDataException;
        }
        // Unboxing waits until after the null check. Unboxing a null Integer would throw
        // NullPointerException instead of the descriptive JsonDataException.
        int intValue = productColor;
        if (hasDescription == null) {
            JsonDataException jsonDataException = Util.missingProperty("hasDescription", "product_description", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"hasDesc\u2026uct_description\", reader)");
            throw jsonDataException;
        }
        // Each boolean is unboxed right after its own check, in the same order as the checks.
        boolean booleanValue = hasDescription;
        if (showDescriptionFlag == null) {
            JsonDataException jsonDataException = Util.missingProperty("shouldShowDescription", "show_product_description", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"shouldS\u2026uct_description\", reader)");
            throw jsonDataException;
        }
        boolean shouldShowDescription = showDescriptionFlag;
        // The list is required but may be empty.
        if (productInfos == null) {
            JsonDataException jsonDataException = Util.missingProperty("additionalInfo", "produkt_info", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"additio\u2026  \"produkt_info\", reader)");
            throw jsonDataException;
        }
        if (priceEstimateFlag == null) {
            JsonDataException jsonDataException = Util.missingProperty("priceEstimateAvailable", "preisauskunft_moeglich", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"priceEs\u2026skunft_moeglich\", reader)");
            throw jsonDataException;
        }
        boolean priceEstimateAvailable = priceEstimateFlag;
        if (showVehiclesFlag == null) {
            JsonDataException jsonDataException = Util.missingProperty("canShowVehicles", "radar_moeglich", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"canShow\u2026\"radar_moeglich\", reader)");
            throw jsonDataException;
        }
        boolean canShowVehicles = showVehiclesFlag;
        if (oneClickFlag == null) {
            JsonDataException jsonDataException = Util.missingProperty("oneClickOrderAvailable", "oneclick_moeglich", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"oneClic\u2026eclick_moeglich\", reader)");
            throw jsonDataException;
        }
        boolean oneClickOrderAvailable = oneClickFlag;
        if (moreOptionsCaption == null) {
            JsonDataException jsonDataException = Util.missingProperty("moreOptionsCaption", "optionen_weitere_beschriftung", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"moreOpt\u2026re_beschriftung\", reader)");
            throw jsonDataException;
        }
        if (servicePhoneNumber == null) {
            JsonDataException jsonDataException = Util.missingProperty("servicePhoneNumber", "servicetelefonnummer", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"service\u2026cetelefonnummer\", reader)");
            throw jsonDataException;
        }
        if (phoneData == null) {
            JsonDataException jsonDataException = Util.missingProperty("phoneData", "telefonliste", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"phoneDa\u2026, \"telefonliste\", reader)");
            throw jsonDataException;
        }
        if (buttonCaptions == null) {
            JsonDataException jsonDataException = Util.missingProperty("buttonCaptions", "button_beschriftung", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"buttonC\u2026on_beschriftung\", reader)");
            throw jsonDataException;
        }
        // Both option lists are required. An empty list passes; only absence fails here.
        if (productOptions == null) {
            JsonDataException jsonDataException = Util.missingProperty("options_", "optionen_startseite", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"options\u2026onen_startseite\", reader)");
            throw jsonDataException;
        }
        if (advancedOptions == null) {
            JsonDataException jsonDataException = Util.missingProperty("advancedOptions", "optionen_weitere", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"advance\u2026ptionen_weitere\", reader)");
            throw jsonDataException;
        }
        if (productCondition == null) {
            JsonDataException jsonDataException = Util.missingProperty("conditions", "bedingungen", reader);
            Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"conditi\u2026\", \"bedingungen\", reader)");
            throw jsonDataException;
        }
        // Arguments follow the positional order of Product's constructor, which matches the order
        // of names in options. The five optional values stationRequired, minPickupTimeMinutes,
        // personInfo, backgroundImage and iconHighRes may be null here.
        return new Product(id, orderMode, supportId, title, sliderTitle, mapIcons, icon, sliderIcon, intValue, booleanValue, shouldShowDescription, productInfos, stationRequired, priceEstimateAvailable, canShowVehicles, minPickupTimeMinutes, oneClickOrderAvailable, moreOptionsCaption, servicePhoneNumber, personInfo, phoneData, buttonCaptions, productOptions, advancedOptions, productCondition, backgroundImage, iconHighRes);
    }

    /**
     * Writes product as one JSON object with all 27 keys, in the same order as options. Each value
     * goes through the same delegate fromJson reads it with.
     */
    @Override
    public void toJson(JsonWriter writer, @Nullable Product product) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null Product raises NullPointerException rather than writing a JSON null. Callers that
        // need nulls wrap this adapter with nullSafe, as the message says.
        if (product == null)
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("id");
        // Each name call is followed by exactly one value write, because JsonWriter expects a
        // value after every name.
        this.stringAdapter.toJson(writer, product.getId());
        writer.name("modus");
        this.orderModeAdapter.toJson(writer, product.getMode());
        writer.name("support_id");
        this.stringAdapter.toJson(writer, product.getSupportId());
        writer.name("titel");
        this.stringAdapter.toJson(writer, product.getTitle());
        writer.name("titel_slider");
        this.stringAdapter.toJson(writer, product.getSliderTitle());
        writer.name("map_icon");
        this.mapIconsAdapter.toJson(writer, product.getMapIcons());
        writer.name("produkt_icon");
        this.stringAdapter.toJson(writer, product.getIcon());
        writer.name("produkt_icon_slider");
        this.stringAdapter.toJson(writer, product.getSliderIcon());
        writer.name("produkt_farbe");
        // getProductColor's int is boxed for the qualified adapter, which decides its JSON form.
        this.intAtHexColorAdapter.toJson(writer, product.getProductColor());
        writer.name("product_description");
        this.booleanAdapter.toJson(writer, product.getHasDescription());
        writer.name("show_product_description");
        this.booleanAdapter.toJson(writer, product.getShouldShowDescription());
        writer.name("produkt_info");
        this.listOfProductInfoAdapter.toJson(writer, product.getAdditionalInfo());
        writer.name("haltestelle_pflicht");
        // Optional values are written even when null. Whether the key then appears with a null or
        // is dropped depends on the writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, product.getStationRequired());
        writer.name("preisauskunft_moeglich");
        this.booleanAdapter.toJson(writer, product.getPriceEstimateAvailable());
        writer.name("radar_moeglich");
        this.booleanAdapter.toJson(writer, product.getCanShowVehicles());
        writer.name("anfahrtszeit");
        this.nullableLongAdapter.toJson(writer, product.getMinPickupTimeMinutes());
        writer.name("oneclick_moeglich");
        this.booleanAdapter.toJson(writer, product.getOneClickOrderAvailable());
        writer.name("optionen_weitere_beschriftung");
        this.stringAdapter.toJson(writer, product.getMoreOptionsCaption());
        writer.name("servicetelefonnummer");
        this.stringAdapter.toJson(writer, product.getServicePhoneNumber());
        writer.name("persons");
        this.nullableStringAdapter.toJson(writer, product.getPersonInfo());
        writer.name("telefonliste");
        this.listOfPhoneDataAdapter.toJson(writer, product.getPhoneData());
        writer.name("button_beschriftung");
        this.buttonCaptionsAdapter.toJson(writer, product.getButtonCaptions());
        writer.name("optionen_startseite");
        // Both option lists go through one shared adapter under different keys.
        this.listOfProductOptionOfNullableAnyAdapter.toJson(writer, product.getOptions());
        writer.name("optionen_weitere");
        this.listOfProductOptionOfNullableAnyAdapter.toJson(writer, product.getAdvancedOptions());
        writer.name("bedingungen");
        this.productConditionAdapter.toJson(writer, product.getConditions());
        writer.name("produkt_backgroundimage");
        this.nullableStringAdapter.toJson(writer, product.getBackgroundImage());
        writer.name("produkt_icon_hires");
        this.nullableStringAdapter.toJson(writer, product.getIconHighRes());
        writer.endObject();
    }

    /**
     * Returns the fixed label GeneratedJsonAdapter(Product), which identifies this adapter in logs
     * and messages.
     */
    @Override
    public String toString() {
        // Capacity 29 is exact: 21 characters for GeneratedJsonAdapter(, 7 for Product and 1 for
        // the closing parenthesis.
        StringBuilder sb = new StringBuilder(29);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Product");
        sb.append(')');
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }
}
