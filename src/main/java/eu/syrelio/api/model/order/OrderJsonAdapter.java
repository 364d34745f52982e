/*
 * Converts an Order to and from one JSON object through Moshi. The constructor fetches one
 * delegate adapter per property type from the given Moshi instance. fromJson and toJson send every
 * property through those delegates and keep nothing else between calls except a lazily cached
 * constructor. fromJson gathers values into locals, picked by the index that selectName returns,
 * and rejects nulls for required properties. It then builds the Order either directly or through a
 * reflective constructor that fills defaults, depending on whether status_animation was seen.
 * toJson writes the same keys in the same order, so its output can be read back by fromJson.
 */
package eu.syrelio.api.model.order;

import com.squareup.moshi.JsonDataException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.internal.Util;

import java.lang.reflect.Constructor;
import java.time.LocalDateTime;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.SetsKt;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

/**
 * Both the reader and the writer work on the same table of JSON keys. A property added to Order
 * has to be added in four places that stay in step: the options list, the switch in fromJson, the
 * constructor argument order and the toJson sequence.
 */
public final class OrderJsonAdapter extends JsonAdapter<Order> {
  /**
   * The key table is built once and matched by selectName. The position of each key in it is the
   * case number in the fromJson switch, so inserting a key anywhere but the end shifts every later
   * case.
   */
  private final JsonReader.Options options;

  /**
   * This adapter is shared by every String property that must not be null: id, auftragsart_name,
   * support_id, zentrale_name, produkt_icon, status and intervall_restfahrzeit. Any null it yields
   * is turned into a JsonDataException by the caller, not by the adapter.
   */
  private final JsonAdapter<String> stringAdapter;

  /**
   * This adapter is used for abfahrt_adresse, where a null result is rejected.
   */
  private final JsonAdapter<Address> addressAdapter;

  /**
   * This adapter is requested with the same type and qualifiers as addressAdapter. It is used for
   * ziel_adresse, whose null is kept as a null destinationAddress.
   */
  private final JsonAdapter<Address> nullableAddressAdapter;

  /**
   * This adapter is shared by abgeschlossen, termin and ausstieg_geplant. A null from it is stored
   * without a check.
   */
  private final JsonAdapter<LocalDateTime> nullableLocalDateTimeAdapter;

  /**
   * This adapter is shared by every optional String property, and also by status_animation.
   * Whatever it returns is passed on as is, null included.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<AppointmentType> appointmentTypeAdapter;

  /**
   * This adapter is fetched for the primitive int type. It serves fahrtdauer, intervall and
   * anfahrtszeit, and all three reject null.
   */
  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<Double> doubleAdapter;

  /**
   * This adapter is looked up with the HexColorAnnotation qualifier, so Moshi returns whichever
   * adapter is registered for that qualifier and Integer. Both produkt_farbe and produkt_textfarbe
   * use it, and a null from it is kept.
   */
  private final JsonAdapter<Integer> nullableIntAtHexColorAdapter;

  private final JsonAdapter<List<Coordinate>> nullableListOfCoordinateAdapter;

  /**
   * The element type is ProductOption with a wildcard argument. optionen is required, so a null
   * list fails the parse.
   */
  private final JsonAdapter<List<ProductOption<?>>> listOfProductOptionOfNullableAnyAdapter;

  /**
   * This adapter is fetched for the primitive boolean type. It backs route_einblenden,
   * zeige_checkout, zeige_bewerten and use_device_position, each of which rejects null.
   */
  private final JsonAdapter<Boolean> booleanAdapter;

  private final JsonAdapter<OrderStatus> orderStatusAdapter;

  /**
   * This is the boxed Boolean adapter, used only for zeige_prepay, where null is allowed.
   */
  private final JsonAdapter<Boolean> nullableBooleanAdapter;

  private final JsonAdapter<Position> nullablePositionAdapter;

  private final JsonAdapter<Double> nullableDoubleAdapter;

  private final JsonAdapter<List<InvoiceLine>> nullableListOfInvoiceLineAdapter;

  private final JsonAdapter<List<TaxLine>> nullableListOfTaxLineAdapter;

  private final JsonAdapter<List<PaymentInstrument>> nullableListOfPaymentInstrumentAdapter;

  private final JsonAdapter<PaymentInstrument> nullablePaymentInstrumentAdapter;

  private final JsonAdapter<MapIcons> mapIconsAdapter;

  /**
   * The constructor that takes defaults is looked up on the first parse that needs it and reused
   * afterwards. The field is volatile so other threads see the stored reference. If two threads
   * race, each may look it up once, and the later store wins.
   */
  @Nullable
  private volatile Constructor<Order> constructorRef;

