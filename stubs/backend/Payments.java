// Stands in for the app's backend: payment method types (lists.json), payment methods, settings, processes, payments, balance.
package backend;

import static backend.Backend.Fail;
import static backend.Backend.copy;
import static backend.Backend.list;
import static backend.Backend.listOf;
import static backend.Backend.map;
import static backend.Backend.mapOf;
import static backend.Backend.num;
import static backend.Backend.round2;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Payments {
    private final Backend b;
    private final Map<String, Map<String, Object>> processes = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
    /** Request ids the payer confirmed on a redirect ("URL") type's merchant page. */
    final Set<String> confirmed = new HashSet<>();

    Payments(Backend b) {
        this.b = b;
    }

    private Map<String, Object> types() {
        return map(b.extras.lists.get("paymentMethodTypes"));
    }

    void routes() {
        b.on("GET", "paymentMethodTypes", true, r -> types());
        b.on("GET", "onlinebanking/form", true, this::merchantPage);
        b.on("GET", "paymentMethods", false, r -> mapOf("anzeige", null, "zahlungsmittel", methods(r.me()), "gutscheine", new ArrayList<>(),
                "abrechnungsart_auswahl", types().get("abrechnungsart_auswahl")));
        b.on("GET", "paymentMethods/*", false, r -> "REQUEST_ID".equals(r.q("type")) ? byRequest(r.me(), r.seg(1)) : method(r.me(), r.seg(1)));
        b.on("POST", "paymentMethods", false, r -> add(r.me(), r.map()));
        b.on("PATCH", "paymentMethods/*", false, r -> {
            Map<String, Object> m = method(r.me(), r.seg(1));
            Map<String, Object> in = r.map();
            if (in.get("abrechnungsart") != null) m.put("abrechnungsart", in.get("abrechnungsart"));
            if (in.get("eingabe") != null) {
                m.put("_eingabe", in.get("eingabe"));
                m.put("text", label(in));
            }
            return mapOf("zahlungsmittel", m, "anzeigetext", m.get("titel") + " wurde geändert.");
        });
        b.on("DELETE", "paymentMethods/*", false, r -> {
            Map<String, Object> m = method(r.me(), r.seg(1));
            methods(r.me()).remove(m);
            if (str(m.get("id")).equals(str(settings(r.me()).get("zahlungsmittel_id")))) settings(r.me()).put("zahlungsmittel_id", "");
            return null;
        });
        b.on("GET", "paymentMethods/*/balance", false, r -> {
            Map<String, Object> m = method(r.me(), r.seg(1));
            return mapOf("balance_info", String.format(Locale.GERMANY, "%.2f %s", num(m.get("_balance"), 0), m.get("waehrung")));
        });
        b.on("GET", "users/me/paymentSettings", false, r -> settings(r.me()));
        b.on("PATCH", "users/me/paymentSettings", false, r -> {
            Map<String, Object> in = r.map();
            String chosen = str(in.get("zahlungsmittel_id"));
            if (chosen != null && !chosen.isEmpty()) method(r.me(), chosen);
            settings(r.me()).putAll(in);
            for (Object m : methods(r.me())) map(m).put("ausgewaehlt", str(map(m).get("id")).equals(chosen));
            return null;
        });
        b.on("POST", "paymentProcesses", false, r -> {
            String id = "PP" + b.nextId();
            processes.put(id, mapOf("_user", r.me().get("id"), "_status", "SUCHE_ZAHLUNG", "titel", "Bezahlen", "text",
                    "Geben Sie den Code ein, den Ihnen der Fahrer zeigt.", "gesamtbetrag", 0.0, "waehrung", "EUR", "trinkgeld_moeglich", true,
                    "zahlung_sofort_starten", false));
            return mapOf("id", id, "anzeige", "Zahlung gestartet");
        });
        b.on("GET", "paymentProcesses/*", false, r -> process(r.me(), r.seg(1)));
        b.on("PATCH", "paymentProcesses/*", false, r -> {
            Map<String, Object> p = process(r.me(), r.seg(1));
            String code = str(r.map().get("code"));
            Map<String, Object> order = code == null ? null : b.orders.byPairingCode(code.trim());
            if (order == null || order.get("gesamtbetrag") == null || order.get("_paid") != null) {
                p.put("_status", "KEINE_ZAHLUNG_GEFUNDEN");
                throw new Fail(404, "Zu diesem Code gibt es keine offene Zahlung.");
            }
            p.put("_status", "ZAHLUNG_GEFUNDEN");
            p.put("_order", order.get("id"));
            p.put("gesamtbetrag", order.get("gesamtbetrag"));
            p.put("produktbeschreibung", order.get("anzeigetext"));
            return process(r.me(), r.seg(1));
        });
        b.on("GET", "paymentProcesses/*/state", false, r -> {
            Map<String, Object> p = process(r.me(), r.seg(1));
            String s = str(p.get("_status"));
            return mapOf("status", s, "titel", stateText(s), "text", stateText(s), "refresh_intervall", s.equals("ZAHLUNG_TRANSAKTION") ? 2 : 0);
        });
        b.on("GET", "paymentProcesses/*/paymentMethods", false, r -> {
            process(r.me(), r.seg(1));
            List<Object> usable = new ArrayList<>();
            for (Object m : methods(r.me())) {
                // the checkout asks for no further input unless the method's form has fields
                if (Boolean.TRUE.equals(map(m).get("aktiv"))) usable.add(withInput(map(m)));
            }
            return mapOf("zahlungsmittel", usable, "gutscheine", new ArrayList<>());
        });
        b.on("DELETE", "paymentProcesses/*", false, r -> {
            Map<String, Object> p = process(r.me(), r.seg(1));
            if (!"ZAHLUNG_DURCHGEFUEHRT".equals(p.get("_status"))) p.put("_status", "ZAHLUNG_ABGEBROCHEN");
            return null;
        });
        b.on("POST", "payments", false, r -> pay(r.me(), r.map()));
        b.on("GET", "payments/*", false, r -> {
            Map<String, Object> pay = payments.get(r.seg(1));
            if (pay == null || !str(pay.get("_user")).equals(str(r.me().get("id")))) throw new Fail(404, "Diese Zahlung gibt es nicht.");
            return pay;
        });
    }

    /**
     * A product's "Payment" option filled in for this account: its active methods, the default one (or the first) chosen;
     * null (no such option) for a guest or an account without methods.
     */
    Map<String, Object> orderOption(Map<String, Object> user, Map<String, Object> option) {
        if (user == null) return null;
        List<Object> usable = new ArrayList<>();
        for (Object m : methods(user)) if (Boolean.TRUE.equals(map(m).get("aktiv"))) usable.add(copy(m));
        if (usable.isEmpty()) return null;
        String chosen = str(map(usable.get(0)).get("id"));
        for (Object m : usable) if (str(map(m).get("id")).equals(str(settings(user).get("zahlungsmittel_id")))) chosen = str(map(m).get("id"));
        Map<String, Object> out = map(copy(option));
        out.put("zahlungsmittel", usable);
        out.put("wert", mapOf("paymentmethod_id", chosen));
        return out;
    }

    /** An order's payment value names one of the account's methods. */
    void checkChosen(Map<String, Object> user, String methodId) {
        method(user, methodId);
    }

    /** Adds a method of the type that the request names, its required input checked. */
    private Map<String, Object> add(Map<String, Object> user, Map<String, Object> in) {
        Map<String, Object> type = null;
        for (Object t : list(types().get("zahlungsmittelartliste"))) {
            if (str(map(t).get("id")).equals(str(in.get("paymentmethodtype_id")))) type = map(t);
        }
        if (type == null) throw new Fail(400, "Diese Zahlungsart gibt es nicht.");
        if (Boolean.FALSE.equals(type.get("aktiv"))) throw new Fail(400, str(type.get("inaktiv_begruendung")));
        checkInput(type, in);
        boolean first = methods(user).isEmpty();
        Map<String, Object> m = mapOf("id", "PM" + b.nextId(), "aktiv", true, "icon", type.get("icon"), "titel", type.get("titel"),
                "text", label(in), "abrechnungsart", in.get("abrechnungsart"), "typ", type.get("typ"), "fixbetrag", 0.0, "waehrung", "EUR",
                "abrechnungsart_anzeigen", Boolean.TRUE.equals(type.get("abrechnungsart_anzeigen")), "ausgewaehlt", first,
                "guthabenabfrage_moeglich", "GUTHABEN".equals(type.get("typ")), "_balance", 0.0, "_eingabe", in.get("eingabe"));
        // a card through Braintree carries the merchant's client id, with which the checkout asks Braintree for the nonce
        if ("BRAINTREE".equals(type.get("typ"))) {
            m.put("clientid", map(map(type.get("merchant")).get("production")).get("clientid"));
            m.put("use_3d_secure", Boolean.TRUE.equals(map(type.get("merchant")).get("use_3d_secure")));
        }
        listOf(user, "payment_methods").add(m);
        if (first) settings(user).put("zahlungsmittel_id", m.get("id"));
        return mapOf("zahlungsmittel", m, "anzeigetext", type.get("titel") + " wurde hinzugefügt.");
    }

    /** The card provider's form took a card under this request id (as the add-method page does): the method is added and found by the id. */
    void cardFormSubmitted(Map<String, Object> user, String requestId, String typeId, String number, String expiry) {
        addUnderRequest(user, requestId, mapOf("paymentmethodtype_id", typeId, "eingabe", mapOf("feldliste",
                List.of(mapOf("id", "kartennummer", "wert", number), mapOf("id", "ablaufdatum", "wert", expiry)))));
    }

    /** A method added on a provider's page, found afterwards by the request id the app opened the page with. */
    private void addUnderRequest(Map<String, Object> user, String requestId, Map<String, Object> in) {
        map(add(user, in).get("zahlungsmittel")).put("_request_id", requestId);
    }

    /** The redirect type's merchant page: once confirmed, the method is added under the request id; back to the app with OK, else NOTOK. */
    private Object merchantPage(Backend.Req r) {
        String requestId = r.q("request_id");
        String token = r.q("mbapptoken") != null ? r.q("mbapptoken") : b.sessionOf(r.q("mbaccount"));
        Map<String, Object> user = b.users.get(b.tokens.get(token));
        if (user == null || !confirmed.remove(requestId)) return new Backend.Redirect("t4me://payment", mapOf("status", "NOTOK", "request_id", requestId));
        addUnderRequest(user, requestId, mapOf("paymentmethodtype_id", r.q("payment_method_type_id")));
        return new Backend.Redirect("t4me://payment", mapOf("status", "OK", "request_id", requestId));
    }

    private static Map<String, Object> byRequest(Map<String, Object> user, String requestId) {
        for (Object m : methods(user)) {
            if (requestId.equals(map(m).get("_request_id"))) return map(m);
        }
        throw new Fail(404, "Zu dieser Anfrage gibt es kein Zahlungsmittel.");
    }

    private Object pay(Map<String, Object> user, Map<String, Object> in) {
        String processId = str(in.get("payment_process_id"));
        Map<String, Object> p = process(user, processId);
        if (!"ZAHLUNG_GEFUNDEN".equals(p.get("_status"))) throw new Fail(409, "Für diesen Vorgang ist keine Zahlung offen.");
        double due = num(p.get("gesamtbetrag"), 0) + num(in.get("trinkgeld_betrag"), 0);
        double paid = 0;
        for (Object part : list(in.get("zahlungsmittelliste"))) {
            Map<String, Object> m = method(user, str(map(part).get("id")));
            double amount = num(map(part).get("betrag"), 0);
            // Only the presence of the card part's authorization_key is checked, and this stub
            // never sends it to Braintree. A real Braintree transaction goes through only after
            // Braintree's gateway accepts the payment method nonce.
            if ("BRAINTREE".equals(m.get("typ")) && str(map(part).get("authorization_key")) == null) throw new Fail(402, "Die Kartenzahlung wurde nicht bestätigt.");
            if ("GUTHABEN".equals(m.get("typ"))) {
                if (num(m.get("_balance"), 0) < amount) throw new Fail(402, "Das Guthaben reicht nicht aus.");
                m.put("_balance", round2(num(m.get("_balance"), 0) - amount));
            }
            paid += amount;
        }
        double rest = round2(due - paid);
        p.put("_status", rest > 0.005 ? "ZAHLUNG_FEHLGESCHLAGEN" : "ZAHLUNG_DURCHGEFUEHRT");
        if (rest <= 0.005 && p.get("_order") != null) b.orders.paid(str(p.get("_order")));
        Map<String, Object> result = mapOf("_user", user.get("id"), "id", processId, "zeitpunkt", Backend.now(), "gesamtbetrag", round2(paid),
                "waehrung", p.get("waehrung"), "terminal", b.config.get("dispatch_center"), "abrechnungsfirma", b.config.get("dispatch_center"),
                "produktbeschreibung", p.get("produktbeschreibung"), "order_id", p.get("_order"));
        if (rest > 0.005) result.put("restbetrag", mapOf("betrag", rest, "titel", "Offener Betrag", "text", "Es ist noch ein Betrag offen."));
        payments.put(processId, result);
        return null;
    }

    private static String stateText(String s) {
        switch (s) {
            case "ZAHLUNG_GEFUNDEN": return "Zahlung gefunden";
            case "KEINE_ZAHLUNG_GEFUNDEN": return "Keine Zahlung gefunden";
            case "ZAHLUNG_DURCHGEFUEHRT": return "Zahlung durchgeführt";
            case "ZAHLUNG_FEHLGESCHLAGEN": return "Zahlung fehlgeschlagen";
            case "ZAHLUNG_ABGEBROCHEN": return "Zahlung abgebrochen";
            default: return "Zahlung wird gesucht";
        }
    }

    /** Required fields of the type's form need a value; Braintree needs the nonce of its Drop-in. */
    private static void checkInput(Map<String, Object> type, Map<String, Object> in) {
        // a customer card read from its QR code needs no typed fields
        if ("KUNDENKARTE_QRCODE".equals(type.get("typ")) && str(in.get("qrcode")) != null) return;
        for (Object f : list(map(type.get("eingabe")).get("feldliste"))) {
            Map<String, Object> field = map(f);
            String value = null;
            for (Object v : list(map(in.get("eingabe")).get("feldliste"))) {
                if (str(field.get("id")).equals(str(map(v).get("id")))) value = str(map(v).get("wert"));
            }
            if (Boolean.TRUE.equals(field.get("pflicht")) && (value == null || value.trim().isEmpty())) throw new Fail(400, field.get("titel") + " fehlt.");
        }
        // Only the presence of authorizationkey is checked, and nothing is vaulted with Braintree.
        // With Braintree's server SDK, creating a payment method from a nonce fails if the nonce
        // is invalid or already used.
        if ("BRAINTREE".equals(type.get("typ")) && str(in.get("authorizationkey")) == null) throw new Fail(400, "Die Zahlungsdaten fehlen.");
    }

    private static Map<String, Object> withInput(Map<String, Object> method) {
        Map<String, Object> out = new LinkedHashMap<>(method);
        out.putIfAbsent("eingabe", mapOf("anzeigetext", null, "feldliste", new ArrayList<>()));
        return out;
    }

    /** A short text for a method from its input fields (e.g. the last digits of a card number). */
    private static String label(Map<String, Object> in) {
        String code = str(in.get("qrcode"));
        if (code != null && code.length() >= 4) return "•••• " + code.substring(code.length() - 4);
        for (Object f : list(map(in.get("eingabe")).get("feldliste"))) {
            String v = str(map(f).get("wert"));
            if (v != null && v.length() >= 4) return "•••• " + v.substring(v.length() - 4);
        }
        return null;
    }

    private static List<Object> methods(Map<String, Object> user) {
        return listOf(user, "payment_methods");
    }

    private static Map<String, Object> method(Map<String, Object> user, String id) {
        for (Object m : methods(user)) {
            if (str(map(m).get("id")).equals(id)) return map(m);
        }
        throw new Fail(404, "Dieses Zahlungsmittel gibt es nicht.");
    }

    private static Map<String, Object> settings(Map<String, Object> user) {
        return map(user.computeIfAbsent("_payment_settings", k -> mapOf("trinkgeldprozentliste", List.of(0, 5, 10, 15),
                "trinkgeldprozent", 0, "zahlungsmittel_id", "", "aufrunden", false)));
    }

    private Map<String, Object> process(Map<String, Object> user, String id) {
        Map<String, Object> p = processes.get(id);
        if (p == null || !str(p.get("_user")).equals(str(user.get("id")))) throw new Fail(404, "Diesen Zahlungsvorgang gibt es nicht.");
        p.put("settings", copy(settings(user)));
        return p;
    }
}
