// Stands in for the app's backend: products (products.json), vehicles, price estimates, stations, schedules and orders.
package backend;

import static backend.Backend.Fail;
import static backend.Backend.copy;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.mapOf;
import static backend.Backend.num;
import static backend.Backend.round2;
import static backend.Backend.str;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class Orders {
    private static final List<String> STATES = Arrays.asList("VORGEMERKT", "WARTET_AUF_FREIGABE", "IN_BEARBEITUNG", "IN_ANFAHRT",
            "BEI_ABFAHRTADRESSE", "UNTERWEGS", "ERLEDIGT", "STORNO");
    private static final List<String> STATE_TEXT = Arrays.asList("Vorbestellt", "Wartet auf Freigabe", "Fahrzeug wird gesucht",
            "Fahrzeug ist unterwegs zu Ihnen", "Fahrzeug ist da", "Fahrt läuft", "Fahrt beendet", "Storniert");

    /** Stations farther than this from the address they are searched around are not offered. */
    private static final double STATION_REACH_KM = 50;

    private final Backend b;
    private final List<Object> products = list(map(Backend.resource("products.json")).get("products"));
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    Orders(Backend b) {
        this.b = b;
    }

    void routes() {
        b.on("GET", "products", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : productsAt(r.qd("lat", 0), r.qd("long", 0))) out.add(withPayment(map(copy(p.get("produkt"))), r.user));
            return out;
        });
        b.on("GET", "producthash", true, r -> {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> p : productsAt(r.qd("lat", 0), r.qd("long", 0))) ids.add(map(p.get("produkt")).get("id"));
            return mapOf("producthash", Integer.toHexString(ids.hashCode()), "productids", ids);
        });
        b.on("GET", "products/*", true, r -> {
            Map<String, Object> product = withPayment(map(copy(entry(r.seg(1)).get("produkt"))), r.user);
            fill(product, values(r.q("eingaben")));
            return product;
        });
        b.on("GET", "products/*/vehicles", true, r -> {
            Map<String, Object> e = entry(r.seg(1));
            Map<String, Object> start = address(e, values(r.q("eingaben")), "A");
            Map<String, Object> at = start != null ? start : map(e.get("gebiet"));
            List<Object> near = new ArrayList<>();
            for (Object o : list(e.get("fahrzeuge"))) {
                if (Places.distance(map(o), at) <= 10) near.add(mapOf("y", map(o).get("y"), "x", map(o).get("x"), "art", map(o).get("art"),
                        "text", map(o).get("text"), "id", map(o).get("id")));
            }
            near.sort(Comparator.comparingDouble(o -> Places.distance(map(o), at)));
            Integer minutes = near.isEmpty() ? null : minutes(Places.distance(map(near.get(0)), at) * 1.3);
            return mapOf("anfahrtszeit", minutes, "symbolliste", near);
        });
        b.on("GET", "products/*/estimates/distance", true, r -> {
            Map<String, Object> e = entry(r.seg(1));
            Map<String, Object> newOrder = map(Backend.parse(r.q("auftrag")));
            return estimate(e, list(newOrder.get("eingaben")));
        });
        b.on("GET", "products/*/stations", true, r -> {
            Map<String, Object> e = entry(r.seg(1));
            // the search text is a pattern in which % stands for any text (the app sends "%" + what was typed)
            Pattern text = Pattern.compile(Pattern.quote(r.q("eingabe") == null ? "" : r.q("eingabe")).replace("%", "\\E.*\\Q"),
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Map<String, Object> own = map(Backend.parse(orEmpty(r.q("Z".equals(r.q("type")) ? "destination_address" : "pickup_address"))));
            // without the side's own address, the stations are ordered from the pick-up address
            Map<String, Object> near = own.get("y") != null ? own : map(Backend.parse(orEmpty(r.q("pickup_address"))));
            List<Object> out = new ArrayList<>();
            for (Object o : list(e.get("haltestellen"))) {
                Map<String, Object> s = map(o);
                boolean inReach = near.get("y") == null || Places.distance(s, near) <= STATION_REACH_KM;
                if (inReach && text.matcher(str(s.get("name"))).find()) {
                    out.add(mapOf("id", s.get("id"), "name", s.get("name"), "label", s.get("label"), "y", s.get("y"), "x", s.get("x")));
                }
            }
            if (near.get("y") != null) out.sort(Comparator.comparingDouble(o -> Places.distance(map(o), near)));
            return out;
        });
        b.on("GET", "products/*/schedules", true, r -> {
            Map<String, Object> e = entry(r.seg(1));
            Map<String, Object> near = map(Backend.parse(orEmpty(r.q("Z".equals(r.q("type")) ? "destination_address" : "pickup_address"))));
            LocalDate date = r.q("date") == null ? LocalDate.now() : LocalDate.parse(r.q("date"));
            Map<String, Object> station = null;
            for (Object o : list(e.get("haltestellen"))) {
                Map<String, Object> s = map(o);
                boolean named = str(s.get("id")).equals(str(near.get("haltestellen_id")));
                if (named || station == null || near.get("y") != null && Places.distance(s, near) < Places.distance(station, near)) station = s;
                if (named) break;
            }
            List<Object> out = new ArrayList<>();
            if (station == null) return out;
            for (Object t : list(station.get("abfahrten"))) {
                LocalDateTime when = date.atTime(LocalTime.parse(str(t)));
                if (when.isAfter(LocalDateTime.now())) {
                    out.add(mapOf("zusatz_info", station.get("label"), "name", station.get("name"), "datum", when.format(Backend.TIME),
                            "id", station.get("id") + "@" + when.format(Backend.TIME)));
                }
            }
            return out;
        });
        b.on("POST", "orders", false, r -> create(r.me(), r.map()));
        b.on("GET", "orders/*", false, r -> order(r.me(), r.seg(1)));
        b.on("GET", "orders", false, r -> listOrders(r.me(), r.q("state"), (int) r.qd("year", 0), (int) r.qd("month", 0), (int) r.qd("min_entry_count", 0)));
        b.on("PATCH", "orders/*", false, r -> {
            Map<String, Object> order = order(r.me(), r.seg(1));
            update(r.me(), order, list(r.map().get("eingaben")));
            return null;
        });
        b.on("DELETE", "orders/*", false, r -> {
            Map<String, Object> order = order(r.me(), r.seg(1));
            String state = str(order.get("status_nummer"));
            if (state.equals("ERLEDIGT") || state.equals("STORNO")) {
                // a past ride is deleted from the history
                orders.remove(str(order.get("id")));
                return null;
            }
            if (state.equals("UNTERWEGS")) {
                throw new Fail(409, "Diese Fahrt kann nicht mehr storniert werden.");
            }
            setState(str(order.get("id")), "STORNO");
            return null;
        });
    }

    // ---- products ----

    private List<Map<String, Object>> productsAt(double lat, double lon) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : products) {
            Map<String, Object> area = map(map(o).get("gebiet"));
            if (Backend.km(lat, lon, num(area.get("y"), 0), num(area.get("x"), 0)) <= num(area.get("radius_km"), 0)) out.add(map(o));
        }
        return out;
    }

    private Map<String, Object> entry(String productId) {
        for (Object o : products) {
            if (productId.equals(str(map(map(o).get("produkt")).get("id")))) return map(o);
        }
        throw new Fail(404, "Dieses Produkt gibt es nicht.");
    }

    /** Option values sent as JSON in a query parameter. */
    private static List<Object> values(String json) {
        return json == null || json.isEmpty() ? new ArrayList<>() : list(Backend.parse(json));
    }

    private static String orEmpty(String json) {
        return json == null || json.isEmpty() ? "{}" : json;
    }

    /** The product's "Payment" options filled in with the account's methods, or left out when it has none. */
    private Map<String, Object> withPayment(Map<String, Object> product, Map<String, Object> user) {
        for (String group : new String[] {"optionen_startseite", "optionen_weitere", "optionen"}) {
            List<Object> options = list(product.get(group));
            for (int i = options.size() - 1; i >= 0; i--) {
                if (!"Payment".equals(map(options.get(i)).get("typ"))) continue;
                Map<String, Object> payment = b.payments.orderOption(user, map(options.get(i)));
                if (payment == null) options.remove(i); else options.set(i, payment);
            }
        }
        return product;
    }

    /** Writes each given value into the option of the same id (a payment method's id as the option's method). */
    private static void fill(Map<String, Object> product, List<Object> values) {
        for (Object v : values) {
            for (String group : new String[] {"optionen_startseite", "optionen_weitere", "optionen"}) {
                for (Object option : list(product.get(group))) {
                    Object wert = "Payment".equals(map(option).get("typ")) && map(v).get("wert") instanceof String
                            ? mapOf("paymentmethod_id", map(v).get("wert")) : map(v).get("wert");
                    if (str(map(option).get("id")).equals(str(map(v).get("id")))) map(option).put("wert", wert);
                }
            }
        }
    }

    private static List<Object> options(Map<String, Object> entry) {
        List<Object> all = new ArrayList<>(list(map(entry.get("produkt")).get("optionen_startseite")));
        all.addAll(list(map(entry.get("produkt")).get("optionen_weitere")));
        return all;
    }

    /** The address value for the option of the given kind (A = pick-up, Z = destination). */
    private static Map<String, Object> address(Map<String, Object> entry, List<Object> values, String kind) {
        for (Object option : options(entry)) {
            Map<String, Object> o = map(option);
            if (!"Address".equals(o.get("typ")) || !kind.equals(o.get("adress_art"))) continue;
            for (Object v : values) {
                Map<String, Object> wert = map(map(v).get("wert"));
                if (str(o.get("id")).equals(str(map(v).get("id"))) && wert.get("y") != null) return wert;
            }
        }
        return null;
    }

    private static String dateValue(Map<String, Object> entry, List<Object> values) {
        for (Object option : options(entry)) {
            if (!"Date".equals(map(option).get("typ"))) continue;
            for (Object v : values) {
                if (str(map(option).get("id")).equals(str(map(v).get("id"))) && map(v).get("wert") != null) return str(map(v).get("wert"));
            }
        }
        return null;
    }

    private static int minutes(double roadKm) {
        return Math.max(1, (int) Math.ceil(roadKm / 30 * 60));
    }

    private static double price(Map<String, Object> entry, double roadKm) {
        Map<String, Object> t = map(entry.get("tarif"));
        return round2(Math.max(num(t.get("mindestpreis"), 0), num(t.get("grundpreis"), 0) + roadKm * num(t.get("km"), 0) + minutes(roadKm) * num(t.get("minute"), 0)));
    }

    private Map<String, Object> estimate(Map<String, Object> entry, List<Object> values) {
        Map<String, Object> from = address(entry, values, "A");
        Map<String, Object> to = address(entry, values, "Z");
        if (from == null || to == null) throw new Fail(400, "Für eine Preisauskunft brauchen wir Abhol- und Zieladresse.");
        double road = round2(Places.distance(from, to) * 1.3);
        double amount = price(entry, road);
        return mapOf("preis_betrag", amount, "preis_min_betrag", round2(amount * 0.9), "preis_max_betrag", round2(amount * 1.15),
                "preis_typ", map(entry.get("tarif")).get("preis_typ"), "hinweistext", "Richtpreis laut Taxitarif", "preis_waehrung", "EUR",
                "fahrtstrecke", road, "fahrzeit", minutes(road));
    }

    // ---- orders ----

    private Map<String, Object> create(Map<String, Object> user, Map<String, Object> in) {
        Map<String, Object> entry = entry(str(in.get("product_id")));
        Map<String, Object> product = map(entry.get("produkt"));
        if (!"MOEGLICH".equals(product.get("modus"))) throw new Fail(400, "Dieses Produkt kann nicht in der App bestellt werden.");
        List<Object> values = list(in.get("eingaben"));
        for (Object option : options(entry)) {
            Map<String, Object> o = map(option);
            if (!Boolean.TRUE.equals(o.get("pflicht"))) continue;
            boolean given = false;
            for (Object v : values) given |= str(o.get("id")).equals(str(map(v).get("id"))) && map(v).get("wert") != null;
            if (!given) throw new Fail(400, "Bitte geben Sie \"" + o.get("titel") + "\" an.");
        }
        String id = b.nextId();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("_user", user.get("id"));
        order.put("_product", product.get("id"));
        order.put("_created", Backend.now());
        order.put("auftragsart_name", product.get("titel"));
        order.put("fahrtkunde_name", ((user.get("vorname") == null ? "" : user.get("vorname") + " ") + (user.get("name") == null ? "" : user.get("name"))).trim());
        order.put("support_id", "S" + id);
        order.put("zentrale_name", b.config.get("dispatch_center"));
        order.put("telefon_kundenservice", product.get("servicetelefonnummer"));
        order.put("produkt_farbe", product.get("produkt_farbe"));
        order.put("produkt_icon", product.get("produkt_icon"));
        order.put("map_icon", product.get("map_icon"));
        order.put("route_einblenden", true);
        order.put("zeige_checkout", false);
        order.put("zeige_bewerten", false);
        // nothing here is paid ahead: a pre-order asks for no prepayment
        order.put("zeige_prepay", false);
        order.put("intervall", b.pollSeconds);
        order.put("intervall_restfahrzeit", "30");
        order.put("use_device_position", false);
        order.put("waehrung", "EUR");
        order.put("deeplink_app_id", in.get("deeplink_app_id"));
        order.put("optionen", options(entry));
        order.put("optionen", copy(order.get("optionen")));
        withPayment(order, user);
        list(order.get("optionen")).add(mapOf("typ", "Storno", "id", "storno", "reload", false, "readonly", false, "pflicht", false,
                "titel", "Stornieren", "view", "Standard", "storno_gruende", List.of(
                        mapOf("id", "plan", "titel", "Pläne geändert", "freitext_eingabe", false),
                        mapOf("id", "other", "titel", "Anderer Grund", "freitext_eingabe", true))));
        order.put("_values", new ArrayList<>());
        update(user, order, values);
        String termin = str(order.get("termin"));
        // with no time chosen the app still sends one, the date option's next 5-minute step from now: up to five minutes on is a ride for now
        boolean later = termin != null && LocalDateTime.parse(termin).isAfter(LocalDateTime.now().plusMinutes(5));
        order.put("status_nummer", later ? "VORGEMERKT" : "IN_BEARBEITUNG");
        order.put("terminart", later ? "ABFAHRT_TERMIN" : "SOFORT_BESTELLUNG");
        if (termin == null) order.put("termin", order.get("_created"));
        describe(order);
        orders.put(id, order);
        return order;
    }

    /** Merges option values into the order and recomputes addresses, time, distance and price. */
    private void update(Map<String, Object> user, Map<String, Object> order, List<Object> values) {
        Map<String, Object> entry = entry(str(order.get("_product")));
        List<Object> all = list(order.get("_values"));
        for (Object v : values) {
            // the chosen payment method must be one of the account's
            for (Object o : list(order.get("optionen"))) {
                if ("Payment".equals(map(o).get("typ")) && str(map(o).get("id")).equals(str(map(v).get("id")))) b.payments.checkChosen(user, str(map(v).get("wert")));
            }
            all.removeIf(old -> str(map(old).get("id")).equals(str(map(v).get("id"))));
            all.add(v);
            Map<String, Object> wert = map(map(v).get("wert"));
            if (wert.containsKey("aktiv") && order.get("_driver") != null) favourite(user, order, Boolean.TRUE.equals(wert.get("aktiv")), wert.get("label"));
            if (wert.containsKey("nachricht_id") || wert.containsKey("nachrichten_text")) list(order.computeIfAbsent("_messages", k -> new ArrayList<>())).add(wert);
            if (wert.containsKey("kriterium_id")) {
                list(order.computeIfAbsent("_ratings", k -> new ArrayList<>())).removeIf(old -> str(map(old).get("kriterium_id")).equals(str(wert.get("kriterium_id"))));
                list(order.get("_ratings")).add(wert);
            }
            if (wert.containsKey("stornogrund_id")) {
                if (STATES.indexOf(str(order.get("status_nummer"))) >= STATES.indexOf("UNTERWEGS")) throw new Fail(409, "Diese Fahrt kann nicht mehr storniert werden.");
                order.put("_storno_reason", wert);
                setState(str(order.get("id")), "STORNO");
            }
        }
        Map<String, Object> holder = mapOf("optionen", order.get("optionen"));
        fill(holder, all);
        Map<String, Object> from = address(entry, all, "A");
        Map<String, Object> to = address(entry, all, "Z");
        if (from != null) order.put("abfahrt_adresse", from);
        if (to != null) order.put("ziel_adresse", to);
        String termin = dateValue(entry, all);
        if (termin != null) order.put("termin", termin);
        double road = from == null || to == null ? 0 : round2(Places.distance(from, to) * 1.3);
        order.put("gefahrene_kilometer", road);
        order.put("fahrtdauer", road == 0 ? 0 : minutes(road));
        order.put("_price", road == 0 ? num(map(entry.get("tarif")).get("grundpreis"), 0) : price(entry, road));
        order.put("anzeigetext", from == null ? null : Places.oneLine(from) + (to == null ? "" : " → " + Places.oneLine(to)));
        order.put("anfahrtszeit", nearestVehicle(entry, order) == null ? 0 : minutes(Places.distance(nearestVehicle(entry, order), map(order.get("abfahrt_adresse"))) * 1.3));
    }

    private Map<String, Object> nearestVehicle(Map<String, Object> entry, Map<String, Object> order) {
        Map<String, Object> start = map(order.get("abfahrt_adresse"));
        Map<String, Object> best = null;
        for (Object o : list(entry.get("fahrzeuge"))) {
            if (start.get("y") != null && (best == null || Places.distance(map(o), start) < Places.distance(best, start))) best = map(o);
        }
        return best;
    }

    private void favourite(Map<String, Object> user, Map<String, Object> order, boolean on, Object label) {
        Map<String, Object> driver = map(order.get("_driver"));
        List<Object> drivers = Backend.listOf(user, "drivers");
        drivers.removeIf(d -> str(map(d).get("id")).equals(str(driver.get("id"))));
        if (on) {
            drivers.add(mapOf("id", driver.get("id"), "name", driver.get("fahrer"), "fahrer_bild", driver.get("bild"),
                    "zentrale", b.config.get("dispatch_center"), "label", label, "stadt", map(order.get("abfahrt_adresse")).get("ort_name")));
        }
    }

    void setState(String orderId, String state) {
        Map<String, Object> order = orders.get(orderId);
        if (order == null) throw new Fail(404, "Diese Fahrt gibt es nicht.");
        if (!STATES.contains(state)) throw new IllegalArgumentException("unknown order state " + state);
        order.put("status_nummer", state);
        Map<String, Object> entry = entry(str(order.get("_product")));
        if (Arrays.asList("IN_ANFAHRT", "BEI_ABFAHRTADRESSE", "UNTERWEGS", "ERLEDIGT").contains(state) && order.get("_driver") == null) {
            Map<String, Object> v = nearestVehicle(entry, order);
            if (v != null) {
                order.put("_driver", v);
                order.put("fahrer_name", v.get("fahrer"));
                order.put("fahrer_bild", v.get("bild"));
                order.put("kennzeichen", v.get("text"));
                order.put("marketype", v.get("marke"));
                order.put("farbe", v.get("farbe"));
                // with a driver the customer can call the driver or the dispatch centre, or send a message
                list(order.get("optionen")).add(mapOf("typ", "Kontakt", "id", "kontakt", "reload", false, "readonly", false,
                        "pflicht", false, "titel", "Kontakt", "view", "Standard", "telefon_fahrer", v.get("telefon"),
                        "telefon_zentrale", map(entry.get("produkt")).get("servicetelefonnummer"), "nachricht", true, "freitext_eingabe", true,
                        "vordefinierte_nachrichten", List.of(mapOf("id", "wait", "titel", "Bitte kurz warten"),
                                mapOf("id", "outside", "titel", "Ich warte vor dem Eingang"))));
            }
        }
        Map<String, Object> v = map(order.get("_driver"));
        Map<String, Object> start = map(order.get("abfahrt_adresse"));
        if (state.equals("IN_ANFAHRT") && v.get("y") != null) {
            order.put("fahrzeug_status", mapOf("y", v.get("y"), "x", v.get("x"), "timestamp", Backend.now(), "connection", true));
        } else if (state.equals("BEI_ABFAHRTADRESSE") || state.equals("UNTERWEGS")) {
            order.put("fahrzeug_status", mapOf("y", start.get("y"), "x", start.get("x"), "timestamp", Backend.now(), "connection", true));
            order.put("anfahrtszeit", 0);
        }
        if (state.equals("UNTERWEGS")) {
            // during the ride the card offers to rate the app in the store
            list(order.get("optionen")).add(mapOf("typ", "AppBewerten", "id", "app_bewerten", "reload", false, "readonly", false,
                    "pflicht", false, "titel", "App bewerten", "view", "Standard"));
        }
        if (state.equals("ERLEDIGT")) {
            double gross = num(order.get("_price"), 0);
            double net = round2(gross / 1.1);
            order.put("abgeschlossen", Backend.now());
            order.put("gesamtbetrag", gross);
            order.put("zeige_bewerten", true);
            order.put("zeige_checkout", true);
            order.put("fahrzeug_status", null);
            order.put("rechnungspositionliste", List.of(mapOf("titel", order.get("auftragsart_name"), "nettobetrag", net, "mwst_satz", 10, "bruttobetrag", gross)));
            order.put("mehrwertsteuerliste", List.of(mapOf("mwst_satz", 10, "betrag", round2(gross - net))));
            // a finished ride offers its invoice and its driver as a favourite
            list(order.get("optionen")).add(mapOf("typ", "QuittungAnfordern", "id", "quittung", "reload", false, "readonly", false,
                    "pflicht", false, "titel", "Rechnung anfordern", "view", "Standard"));
            list(order.get("optionen")).add(mapOf("typ", "Stammfahrer", "id", "stammfahrer", "reload", false, "readonly", false,
                    "pflicht", false, "titel", "Stammfahrer", "view", "Standard", "wert", mapOf("label", "", "aktiv", false)));
            List<Object> reasons = List.of(mapOf("id", "late", "titel", "Zu spät", "freitext_eingabe", false),
                    mapOf("id", "text", "titel", "Anderes", "freitext_eingabe", true));
            list(order.get("optionen")).add(mapOf("typ", "Bewerten", "id", "bewerten", "reload", false, "readonly", false,
                    "pflicht", false, "titel", "Bewerten", "view", "Standard", "text", "Wie war Ihre Fahrt?", "kriterien", List.of(
                            mapOf("id", "fahrer", "titel", "Fahrer", "icon", "icon-driver", "wert", 0, "negativ_gruende", reasons),
                            mapOf("id", "fahrzeug", "titel", "Fahrzeug", "icon", "icon-car", "wert", 0, "negativ_gruende", reasons))));
        }
        if (state.equals("ERLEDIGT") || state.equals("STORNO")) {
            list(order.get("optionen")).removeIf(o -> "Storno".equals(map(o).get("typ")));
        }
        if (state.equals("STORNO")) {
            order.put("fahrzeug_status", null);
            order.put("abgeschlossen", Backend.now());
        }
        describe(order);
    }

    private static void describe(Map<String, Object> order) {
        int i = STATES.indexOf(str(order.get("status_nummer")));
        order.put("status", STATE_TEXT.get(i));
        order.put("status_beschreibung", STATE_TEXT.get(i));
    }

    /** A paid ride no longer asks for the checkout. */
    void paid(String code) {
        Map<String, Object> order = byPairingCode(code);
        order.put("_paid", true);
        order.put("zeige_checkout", false);
    }

    Object field(String orderId, String field) {
        return orders.containsKey(orderId) ? orders.get(orderId).get(field) : null;
    }

    void dialogFor(String orderId, String dialogId) {
        if (orders.containsKey(orderId)) orders.get(orderId).put("dialog_id", dialogId);
    }

    /** An order of the product from the pickup address, as POST orders makes it, driven to its end; returns its id. */
    String finishedRide(Map<String, Object> user, String productId, Map<String, Object> from) {
        Map<String, Object> order = create(user, mapOf("product_id", productId, "eingaben",
                List.of(mapOf("id", "A-ADR", "typ", "Address", "wert", from))));
        setState(str(order.get("id")), "ERLEDIGT");
        return str(order.get("id"));
    }

    /** A finished order that is not yet paid, for payment processes paired by its support id. */
    Map<String, Object> byPairingCode(String code) {
        for (Map<String, Object> o : orders.values()) {
            if (code.equalsIgnoreCase(str(o.get("support_id"))) || code.equals(str(o.get("id")))) return o;
        }
        return null;
    }

    private Map<String, Object> order(Map<String, Object> user, String id) {
        Map<String, Object> order = orders.get(id);
        if (order == null || !str(order.get("_user")).equals(str(user.get("id")))) throw new Fail(404, "Diese Fahrt gibt es nicht.");
        return order;
    }

    /** AKTUELL = running, VORBESTELLUNG = booked ahead, ERLEDIGT = finished or cancelled; by month, newest first. */
    private List<Object> listOrders(Map<String, Object> user, String state, int year, int month, int minEntries) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (!str(o.get("_user")).equals(str(user.get("id")))) continue;
            String s = str(o.get("status_nummer"));
            boolean done = s.equals("ERLEDIGT") || s.equals("STORNO");
            boolean match = state == null || state.isEmpty();
            // the state may name several, separated by '|'
            for (String one : state == null ? new String[0] : state.split("\\|")) {
                match |= one.equals("ERLEDIGT") && done
                        || one.equals("VORBESTELLUNG") && s.equals("VORGEMERKT")
                        || one.equals("AKTUELL") && !done && !s.equals("VORGEMERKT")
                        || one.equals(s);
            }
            if (match) mine.add(o);
        }
        mine.sort(Comparator.comparing((Map<String, Object> o) -> str(o.get("termin"))).reversed());
        if (year <= 0 || month <= 0) return new ArrayList<>(mine);
        List<Object> out = new ArrayList<>();
        String lastMonth = null;
        String limit = String.format("%04d-%02d", year, month);
        for (Map<String, Object> o : mine) {
            String m = str(o.get("termin")).substring(0, 7);
            if (m.compareTo(limit) > 0) continue;
            if (!m.equals(limit) && out.size() >= minEntries && !m.equals(lastMonth)) break;
            out.add(o);
            lastMonth = m;
        }
        return out;
    }
}