  /**
   * Each moshi.adapter call resolves a delegate by type and qualifier set. The third argument
   * gives the property name, which Moshi uses when reporting a failed lookup. Any lookup failure
   * therefore surfaces here, when the adapter is built, and not later during a parse.
   */
  public OrderJsonAdapter(Moshi moshi) {
    super();
    // A null Moshi instance fails at once with a NullPointerException, before any adapter is
    // looked up.
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The table holds 47 keys at positions 0 to 46. The same 47 keys are written by toJson, in the
    // same order.
    JsonReader.Options options = JsonReader.Options.of("id", "abfahrt_adresse", "ziel_adresse", "abgeschlossen", "anzeigetext", "auftragsart_name", "fahrtkunde_name", "termin", "ausstieg_geplant", "terminart", "support_id", "fahrtdauer", "gefahrene_kilometer", "zentrale_name", "telefon_kundenservice", "produkt_farbe", "produkt_textfarbe", "fahrtstrecke", "optionen", "route_einblenden", "status_animation", "produkt_icon", "status_nummer", "zeige_prepay", "status", "status_beschreibung", "zeige_checkout", "zeige_bewerten", "intervall", "intervall_restfahrzeit", "anfahrtszeit", "dialog_id", "fahrzeug_status", "fahrer_name", "fahrer_bild", "kennzeichen", "fahrzeug_bild", "marketype", "farbe", "gesamtbetrag", "waehrung", "rechnungspositionliste", "mehrwertsteuerliste", "zahlungsmittelliste", "gutschein", "map_icon", "use_device_position");
    // These not-null checks guard the results of library calls. Their message strings are only
    // used if the check fails.
    Intrinsics.checkNotNullExpressionValue(options, "of(\"id\", \"abfahrt_adress…\", \"use_device_position\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
    this.stringAdapter = adapter;
    JsonAdapter<Address> adapter1 = moshi.adapter(Address.class, SetsKt.emptySet(), "startAddress");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Address::c…(),\n      \"startAddress\")");
    this.addressAdapter = adapter1;
    JsonAdapter<Address> adapter2 = moshi.adapter(Address.class, SetsKt.emptySet(), "destinationAddress");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Address::c…(), \"destinationAddress\")");
    this.nullableAddressAdapter = adapter2;
    JsonAdapter<LocalDateTime> adapter3 = moshi.adapter(LocalDateTime.class, SetsKt.emptySet(), "orderCompletedAt");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(LocalDateT…et(), \"orderCompletedAt\")");
    this.nullableLocalDateTimeAdapter = adapter3;
    JsonAdapter<String> adapter4 = moshi.adapter(String.class, SetsKt.emptySet(), "displayText");
    Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(String::cl…mptySet(), \"displayText\")");
    this.nullableStringAdapter = adapter4;
    JsonAdapter<AppointmentType> adapter5 = moshi.adapter(AppointmentType.class, SetsKt.emptySet(), "appointmentType");
    Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(Appointmen…Set(), \"appointmentType\")");
    this.appointmentTypeAdapter = adapter5;
    // Integer.TYPE asks Moshi for the adapter of the primitive int. It reads a JSON number but is
    // declared over the boxed Integer, so its result can still be compared with null.
    JsonAdapter<Integer> adapter6 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "journeyTimeMinutes");
    Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter(Int::class…    \"journeyTimeMinutes\")");
    this.intAdapter = adapter6;
    JsonAdapter<Double> adapter7 = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "journeyDistanceKm");
    Intrinsics.checkNotNullExpressionValue(adapter7, "moshi.adapter(Double::cl…     \"journeyDistanceKm\")");
    this.doubleAdapter = adapter7;
    // The qualifier set is non-empty here, unlike the other lookups. Moshi therefore matches an
    // adapter registered for HexColorAnnotation, not the plain Integer adapter.
    JsonAdapter<Integer> adapter8 = moshi.adapter(Integer.class, SetsKt.setOf(new HexColorAnnotation()), "productColor");
    Intrinsics.checkNotNullExpressionValue(adapter8, "moshi.adapter(Int::class…Color()), \"productColor\")");
    this.nullableIntAtHexColorAdapter = adapter8;
    // Types.newParameterizedType builds the runtime type List of Coordinate. Moshi then returns an
    // adapter that reads a JSON array element by element with the Coordinate adapter.
    JsonAdapter<List<Coordinate>> adapter9 = moshi.adapter(Types.newParameterizedType(List.class, Coordinate.class), SetsKt.emptySet(), "route");
    Intrinsics.checkNotNullExpressionValue(adapter9, "moshi.adapter(Types.newP…     emptySet(), \"route\")");
    this.nullableListOfCoordinateAdapter = adapter9;
    // Types.subtypeOf(Object.class) produces the wildcard type argument, so the lookup is for a
    // List of ProductOption of unknown element type.
    JsonAdapter<List<ProductOption<?>>> adapter10 = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(ProductOption.class, Types.subtypeOf(Object.class))), SetsKt.emptySet(), "options");
    Intrinsics.checkNotNullExpressionValue(adapter10, "moshi.adapter(Types.newP…   emptySet(), \"options\")");
    this.listOfProductOptionOfNullableAnyAdapter = adapter10;
    JsonAdapter<Boolean> adapter11 = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "showRoute");
    Intrinsics.checkNotNullExpressionValue(adapter11, "moshi.adapter(Boolean::c…Set(),\n      \"showRoute\")");
    this.booleanAdapter = adapter11;
    JsonAdapter<OrderStatus> adapter12 = moshi.adapter(OrderStatus.class, SetsKt.emptySet(), "orderStatus");
    Intrinsics.checkNotNullExpressionValue(adapter12, "moshi.adapter(OrderStatu…mptySet(), \"orderStatus\")");
    this.orderStatusAdapter = adapter12;
    JsonAdapter<Boolean> adapter13 = moshi.adapter(Boolean.class, SetsKt.emptySet(), "showPrepay");
    Intrinsics.checkNotNullExpressionValue(adapter13, "moshi.adapter(Boolean::c…emptySet(), \"showPrepay\")");
    this.nullableBooleanAdapter = adapter13;
    JsonAdapter<Position> adapter14 = moshi.adapter(Position.class, SetsKt.emptySet(), "carPosition");
    Intrinsics.checkNotNullExpressionValue(adapter14, "moshi.adapter(Position::…mptySet(), \"carPosition\")");
    this.nullablePositionAdapter = adapter14;
    JsonAdapter<Double> adapter15 = moshi.adapter(Double.class, SetsKt.emptySet(), "priceTotal");
    Intrinsics.checkNotNullExpressionValue(adapter15, "moshi.adapter(Double::cl…emptySet(), \"priceTotal\")");
    this.nullableDoubleAdapter = adapter15;
    JsonAdapter<List<InvoiceLine>> adapter16 = moshi.adapter(Types.newParameterizedType(List.class, InvoiceLine.class), SetsKt.emptySet(), "invoices");
    Intrinsics.checkNotNullExpressionValue(adapter16, "moshi.adapter(Types.newP…  emptySet(), \"invoices\")");
    this.nullableListOfInvoiceLineAdapter = adapter16;
    JsonAdapter<List<TaxLine>> adapter17 = moshi.adapter(Types.newParameterizedType(List.class, TaxLine.class), SetsKt.emptySet(), "mehrwertsteuerliste");
    Intrinsics.checkNotNullExpressionValue(adapter17, "moshi.adapter(Types.newP…   \"mehrwertsteuerliste\")");
    this.nullableListOfTaxLineAdapter = adapter17;
    JsonAdapter<List<PaymentInstrument>> adapter18 = moshi.adapter(Types.newParameterizedType(List.class, PaymentInstrument.class), SetsKt.emptySet(), "zahlungsmittelliste");
    Intrinsics.checkNotNullExpressionValue(adapter18, "moshi.adapter(Types.newP…), \"zahlungsmittelliste\")");
    this.nullableListOfPaymentInstrumentAdapter = adapter18;
    JsonAdapter<PaymentInstrument> adapter19 = moshi.adapter(PaymentInstrument.class, SetsKt.emptySet(), "gutschein");
    Intrinsics.checkNotNullExpressionValue(adapter19, "moshi.adapter(PaymentIns… emptySet(), \"gutschein\")");
    this.nullablePaymentInstrumentAdapter = adapter19;
    JsonAdapter<MapIcons> adapter20 = moshi.adapter(MapIcons.class, SetsKt.emptySet(), "mapIcons");
    Intrinsics.checkNotNullExpressionValue(adapter20, "moshi.adapter(MapIcons::…  emptySet(), \"mapIcons\")");
    this.mapIconsAdapter = adapter20;
  }

  @Override
  public String toString() {
    // The capacity is the exact length of the result: 21 characters for the prefix, 5 for Order
    // and 1 for the closing parenthesis, which makes 27.
    int capacity = 27;
    StringBuilder builder = new StringBuilder(capacity);
    builder.append("GeneratedJsonAdapter(");
    builder.append("Order");
    builder.append(')');
    String string = builder.toString();
    Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).…builderAction).toString()");
    return string;
  }

  @Override
  public Order fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // The reader must be positioned at a JSON object. Any other token makes beginObject throw
      // before any local is set.
      reader.beginObject();
      // The mask starts with all 32 bits set. Its only change is the clearing of bit 20, the
      // constructor position of status_animation. For example, -1 with bit 20 cleared becomes
      // -1048577, which is 2 to the 20th subtracted from -1.
      int mask = -1;
      // A null local means either that the key never appeared or that it appeared with a null
      // value on an optional property. For required properties, a null value is rejected while
      // reading, so here null can only mean the key was absent.
      Integer journeyTimeMinutes = null;
      String id = null;
      Address startAddress = null;
      Address destinationAddress = null;
      LocalDateTime orderCompletedAt = null;
      String displayText = null;
      String orderName = null;
      String customerName = null;
      LocalDateTime appointmentTime = null;
      LocalDateTime timeOfArrival = null;
      AppointmentType appointmentType = null;
      String supportId = null;
      Double journeyDistanceKm = null;
      Boolean showRoute = null;
      Boolean showCheckout = null;
      String opCenterName = null;
      String customerSupportNumber = null;
      Integer productColor = null;
      Integer productTextColor = null;
      List<Coordinate> route = null;
      List<ProductOption<?>> productOptions = null;
      Boolean showRating = null;
      String animationStyle = null;
      String productIcon = null;
      OrderStatus orderStatus = null;
      Boolean showPrepay = null;
      String status = null;
      String statusDescription = null;
      Integer pollIntervalSeconds = null;
      Integer timeToArrivalMinutes = null;
      Boolean useDevicePosition = null;
      String pollIntervalJourneyTimeSeconds = null;
      String dialogId = null;
      Position carPosition = null;
      String driverName = null;
      String driverImage = null;
      String licensePlate = null;
      String carImage = null;
      String makeModel = null;
      String carColor = null;
      Double priceTotal = null;
      String currency = null;
      List<InvoiceLine> invoices = null;
      List<TaxLine> mehrwertsteuerliste = null;
      List<PaymentInstrument> zahlungsmittelliste = null;
      PaymentInstrument gutschein = null;
      MapIcons mapIcons = null;
      // Members are read in any order. If a key appears twice, the later value overwrites the
      // earlier one.
      while (reader.hasNext()) {
        // selectName returns the key's position in the options table, or -1 when the key is not in
        // it.
        switch (reader.selectName(this.options)) {
        case -1:
          // On no match, selectName leaves the name unread, so it has to be skipped before its
          // value. Skipping keeps the reader aligned for the next member.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          // The key is present, but an explicit JSON null for it is rejected at this point. The
          // error names the property, its JSON key and the reader's path, which is different from
          // the missing-property error raised after the loop.
          id = this.stringAdapter.fromJson(reader);
          if (id == null) {
            JsonDataException e = Util.unexpectedNull("id", "id", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"id\", \"id\", reader)");
            throw e;
          }
          break;
        case 1:
          startAddress = this.addressAdapter.fromJson(reader);
          if (startAddress == null) {
            JsonDataException e = Util.unexpectedNull("startAddress", "abfahrt_adresse", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"startAdd…abfahrt_adresse\", reader)");
            throw e;
          }
          break;
        case 2:
          // A JSON null here is stored as a null destinationAddress and does not fail.
          destinationAddress = this.nullableAddressAdapter.fromJson(reader);
          break;
        case 3:
          orderCompletedAt = this.nullableLocalDateTimeAdapter.fromJson(reader);
          break;
        case 4:
          displayText = this.nullableStringAdapter.fromJson(reader);
          break;
        case 5:
          orderName = this.stringAdapter.fromJson(reader);
          if (orderName == null) {
            JsonDataException e = Util.unexpectedNull("orderName", "auftragsart_name", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"orderNam…uftragsart_name\", reader)");
            throw e;
          }
          break;
        case 6:
          customerName = this.nullableStringAdapter.fromJson(reader);
          break;
        case 7:
          appointmentTime = this.nullableLocalDateTimeAdapter.fromJson(reader);
          break;
        case 8:
          timeOfArrival = this.nullableLocalDateTimeAdapter.fromJson(reader);
          break;
        case 9:
          appointmentType = this.appointmentTypeAdapter.fromJson(reader);
          if (appointmentType == null) {
            JsonDataException e = Util.unexpectedNull("appointmentType", "terminart", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"appointm…pe\", \"terminart\", reader)");
            throw e;
          }
          break;
        case 10:
          supportId = this.stringAdapter.fromJson(reader);
          if (supportId == null) {
            JsonDataException e = Util.unexpectedNull("supportId", "support_id", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"supportI…    \"support_id\", reader)");
            throw e;
          }
          break;
        case 11:
          // The value stays boxed while reading, so that absence can be detected after the loop.
          // It is unboxed only when the Order is built.
          journeyTimeMinutes = this.intAdapter.fromJson(reader);
          if (journeyTimeMinutes == null) {
            JsonDataException e = Util.unexpectedNull("journeyTimeMinutes", "fahrtdauer", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"journeyT…s\", \"fahrtdauer\", reader)");
            throw e;
          }
          break;
        case 12:
          journeyDistanceKm = this.doubleAdapter.fromJson(reader);
          if (journeyDistanceKm == null) {
            JsonDataException e = Util.unexpectedNull("journeyDistanceKm",
                "gefahrene_kilometer", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"journeyD…hrene_kilometer\", reader)");
            throw e;
          }
          break;
        case 13:
          opCenterName = this.stringAdapter.fromJson(reader);
          if (opCenterName == null) {
            JsonDataException e = Util.unexpectedNull("opCenterName", "zentrale_name", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"opCenter… \"zentrale_name\", reader)");
            throw e;
          }
          break;
        case 14:
          customerSupportNumber = this.nullableStringAdapter.fromJson(reader);
          break;
        case 15:
          // Both colour keys share one qualified adapter. Each result may be null and is passed to
          // Order as is.
          productColor = this.nullableIntAtHexColorAdapter.fromJson(reader);
          break;
        case 16:
          productTextColor = this.nullableIntAtHexColorAdapter.fromJson(reader);
          break;
        case 17:
          route = this.nullableListOfCoordinateAdapter.fromJson(reader);
          break;
        case 18:
          productOptions = this.listOfProductOptionOfNullableAnyAdapter.fromJson(reader);
          if (productOptions == null) {
            // The error names the property options_ while the key is optionen. The same pair of
            // names is used again in the missing-property checks below.
            JsonDataException e = Util.unexpectedNull("options_", "optionen", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"options_\", \"optionen\", reader)");
            throw e;
          }
          break;
        case 19:
          showRoute = this.booleanAdapter.fromJson(reader);
          if (showRoute == null) {
            JsonDataException e = Util.unexpectedNull("showRoute", "route_einblenden", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"showRout…oute_einblenden\", reader)");
            throw e;
          }
          break;
        case 20:
          // The bit is cleared even when the value is JSON null, because reaching this case counts
          // as the key being present. In that case null, not the default, reaches Order.
          animationStyle = this.nullableStringAdapter.fromJson(reader);
          // status_animation has a default value; clear its bit once it was read
          mask &= -1048577;
          break;
        case 21:
          productIcon = this.stringAdapter.fromJson(reader);
          if (productIcon == null) {
            JsonDataException e = Util.unexpectedNull("productIcon", "produkt_icon", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"productI…, \"produkt_icon\", reader)");
            throw e;
          }
          break;
        case 22:
          orderStatus = this.orderStatusAdapter.fromJson(reader);
          if (orderStatus == null) {
            JsonDataException e = Util.unexpectedNull("orderStatus", "status_nummer", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"orderSta… \"status_nummer\", reader)");
            throw e;
          }
          break;
        case 23:
          showPrepay = this.nullableBooleanAdapter.fromJson(reader);
          break;
        case 24:
          status = this.stringAdapter.fromJson(reader);
          if (status == null) {
            JsonDataException e = Util.unexpectedNull("status", "status", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"status\",…        \"status\", reader)");
            throw e;
          }
          break;
        case 25:
          statusDescription = this.nullableStringAdapter.fromJson(reader);
          break;
        case 26:
          showCheckout = this.booleanAdapter.fromJson(reader);
          if (showCheckout == null) {
            JsonDataException e = Util.unexpectedNull("showCheckout", "zeige_checkout", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"showChec…\"zeige_checkout\", reader)");
            throw e;
          }
          break;
        case 27:
          showRating = this.booleanAdapter.fromJson(reader);
          if (showRating == null) {
            JsonDataException e = Util.unexpectedNull("showRating", "zeige_bewerten", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"showRati…\"zeige_bewerten\", reader)");
            throw e;
          }
          break;
        case 28:
          pollIntervalSeconds = this.intAdapter.fromJson(reader);
          if (pollIntervalSeconds == null) {
            JsonDataException e = Util.unexpectedNull("pollIntervalSeconds", "intervall", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"pollInte…ds\", \"intervall\", reader)");
            throw e;
          }
          break;
        case 29:
          // This interval is read as a String with the shared non-null string adapter, unlike the
          // int intervals around it.
          pollIntervalJourneyTimeSeconds = this.stringAdapter.fromJson(reader);
          if (pollIntervalJourneyTimeSeconds == null) {
            JsonDataException e = Util.unexpectedNull("pollIntervalJourneyTimeSeconds", "intervall_restfahrzeit", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"pollInte…eit\",\n            reader)");
            throw e;
          }
          break;
        case 30:
          timeToArrivalMinutes = this.intAdapter.fromJson(reader);
          if (timeToArrivalMinutes == null) {
            JsonDataException e = Util.unexpectedNull("timeToArrivalMinutes", "anfahrtszeit", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"timeToAr…, \"anfahrtszeit\", reader)");
            throw e;
          }
          break;
        case 31:
          dialogId = this.nullableStringAdapter.fromJson(reader);
          break;
        case 32:
          carPosition = this.nullablePositionAdapter.fromJson(reader);
          break;
        case 33:
          driverName = this.nullableStringAdapter.fromJson(reader);
          break;
        case 34:
          driverImage = this.nullableStringAdapter.fromJson(reader);
          break;
        case 35:
          licensePlate = this.nullableStringAdapter.fromJson(reader);
          break;
        case 36:
          carImage = this.nullableStringAdapter.fromJson(reader);
          break;
        case 37:
          makeModel = this.nullableStringAdapter.fromJson(reader);
          break;
        case 38:
          carColor = this.nullableStringAdapter.fromJson(reader);
          break;
        case 39:
          priceTotal = this.nullableDoubleAdapter.fromJson(reader);
          break;
        case 40:
          currency = this.nullableStringAdapter.fromJson(reader);
          break;
        case 41:
          invoices = this.nullableListOfInvoiceLineAdapter.fromJson(reader);
          break;
        case 42:
          mehrwertsteuerliste = this.nullableListOfTaxLineAdapter.fromJson(reader);
          break;
        case 43:
          zahlungsmittelliste = this.nullableListOfPaymentInstrumentAdapter.fromJson(reader);
          break;
        case 44:
          gutschein = this.nullablePaymentInstrumentAdapter.fromJson(reader);
          break;
        case 45:
          // map_icon is required. A JSON null for it fails right here.
          mapIcons = this.mapIconsAdapter.fromJson(reader);
          if (mapIcons == null) {
            JsonDataException e = Util.unexpectedNull("mapIcons", "map_icon", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"mapIcons…      \"map_icon\", reader)");
            throw e;
          }
          break;
        case 46:
          useDevicePosition = this.booleanAdapter.fromJson(reader);
          if (useDevicePosition == null) {
            JsonDataException e = Util.unexpectedNull("useDevicePosition", "use_device_position", reader);
            Intrinsics.checkNotNullExpressionValue(e, "unexpectedNull(\"useDevic…device_position\", reader)");
            throw e;
          }
          break;
        // Only positions 0 to 46 and -1 can come back from a 47-key table, so this branch does
        // nothing.
        default:
          break;
        }
      }
      // endObject consumes the closing brace. After this, the reader sits just past the object,
      // whether or not the build below succeeds.
      reader.endObject();
      // Every defaulted property was present, so the primary constructor can be used
      if (mask == -1048577) {
        // Required properties are checked in constructor order, and only the first absent one is
        // reported. For example, if both id and status are missing, the error names id.
        if (id == null) {
          JsonDataException e = Util.missingProperty("id", "id", reader);
          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"id\", \"id\", reader)");
          throw e;
        } else if (startAddress == null) {
          JsonDataException e = Util.missingProperty("startAddress", "abfahrt_adresse", reader);
          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"startAd…abfahrt_adresse\", reader)");
          throw e;
        } else if (orderName == null) {
          JsonDataException e = Util.missingProperty("orderName", "auftragsart_name", reader);
          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"orderNa…e\",\n              reader)");
          throw e;
        } else if (appointmentType == null) {
          JsonDataException e = Util.missingProperty("appointmentType", "terminart", reader);
          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"appoint…     \"terminart\", reader)");
          throw e;
        } else if (supportId == null) {
          JsonDataException e = Util.missingProperty("supportId", "support_id", reader);
          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"supportId\", \"support_id\", reader)");
          throw e;
        } else if (journeyTimeMinutes == null) {
          JsonDataException e = Util.missingProperty("journeyTimeMinutes", "fahrtdauer", reader);
          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"journey…s\", \"fahrtdauer\", reader)");
          throw e;
        } else {
          // The value was checked for null just above, so unboxing it here cannot throw.
          int journeyTimeValue = journeyTimeMinutes;
          if (journeyDistanceKm == null) {
            JsonDataException e = Util.missingProperty("journeyDistanceKm",
                "gefahrene_kilometer", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"journey…hrene_kilometer\", reader)");
            throw e;
          } else {
            double journeyDistanceValue = journeyDistanceKm;
            if (opCenterName == null) {
              JsonDataException e = Util.missingProperty("opCenterName", "zentrale_name", reader);
              Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"opCente…e\",\n              reader)");
              throw e;
            } else if (productOptions == null) {
              JsonDataException e = Util.missingProperty("options_", "optionen", reader);
              Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"options_\", \"optionen\", reader)");
              throw e;
            } else if (showRoute == null) {
              JsonDataException e = Util.missingProperty("showRoute", "route_einblenden", reader);
              Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"showRou…n\",\n              reader)");
              throw e;
            } else {
              boolean showRouteValue = showRoute.booleanValue();
              if (productIcon == null) {
                JsonDataException e = Util.missingProperty("productIcon", "produkt_icon", reader);
                Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"product…n\",\n              reader)");
                throw e;
              } else if (orderStatus == null) {
                JsonDataException e = Util.missingProperty("orderStatus", "status_nummer", reader);
                Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"orderSt…r\",\n              reader)");
                throw e;
              } else if (status == null) {
                JsonDataException e = Util.missingProperty("status", "status", reader);
                Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"status\", \"status\", reader)");
                throw e;
              } else if (showCheckout == null) {
                JsonDataException e = Util.missingProperty("showCheckout", "zeige_checkout", reader);
                Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"showChe…\"zeige_checkout\", reader)");
                throw e;
              } else {
                boolean showCheckoutValue = showCheckout.booleanValue();
                if (showRating == null) {
                  JsonDataException e = Util.missingProperty("showRating", "zeige_bewerten", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"showRat…n\",\n              reader)");
                  throw e;
                } else {
                  boolean showRatingValue = showRating.booleanValue();
                  if (pollIntervalSeconds == null) {
                    JsonDataException e = Util.missingProperty("pollIntervalSeconds", "intervall", reader);
                    Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"pollInt…ds\", \"intervall\", reader)");
                    throw e;
                  } else {
                    int pollIntervalValue = pollIntervalSeconds;
                    if (pollIntervalJourneyTimeSeconds == null) {
                      JsonDataException e = Util.missingProperty("pollIntervalJourneyTimeSeconds", "intervall_restfahrzeit", reader);
                      Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"pollInt…t\",\n              reader)");
                      throw e;
                    } else if (timeToArrivalMinutes == null) {
                      JsonDataException e = Util.missingProperty("timeToArrivalMinutes", "anfahrtszeit", reader);
                      Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"timeToA…, \"anfahrtszeit\", reader)");
                      throw e;
                    } else {
                      int timeToArrivalValue = timeToArrivalMinutes;
                      if (mapIcons == null) {
                        JsonDataException e = Util.missingProperty("mapIcons", "map_icon", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"mapIcons\", \"map_icon\", reader)");
                        throw e;
                      } else if (useDevicePosition == null) {
                        JsonDataException e = Util.missingProperty("useDevicePosition", "use_device_position", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"useDevi…device_position\", reader)");
                        throw e;
                      } else {
                        boolean useDevicePositionValue = useDevicePosition.booleanValue();
                        // The arguments follow the constructor's parameter order. Absent optional
                        // properties arrive as null, and on this path none of them is replaced
                        // with a default.
                        return new Order(id, startAddress, destinationAddress, orderCompletedAt, displayText, orderName, customerName, appointmentTime, timeOfArrival, appointmentType, supportId, journeyTimeValue, journeyDistanceValue, opCenterName, customerSupportNumber, productColor, productTextColor, route, productOptions, showRouteValue, animationStyle, productIcon, orderStatus, showPrepay, status, statusDescription, showCheckoutValue, showRatingValue, pollIntervalValue, pollIntervalJourneyTimeSeconds, timeToArrivalValue, dialogId, carPosition, driverName, driverImage, licensePlate, carImage, makeModel, carColor, priceTotal, currency, invoices, mehrwertsteuerliste, zahlungsmittelliste, gutschein, mapIcons, useDevicePositionValue);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      } else {
        // This branch runs whenever status_animation was absent. The mask is then always still -1,
        // because the only change to it leads to the branch above.
        Constructor<Order> constructor = this.constructorRef;
        if (constructor == null) {
          Class<Order> orderClass = Order.class;
          // The list gives the 47 property types in constructor order, followed by two int mask
          // slots and the marker class. It must match the declared constructor exactly, or the
          // lookup below throws NoSuchMethodException.
          Class[] parameterTypes = new Class[]{String.class, Address.class, Address.class, LocalDateTime.class, String.class, String.class, String.class, LocalDateTime.class, LocalDateTime.class, AppointmentType.class, String.class, Integer.TYPE, Double.TYPE, String.class, String.class, Integer.class, Integer.class, List.class, List.class, Boolean.TYPE, String.class, String.class, OrderStatus.class, Boolean.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class, Position.class, String.class, String.class, String.class, String.class, String.class, String.class, Double.class, String.class, List.class, List.class, List.class, PaymentInstrument.class, MapIcons.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
          // The lookup result is stored before the not-null check. Later parses reuse it and skip
          // the reflection lookup.
          constructor = orderClass.getDeclaredConstructor(parameterTypes);
          this.constructorRef = constructor;
          Intrinsics.checkNotNullExpressionValue(constructor, "Order::class.java.getDec…his.constructorRef = it }");
        }

        // There are 50 slots: 47 properties, two int masks at 47 and 48, and the marker at 49.
        Object[] args = new Object[50];
        // Required properties are checked in the same order as on the direct path, so both paths
        // report the same first missing property.
        if (id == null) {
          JsonDataException e = Util.missingProperty("id", "id", reader);
          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"id\", \"id\", reader)");
          throw e;
        } else {
          args[0] = id;
          if (startAddress == null) {
            JsonDataException e = Util.missingProperty("startAddress", "abfahrt_adresse", reader);
            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"startAd…abfahrt_adresse\", reader)");
            throw e;
          } else {
            args[1] = startAddress;
            // Optional values are copied as read, null included. On this path the masks, not these
            // nulls, decide which parameters fall back to their defaults.
            args[2] = destinationAddress;
            args[3] = orderCompletedAt;
            args[4] = displayText;
            if (orderName == null) {
              JsonDataException e = Util.missingProperty("orderName", "auftragsart_name", reader);
              Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"orderNa…uftragsart_name\", reader)");
              throw e;
            } else {
              args[5] = orderName;
              args[6] = customerName;
              args[7] = appointmentTime;
              args[8] = timeOfArrival;
              if (appointmentType == null) {
                JsonDataException e = Util.missingProperty("appointmentType", "terminart", reader);
                Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"appoint…pe\", \"terminart\", reader)");
                throw e;
              } else {
                args[9] = appointmentType;
                if (supportId == null) {
                  JsonDataException e = Util.missingProperty("supportId", "support_id", reader);
                  Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"supportId\", \"support_id\", reader)");
                  throw e;
                } else {
                  args[10] = supportId;
                  if (journeyTimeMinutes == null) {
                    JsonDataException e = Util.missingProperty("journeyTimeMinutes", "fahrtdauer", reader);
                    Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"journey\u2026r\",\n              reader)");
                    throw e;
                  } else {
                    // The boxed value is rewrapped so the slot holds an Integer. Reflection
                    // unboxes it back into the int parameter.
                    args[11] = Integer.valueOf(journeyTimeMinutes.intValue());
                    if (journeyDistanceKm == null) {
                      JsonDataException e = Util.missingProperty("journeyDistanceKm",
                          "gefahrene_kilometer", reader);
                      Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"journey…hrene_kilometer\", reader)");
                      throw e;
                    } else {
                      args[12] = journeyDistanceKm.doubleValue();
                      if (opCenterName == null) {
                        JsonDataException e = Util.missingProperty("opCenterName", "zentrale_name", reader);
                        Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"opCente… \"zentrale_name\", reader)");
                        throw e;
                      } else {
                        args[13] = opCenterName;
                        args[14] = customerSupportNumber;
                        args[15] = productColor;
                        args[16] = productTextColor;
                        args[17] = route;
                        if (productOptions == null) {
                          JsonDataException e = Util.missingProperty("options_", "optionen", reader);
                          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"options_\", \"optionen\", reader)");
                          throw e;
                        } else {
                          args[18] = productOptions;
                          if (showRoute == null) {
                            JsonDataException e = Util.missingProperty("showRoute", "route_einblenden", reader);
                            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"showRou…oute_einblenden\", reader)");
                            throw e;
                          } else {
                            // A Boolean placed in the array is unboxed by reflection for the
                            // boolean parameter.
                            args[19] = showRoute.booleanValue();
                            args[20] = animationStyle;
                            if (productIcon == null) {
                              JsonDataException e = Util.missingProperty("productIcon", "produkt_icon", reader);
                              Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"product…, \"produkt_icon\", reader)");
                              throw e;
                            } else {
                              args[21] = productIcon;
                              if (orderStatus == null) {
                                JsonDataException e = Util.missingProperty("orderStatus", "status_nummer", reader);
                                Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"orderSt… \"status_nummer\", reader)");
                                throw e;
                              } else {
                                args[22] = orderStatus;
                                args[23] = showPrepay;
                                if (status == null) {
                                  JsonDataException e = Util.missingProperty("status", "status", reader);
                                  Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"status\", \"status\", reader)");
                                  throw e;
                                } else {
                                  args[24] = status;
                                  args[25] = statusDescription;
                                  if (showCheckout == null) {
                                    JsonDataException e = Util.missingProperty("showCheckout", "zeige_checkout", reader);
                                    Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"showChe…\"zeige_checkout\", reader)");
                                    throw e;
                                  } else {
                                    args[26] = showCheckout.booleanValue();
                                    if (showRating == null) {
                                      JsonDataException e = Util.missingProperty("showRating", "zeige_bewerten", reader);
                                      Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"showRat…\"zeige_bewerten\", reader)");
                                      throw e;
                                    } else {
                                      args[27] = showRating.booleanValue();
                                      if (pollIntervalSeconds == null) {
                                        JsonDataException e = Util.missingProperty("pollIntervalSeconds", "intervall", reader);
                                        Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"pollInt…l\",\n              reader)");
                                        throw e;
                                      } else {
                                        args[28] = Integer.valueOf(pollIntervalSeconds.intValue());
                                        if (pollIntervalJourneyTimeSeconds == null) {
                                          JsonDataException e = Util.missingProperty("pollIntervalJourneyTimeSeconds", "intervall_restfahrzeit", reader);
                                          Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"pollInt…t\",\n              reader)");
                                          throw e;
                                        } else {
                                          args[29] = pollIntervalJourneyTimeSeconds;
                                          if (timeToArrivalMinutes == null) {
                                            JsonDataException e = Util.missingProperty("timeToArrivalMinutes", "anfahrtszeit", reader);
                                            Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"timeToA…t\",\n              reader)");
                                            throw e;
                                          } else {
                                            args[30] = Integer.valueOf(timeToArrivalMinutes.intValue());
                                            args[31] = dialogId;
                                            args[32] = carPosition;
                                            args[33] = driverName;
                                            args[34] = driverImage;
                                            args[35] = licensePlate;
                                            args[36] = carImage;
                                            args[37] = makeModel;
                                            args[38] = carColor;
                                            args[39] = priceTotal;
                                            args[40] = currency;
                                            args[41] = invoices;
                                            args[42] = mehrwertsteuerliste;
                                            args[43] = zahlungsmittelliste;
                                            args[44] = gutschein;
                                            if (mapIcons == null) {
                                              JsonDataException e = Util.missingProperty("mapIcons", "map_icon", reader);
                                              Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"mapIcons\", \"map_icon\", reader)");
                                              throw e;
                                            } else {
                                              args[45] = mapIcons;
                                              if (useDevicePosition == null) {
                                                JsonDataException e = Util.missingProperty("useDevicePosition", "use_device_position", reader);
                                                Intrinsics.checkNotNullExpressionValue(e, "missingProperty(\"useDevi…device_position\", reader)");
                                                throw e;
                                              } else {
                                                args[46] = useDevicePosition.booleanValue();
                                                // A set bit in this int tells the constructor to use
                                                // the default for the parameter at that position
                                                // among the first 32. Here that is -1, as explained
                                                // above.
                                                args[47] = mask;
                                                args[48] = -1;
                                                // The marker slot is passed as null. Its only role
                                                // is to make the constructor signature distinct.
                                                args[49] = null;
                                                // A failure inside the constructor arrives wrapped
                                                // in InvocationTargetException. The catch below
                                                // rethrows it unchanged and does not unwrap it.
                                                Object instance = constructor.newInstance(args);
                                                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                                                return (Order) instance;
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // rethrow casts the Throwable to an inferred unchecked type and throws it. This lets
      // IOException and the reflection exceptions leave a method that declares none of them, with
      // the same object the catch received.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, @Nullable Order value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null Order is refused with NullPointerException. As the message says, callers who need
    // null support must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      writer.beginObject();
      // Each key string here must equal the one at the same position in the options table, or
      // fromJson would skip the written value as unknown.
      writer.name("id");
      this.stringAdapter.toJson(writer, value_.getId());
      writer.name("abfahrt_adresse");
      this.addressAdapter.toJson(writer, value_.getStartAddress());
      writer.name("ziel_adresse");
      this.nullableAddressAdapter.toJson(writer, value_.getDestinationAddress());
      writer.name("abgeschlossen");
      this.nullableLocalDateTimeAdapter.toJson(writer, value_.getOrderCompletedAt());
      writer.name("anzeigetext");
      this.nullableStringAdapter.toJson(writer, value_.getDisplayText());
      writer.name("auftragsart_name");
      this.stringAdapter.toJson(writer, value_.getOrderName());
      writer.name("fahrtkunde_name");
      this.nullableStringAdapter.toJson(writer, value_.getCustomerName());
      writer.name("termin");
      this.nullableLocalDateTimeAdapter.toJson(writer, value_.getAppointmentTime());
      writer.name("ausstieg_geplant");
      this.nullableLocalDateTimeAdapter.toJson(writer, value_.getTimeOfArrival());
      writer.name("terminart");
      this.appointmentTypeAdapter.toJson(writer, value_.getAppointmentType());
      writer.name("support_id");
      this.stringAdapter.toJson(writer, value_.getSupportId());
      writer.name("fahrtdauer");
      // The getter's int is boxed to Integer for the delegate, which writes it as a JSON number.
      this.intAdapter.toJson(writer, value_.getJourneyTimeMinutes());
      writer.name("gefahrene_kilometer");
      this.doubleAdapter.toJson(writer, value_.getJourneyDistanceKm());
      writer.name("zentrale_name");
      this.stringAdapter.toJson(writer, value_.getOpCenterName());
      writer.name("telefon_kundenservice");
      this.nullableStringAdapter.toJson(writer, value_.getCustomerSupportNumber());
      writer.name("produkt_farbe");
      // Colours are written through the same qualified adapter that reads them, so both keys keep
      // the format that adapter defines.
      this.nullableIntAtHexColorAdapter.toJson(writer, value_.getProductColor());
      writer.name("produkt_textfarbe");
      this.nullableIntAtHexColorAdapter.toJson(writer, value_.getProductTextColor());
      writer.name("fahrtstrecke");
      this.nullableListOfCoordinateAdapter.toJson(writer, value_.getRoute());
      writer.name("optionen");
      this.listOfProductOptionOfNullableAnyAdapter.toJson(writer, value_.getOptions());
      writer.name("route_einblenden");
      this.booleanAdapter.toJson(writer, value_.getShowRoute());
      writer.name("status_animation");
      // status_animation is written even when it is null. Reading back an object that contains the
      // key then takes the direct constructor path.
      this.nullableStringAdapter.toJson(writer, value_.getAnimationStyle());
      writer.name("produkt_icon");
      this.stringAdapter.toJson(writer, value_.getProductIcon());
      writer.name("status_nummer");
      this.orderStatusAdapter.toJson(writer, value_.getOrderStatus());
      writer.name("zeige_prepay");
      this.nullableBooleanAdapter.toJson(writer, value_.getShowPrepay());
      writer.name("status");
      this.stringAdapter.toJson(writer, value_.getStatus());
      writer.name("status_beschreibung");
      this.nullableStringAdapter.toJson(writer, value_.getStatusDescription());
      writer.name("zeige_checkout");
      this.booleanAdapter.toJson(writer, value_.getShowCheckout());
      writer.name("zeige_bewerten");
      this.booleanAdapter.toJson(writer, value_.getShowRating());
      writer.name("intervall");
      this.intAdapter.toJson(writer, value_.getPollIntervalSeconds());
      writer.name("intervall_restfahrzeit");
      this.stringAdapter.toJson(writer, value_.getPollIntervalJourneyTimeSeconds());
      writer.name("anfahrtszeit");
      this.intAdapter.toJson(writer, value_.getTimeToArrivalMinutes());
      writer.name("dialog_id");
      this.nullableStringAdapter.toJson(writer, value_.getDialogId());
      writer.name("fahrzeug_status");
      this.nullablePositionAdapter.toJson(writer, value_.getCarPosition());
      writer.name("fahrer_name");
      this.nullableStringAdapter.toJson(writer, value_.getDriverName());
      writer.name("fahrer_bild");
      this.nullableStringAdapter.toJson(writer, value_.getDriverImage());
      writer.name("kennzeichen");
      this.nullableStringAdapter.toJson(writer, value_.getLicensePlate());
      writer.name("fahrzeug_bild");
      this.nullableStringAdapter.toJson(writer, value_.getCarImage());
      writer.name("marketype");
      this.nullableStringAdapter.toJson(writer, value_.getMakeModel());
      writer.name("farbe");
      this.nullableStringAdapter.toJson(writer, value_.getCarColor());
      writer.name("gesamtbetrag");
      this.nullableDoubleAdapter.toJson(writer, value_.getPriceTotal());
      writer.name("waehrung");
      this.nullableStringAdapter.toJson(writer, value_.getCurrency());
      writer.name("rechnungspositionliste");
      this.nullableListOfInvoiceLineAdapter.toJson(writer, value_.getInvoices());
      writer.name("mehrwertsteuerliste");
      this.nullableListOfTaxLineAdapter.toJson(writer, value_.getMehrwertsteuerliste());
      writer.name("zahlungsmittelliste");
      this.nullableListOfPaymentInstrumentAdapter.toJson(writer, value_.getZahlungsmittelliste());
      writer.name("gutschein");
      this.nullablePaymentInstrumentAdapter.toJson(writer, value_.getGutschein());
      writer.name("map_icon");
      this.mapIconsAdapter.toJson(writer, value_.getMapIcons());
      writer.name("use_device_position");
      // This is the last member. endObject then closes the object opened at the start of the
      // method.
      this.booleanAdapter.toJson(writer, value_.getUseDevicePosition());
      writer.endObject();
    }
  }

  // Rethrows checked exceptions (reflection, I/O) without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Generics are erased, so this cast is not checked at run time. The original Throwable is
    // thrown as is.
    throw (T) thrown;
  }
}
