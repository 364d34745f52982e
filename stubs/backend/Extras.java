// Stands in for the app's backend: server dialogs, help topics, favourite drivers, business cost centers, fixed lists.
package backend;

import static backend.Backend.Fail;
import static backend.Backend.contains;
import static backend.Backend.list;
import static backend.Backend.listOf;
import static backend.Backend.map;
import static backend.Backend.mapOf;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Extras {
    private final Backend b;
    final Map<String, Object> lists = map(Backend.resource("lists.json"));
    private final Map<String, Map<String, Object>> dialogs = new LinkedHashMap<>();

    Extras(Backend b) {
        this.b = b;
    }

    void routes() {
        b.on("GET", "dialogs", false, r -> {
            List<Object> out = new ArrayList<>();
            Map<String, Object> answers = map(r.me().get("_answers"));
            for (Map<String, Object> d : dialogs.values()) {
                if (!answers.containsKey(str(d.get("id")))) out.add(d);
            }
            return out;
        });
        b.on("GET", "dialogs/*", false, r -> dialog(r.seg(1)));
        b.on("POST", "dialogs/*/answer", false, r -> {
            Map<String, Object> d = dialog(r.seg(1));
            Object answer = r.body instanceof Map ? r.map().get("answer") : r.body;
            if (answer == null) throw new Fail(400, "Keine Antwort angegeben.");
            Map<String, Object> answers = map(r.me().computeIfAbsent("_answers", k -> new LinkedHashMap<String, Object>()));
            answers.put(str(d.get("id")), answer);
            return null;
        });
        b.on("GET", "helps", true, r -> filterHelps(list(lists.get("helps")), r.q("filter")));
        b.on("GET", "bookmarkCategories", false, r -> lists.get("bookmarkCategories"));
        b.on("GET", "drivers", false, r -> listOf(r.me(), "drivers"));
        b.on("PATCH", "drivers/*", false, r -> {
            Map<String, Object> driver = driver(r.me(), r.seg(1));
            Object label = r.map().get("label");
            if (label != null) driver.put("label", label);
            return null;
        });
        b.on("DELETE", "drivers/*", false, r -> {
            listOf(r.me(), "drivers").remove(driver(r.me(), r.seg(1)));
            return null;
        });
        b.on("GET", "businesses/me/costCenters", false, r -> {
            business(r.me());
            String filter = r.q("filter");
            int offset = (int) r.qd("offset", 0);
            int limit = (int) r.qd("limit", Integer.MAX_VALUE);
            List<Object> found = new ArrayList<>();
            for (Object o : listOf(r.me(), "cost_centers")) {
                Map<String, Object> c = map(o);
                if (filter == null || filter.isEmpty() || contains(c.get("cost_center"), filter) || contains(c.get("description"), filter)) found.add(c);
            }
            List<Object> page = offset >= found.size() ? new ArrayList<>() : found.subList(offset, (int) Math.min(found.size(), (long) offset + limit));
            return mapOf("cost_centers", page);
        });
        b.on("POST", "businesses/me/costCenters", false, r -> {
            business(r.me());
            Map<String, Object> in = r.map();
            String name = str(in.get("cost_center"));
            if (name == null || name.trim().isEmpty()) throw new Fail(400, "Bitte geben Sie eine Kostenstelle an.");
            for (Object o : listOf(r.me(), "cost_centers")) {
                if (name.equalsIgnoreCase(str(map(o).get("cost_center")))) throw new Fail(409, "Diese Kostenstelle gibt es bereits.");
            }
            Map<String, Object> c = mapOf("id", b.nextId(), "cost_center", name, "description", in.get("description") == null ? "" : in.get("description"),
                    "active", in.get("active") == null ? Boolean.TRUE : in.get("active"));
            listOf(r.me(), "cost_centers").add(c);
            return c;
        });
    }

    void makeBusiness(Map<String, Object> user, String... costCenters) {
        if (user == null) throw new IllegalArgumentException("No such account");
        user.put("has_business", true);
        user.put("business_member_id", "BM" + b.nextId());
        for (String name : costCenters) {
            listOf(user, "cost_centers").add(mapOf("id", b.nextId(), "cost_center", name, "description", "", "active", true));
        }
    }

    private static void business(Map<String, Object> user) {
        if (!Boolean.TRUE.equals(user.get("has_business"))) throw new Fail(403, "Nur für Firmenkunden.");
    }

    String addDialog(String title, String text, String orderId) {
        return addDialog(title, text, orderId, null, null);
    }

    String addDialog(String title, String text, String orderId, String action, String parameter) {
        String id = "D" + b.nextId();
        Map<String, Object> d = mapOf("id", id, "order_id", orderId, "show_dialog", true, "title", title, "text", text,
                "buttons", mapOf("yes", "OK", "no", "Nein", "later", "Später"));
        if (action != null) d.put("action", action);
        if (parameter != null) d.put("parameter", parameter);
        dialogs.put(id, d);
        if (orderId != null) b.orders.dialogFor(orderId, id);
        return id;
    }

    private Map<String, Object> dialog(String id) {
        Map<String, Object> d = dialogs.get(id);
        if (d == null) throw new Fail(404, "Diesen Dialog gibt es nicht.");
        return d;
    }

    private Map<String, Object> driver(Map<String, Object> user, String id) {
        for (Object o : listOf(user, "drivers")) {
            if (id.equals(str(map(o).get("id")))) return map(o);
        }
        throw new Fail(404, "Diesen Fahrer gibt es nicht in Ihren Favoriten.");
    }

    /** Keeps topics whose title matches and the parents of matching sub-topics. */
    private List<Object> filterHelps(List<Object> helps, String filter) {
        if (filter == null || filter.isEmpty()) return helps;
        List<Object> out = new ArrayList<>();
        for (Object o : helps) {
            Map<String, Object> h = map(o);
            if (contains(h.get("titel"), filter)) {
                out.add(h);
                continue;
            }
            List<Object> sub = filterHelps(list(h.get("unter_punkte")), filter);
            if (!sub.isEmpty()) {
                Map<String, Object> copy = new LinkedHashMap<>(h);
                copy.put("unter_punkte", sub);
                out.add(copy);
            }
        }
        return out;
    }
}
