// Stands in for the app's backend (the taxi server behind app/api/AuthService and ApiService): HTTP on 127.0.0.1, state in memory.
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** An answer other than 2xx, sent as {"error_text": text}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String text) {
            super(text);
            this.status = status;
        }
    }

    /** One request: method, path segments, query, parsed body, the signed-in account (or null). */
    static final class Req {
        String method;
        String[] path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        Object body;
        Map<String, Object> user;

        String seg(int i) {
            return path[i];
        }

        String q(String name) {
            return query.get(name);
        }

        double qd(String name, double fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : Double.parseDouble(v);
        }

        Map<String, Object> map() {
            return body instanceof Map ? Backend.map(body) : new LinkedHashMap<>();
        }

        Map<String, Object> me() {
            if (user == null) throw new Fail(401, "Bitte melden Sie sich an.");
            return user;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.open = open;
            this.handler = handler;
        }

        boolean matches(Req r) {
            if (!method.equals(r.method) || pattern.length != r.path.length) return false;
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(r.path[i])) return false;
            }
            return true;
        }
    }

    static final Object EMPTY = new Object();
    static final DateTimeFormatter TIME = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Route> routes = new ArrayList<>();

    // accounts: user id -> wire user; private parts kept beside it
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, List<String>> devices = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    final Map<String, String> pendingDevices = new HashMap<>();
    private String blockedText;
    /** The Amazon account the sign-in page hands back (customer_id, token, email_address, name), or null. */
    private Map<String, Object> amazonAccount;
    /** How often the app polls a new order, in seconds (its "intervall"). */
    int pollSeconds = 10;
    private int counter = 1000;

    final Map<String, Object> config;
    final Orders orders;
    final Places places;
    final Payments payments;
    final Extras extras;

    private Backend() throws IOException {
        config = map(resource("config.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        places = new Places(this);
        orders = new Orders(this);
        payments = new Payments(this);
        extras = new Extras(this);
        routeAccounts();
        places.routes();
        orders.routes();
        payments.routes();
        extras.routes();
    }

    // ---- public entry points and test hooks ----

    /** Starts a fresh stand-in on a free port. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last verification, device or reset code the server made for this e-mail address, or null. */
    public synchronized String verificationCode(String email) {
        Map<String, Object> u = byEmail(email);
        return u == null ? null : lastCode.get(str(u.get("id")));
    }

    /** Sets an order's status_nummer (VORGEMERKT, IN_BEARBEITUNG, IN_ANFAHRT, BEI_ABFAHRTADRESSE, UNTERWEGS, ERLEDIGT, STORNO). */
    public synchronized void setOrderState(String orderId, String state) {
        orders.setState(orderId, state);
    }

    /** Orders made from now on ask the app to poll them every so many seconds (10 unless set). */
    public synchronized void setPollInterval(int seconds) {
        pollSeconds = seconds;
    }

    /** The driver reports the ride as paid in the car: the app no longer asks for the checkout. */
    public synchronized void paidInCar(String orderId) {
        orders.paid(orderId);
    }

    /** A field of an order as the server holds it (status_nummer, _messages, _storno_reason, _values, ...), or null. */
    public synchronized Object orderField(String orderId, String field) {
        return copy(orders.field(orderId, field));
    }

    /** Adds a server dialog for every account (orderId may be null); returns its id. */
    public synchronized String addDialog(String title, String text, String orderId) {
        return extras.addDialog(title, text, orderId);
    }

    /** Adds a server dialog whose YES runs the given action (SHOW_DIALOG, OPEN_LINK, PAY, ...) with its parameter; returns its id. */
    public synchronized String addDialog(String title, String text, String orderId, String action, String parameter) {
        return extras.addDialog(title, text, orderId, action, parameter);
    }

    /** Sets the lowest app version the branding config lets run (min_version.android); null lifts it. */
    public synchronized void setMinVersion(String version) {
        config.put("min_version", version == null ? null : mapOf("android", version));
    }

    /** The answer (YES, NO, LATER) the account with this e-mail address gave to a server dialog, or null. */
    public synchronized String dialogAnswer(String email, String dialogId) {
        Map<String, Object> u = byEmail(email);
        return u == null ? null : str(map(u.get("_answers")).get(dialogId));
    }

    /** Confirms the device a login was refused for with 423, as the link in the e-mail would; false if none is pending. */
    public synchronized boolean confirmDevice(String email) {
        Map<String, Object> u = byEmail(email);
        String device = u == null ? null : pendingDevices.remove(str(u.get("id")));
        if (device == null) return false;
        devices.get(str(u.get("id"))).add(device);
        return true;
    }

    /** The push token the app last sent for the account with this e-mail address, or null. */
    public synchronized String pushToken(String email) {
        Map<String, Object> u = byEmail(email);
        return u == null ? null : str(u.get("_push_token"));
    }

    /** A finished, unpaid taxi ride of the account from this place; its id is the code the driver shows for paying it. */
    public synchronized String finishedRide(String email, double latitude, double longitude) {
        return orders.finishedRide(byEmail(email), "taxi", mapOf("strasse_name", "Stephansplatz", "hausnummer_ecke", "1", "ort_name", "Wien",
                "ort_plz", "1010", "ort_staat_isoalpha2", "AT", "y", latitude, "x", longitude));
    }

    /** The card provider's page (wirecard/form) took this card for the account under the request id the app opened it with. */
    public synchronized void cardFormSubmitted(String email, String requestId, String number, String expiry) {
        payments.cardFormSubmitted(byEmail(email), requestId, "KREDITKARTE", number, expiry);
    }

    /** Makes the account a business account (has_business) whose company has these cost centers. */
    public synchronized void makeBusiness(String email, String... costCenters) {
        extras.makeBusiness(byEmail(email), costCenters);
    }

    /** The Amazon sign-in page (auth/amazon/form) signs in this account; with a null id (the default) it answers cancelled. */
    public synchronized void setAmazonAccount(String customerId, String email, String name) {
        amazonAccount = customerId == null ? null : mapOf("customer_id", customerId, "token", UUID.randomUUID().toString(), "email_address", email, "name", name);
    }

    /** The payer confirmed on the redirect payment type's merchant page opened under this request id. */
    public synchronized void merchantPageConfirmed(String requestId) {
        payments.confirmed.add(requestId);
    }

    /** A non-null text makes init answer 403 with that text (the app shows the account as blocked); null lifts it. */
    public synchronized void setBlocked(String text) {
        blockedText = text;
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        Map<String, String> extraHeaders = new HashMap<>();
        try {
            Req r = read(ex);
            synchronized (this) {
                out = dispatch(r, extraHeaders);
            }
        } catch (Fail f) {
            status = f.status;
            out = errorBody(f.getMessage());
        } catch (Exception e) {
            status = 400;
            out = errorBody("Ungültige Anfrage: " + e);
        }
        byte[] bytes = out == EMPTY ? new byte[0] : JSON.toJson(out).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        extraHeaders.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (status == 200 && out == EMPTY) status = extraHeaders.containsKey("Location") ? 302 : 204;
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static Map<String, Object> errorBody(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_text", text);
        return m;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        r.path = path.split("/");
        for (int i = 0; i < r.path.length; i++) r.path[i] = decode(r.path[i]);
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) r.query.put(decode(pair), "");
                else r.query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toUpperCase(Locale.ROOT), v.get(0)));
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) r.body = text.startsWith("{") || text.startsWith("[") || text.startsWith("\"") ? JSON.fromJson(text) : text;
        }
        return r;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Object dispatch(Req r, Map<String, String> headers) throws Exception {
        for (Route route : routes) {
            if (!route.matches(r)) continue;
            String token = r.headers.get("MBAPPTOKEN");
            if (token == null && r.headers.get("MBACCOUNT") != null) {
                // the app takes its token from the first answer after a login: the session that
                // login opened for the account is handed on in MBAPPTOKEN
                token = sessionOf(r.headers.get("MBACCOUNT"));
                if (token != null) headers.put("MBAPPTOKEN", token);
            }
            r.user = token == null ? null : users.get(tokens.get(token));
            if (!route.open && r.user == null) {
                throw new Fail(401, token == null ? "Bitte melden Sie sich an." : "Ihre Sitzung ist abgelaufen. Bitte melden Sie sich erneut an.");
            }
            Object out = route.handler.handle(r);
            if (out instanceof Redirect) {
                headers.put("Location", ((Redirect) out).location);
                return EMPTY;
            }
            if (out instanceof Session) {
                Session s = (Session) out;
                headers.put("MBAPPTOKEN", s.token);
                return wrap("user", s.user);
            }
            return out == null ? EMPTY : wire(out);
        }
        throw new Fail(404, "Unbekannter Aufruf: " + r.method + " " + String.join("/", r.path));
    }

    String sessionOf(String account) {
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(account)) return e.getKey();
        return null;
    }

    /** Registers a route; "*" stands for one path segment. Closed routes need a valid MBAPPTOKEN. */
    void on(String method, String pattern, boolean open, Handler handler) {
        routes.add(new Route(method, pattern, open, handler));
    }

    /** A login result: the body is {"user": ...} and the token goes out in the MBAPPTOKEN header. */
    private static final class Session {
        final String token;
        final Map<String, Object> user;

        Session(String token, Map<String, Object> user) {
            this.token = token;
            this.user = user;
        }
    }

    /** A page's answer: a redirect to the app's return link (the manifest routes it) with these query values. */
    static final class Redirect {
        final String location;

        Redirect(String link, Map<String, Object> query) {
            StringBuilder s = new StringBuilder(link);
            query.forEach((k, v) -> s.append(s.indexOf("?") < 0 ? '?' : '&').append(k).append('=').append(URLEncoder.encode(String.valueOf(v), StandardCharsets.UTF_8)));
            location = s.toString();
        }
    }

    // ---- start-up and accounts ----

    private void routeAccounts() {
        on("GET", "init", true, r -> {
            if (blockedText != null) throw new Fail(403, blockedText);
            return null;
        });
        on("GET", "config", true, r -> config);
        on("GET", "dialingCodes", true, r -> extras.lists.get("dialingCodes"));
        on("POST", "users", true, r -> signUp(r.map()));
        on("POST", "auth/fms", true, r -> login(r.map()));
        on("POST", "auth/facebook", true, r -> socialLogin(r.map(), "facebook", "facebookid"));
        on("POST", "auth/google", true, r -> socialLogin(r.map(), "google", "google_id"));
        on("POST", "auth/amazon", true, r -> socialLogin(r.map(), "amazon", "customer_id"));
        // Amazon's sign-in page: the account set by the test, else cancelled (no customer_id)
        on("GET", "auth/amazon/form", true, r -> new Redirect("t4me://amazon", amazonAccount == null ? mapOf() : amazonAccount));
        on("POST", "password/requestReset", true, r -> requestReset(r.map()));
        on("DELETE", "auth", false, r -> {
            tokens.remove(r.headers.get("MBAPPTOKEN"));
            return null;
        });
        on("GET", "users/me", false, r -> wrap("user", r.me()));
        on("PATCH", "users/me", false, r -> wrap("user", updateUser(r.me(), map(r.map().get("user")))));
        on("POST", "users/me/send", false, r -> sendCode(r.me(), r.map()));
        on("POST", "users/me/verify", false, r -> verifyCode(r.me(), r.map()));
        on("POST", "users/me/delete", false, r -> deleteUser(r.me(), r.body));
        on("PUT", "users/me/password", false, r -> {
            passwords.put(str(r.me().get("id")), str(r.map().get("password")));
            r.me().put("passwort_vorhanden", true);
            return null;
        });
        on("DELETE", "users/me/password", false, r -> {
            passwords.remove(str(r.me().get("id")));
            r.me().put("passwort_vorhanden", false);
            return null;
        });
        on("POST", "users/me/cloudMessagingToken", false, r -> {
            r.me().put("_push_token", r.map().get("new_token"));
            return null;
        });
        on("PATCH", "users/me/orderSettings", false, r -> {
            r.me().put("_order_settings", r.map());
            return null;
        });
        on("POST", "appEvents", true, r -> null);
    }

    private Object signUp(Map<String, Object> body) {
        Map<String, Object> in = map(body.get("user"));
        String email = blankToNull(str(in.get("email")));
        String social = str(body.get("socialmediatoken"));
        // an order account (the branding's "register": "EMAIL" form) comes with name and phone only
        boolean phoneOnly = email == null && map(in.get("telefonnummer")).get("nummer") != null;
        if (!phoneOnly && (email == null || !email.contains("@"))) throw new Fail(400, "Bitte geben Sie eine gültige E-Mail-Adresse an.");
        if (byEmail(email) != null) throw new Fail(409, "Zu dieser E-Mail-Adresse gibt es bereits ein Konto.");
        String password = blankToNull(str(in.get("passwort")));
        if (password == null ? social == null && !phoneOnly : password.length() < 6) throw new Fail(400, "Das Passwort muss mindestens 6 Zeichen lang sein.");
        Map<String, Object> u = new LinkedHashMap<>();
        String id = "MB" + nextId();
        u.put("id", id);
        u.put("email", email);
        u.put("passwort_erforderlich", mapOf("zahlung", false, "fahrten", false));
        u.put("email_verifiziert", false);
        u.put("passwort_vorhanden", password != null);
        u.put("telefonnummer_verifiziert", false);
        u.put("newsletter", false);
        u.put("has_business", false);
        users.put(id, u);
        if (password != null) passwords.put(id, password);
        Map<String, Object> rest = new LinkedHashMap<>(in);
        rest.remove("passwort");
        if (email == null) rest.remove("email");
        updateUser(u, rest);
        addDevice(id, body);
        return new Session(newToken(id), u);
    }

    private Object login(Map<String, Object> body) {
        Map<String, Object> u = byEmail(str(body.get("email")));
        String id = u == null ? null : str(u.get("id"));
        if (u == null || !String.valueOf(body.get("passwort")).equals(passwords.get(id))) {
            throw new Fail(403, "E-Mail-Adresse oder Passwort ist falsch.");
        }
        checkDevice(id, u, body);
        return new Session(newToken(id), u);
    }

    private Object socialLogin(Map<String, Object> body, String type, String idKey) {
        String socialId = str(body.get(idKey));
        if (socialId == null || str(body.get("token")) == null) throw new Fail(400, "Die Anmeldung ist fehlgeschlagen.");
        Map<String, Object> u = null;
        for (Map<String, Object> candidate : users.values()) {
            Map<String, Object> acc = map(candidate.get("socialmedia_account"));
            if (socialId.equals(acc.get("id")) && type.equals(acc.get("typ"))) u = candidate;
        }
        if (u == null) u = byEmail(str(body.get("email")));
        if (u == null) throw new Fail(404, "Zu diesem Konto gibt es noch keine Registrierung.");
        u.put("socialmedia_account", mapOf("id", socialId, "typ", type));
        String id = str(u.get("id"));
        checkDevice(id, u, body);
        return new Session(newToken(id), u);
    }

    /** A login from an installation the account has not seen before must be confirmed first (423). */
    private void checkDevice(String id, Map<String, Object> u, Map<String, Object> body) {
        String device = str(map(body.get("deviceinfo")).get("installation_id"));
        List<String> known = devices.computeIfAbsent(id, k -> new ArrayList<>());
        if (device == null || known.isEmpty() || known.contains(device)) {
            addDevice(id, body);
            return;
        }
        pendingDevices.put(id, device);
        newCode(id, "GERAET");
        throw new Fail(423, "Bitte bestätigen Sie dieses Gerät über den Link, den wir an " + u.get("email") + " gesendet haben.");
    }

    private void addDevice(String id, Map<String, Object> body) {
        String device = str(map(body.get("deviceinfo")).get("installation_id"));
        List<String> known = devices.computeIfAbsent(id, k -> new ArrayList<>());
        if (device != null && !known.contains(device)) known.add(device);
    }

    private Object requestReset(Map<String, Object> body) {
        String email = str(body.get("email"));
        Map<String, Object> u = byEmail(email);
        if (u != null) newCode(str(u.get("id")), "reset");
        return mapOf("titel", "E-Mail gesendet", "text", "Wenn es zu " + email + " ein Konto gibt, erhalten Sie eine E-Mail zum Zurücksetzen des Passworts.");
    }

    Map<String, Object> updateUser(Map<String, Object> u, Map<String, Object> in) {
        String id = str(u.get("id"));
        String old = passwords.get(id);
        if (in.get("passwort") != null && old != null && !old.equals(in.get("altes_passwort"))) {
            throw new Fail(403, "Das bisherige Passwort ist falsch.");
        }
        for (Map.Entry<String, Object> e : in.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            switch (k) {
                case "id": case "passwort_vorhanden": case "email_verifiziert": case "telefonnummer_verifiziert":
                case "has_business": case "business_member_id": case "score": case "migrations_status": case "altes_passwort":
                case "profilbild_url": case "aktions_code":
                    break;
                case "passwort":
                    if (v == null) break;
                    passwords.put(id, str(v));
                    u.put("passwort_vorhanden", true);
                    break;
                case "email":
                    if (v == null || v.equals(u.get("email"))) break;
                    Map<String, Object> other = byEmail(str(v));
                    if (other != null && other != u) throw new Fail(409, "Zu dieser E-Mail-Adresse gibt es bereits ein Konto.");
                    u.put("email", v);
                    u.put("email_verifiziert", false);
                    break;
                case "telefonnummer":
                    if (!java.util.Objects.equals(v, u.get("telefonnummer"))) u.put("telefonnummer_verifiziert", false);
                    u.put(k, v);
                    break;
                case "profilbild":
                    u.put("profilbild_url", v == null ? null : "data:image/jpeg;base64," + v);
                    break;
                default:
                    u.put(k, v);
            }
        }
        return u;
    }

    private Object sendCode(Map<String, Object> u, Map<String, Object> body) {
        String kind = String.valueOf(body.get("versandart"));
        String id = str(u.get("id"));
        if (kind.equals("SMS")) {
            if (map(u.get("telefonnummer")).get("nummer") == null) throw new Fail(400, "Bitte geben Sie zuerst Ihre Telefonnummer an.");
            newCode(id, "TELEFONNUMMER");
        } else if (kind.equals("EMAIL")) {
            newCode(id, "EMAIL");
        } else {
            throw new Fail(400, "Unbekannte Versandart " + kind);
        }
        return null;
    }

    private Object verifyCode(Map<String, Object> u, Map<String, Object> body) {
        String id = str(u.get("id"));
        String type = String.valueOf(body.get("typ"));
        String given = String.valueOf(body.get("eingabe")).trim();
        String code = codes.get(id + "/" + type);
        if (code == null || !code.equals(given)) throw new Fail(400, "Der Code ist leider falsch.");
        codes.remove(id + "/" + type);
        u.put(type.equals("EMAIL") ? "email_verifiziert" : "telefonnummer_verifiziert", true);
        return null;
    }

    private Object deleteUser(Map<String, Object> u, Object body) {
        String id = str(u.get("id"));
        Object given = body instanceof Map ? map(body).get("password") : null;
        if (given != null && passwords.containsKey(id) && !given.equals(passwords.get(id))) throw new Fail(403, "Das Passwort ist falsch.");
        users.remove(id);
        passwords.remove(id);
        devices.remove(id);
        tokens.values().removeIf(id::equals);
        return null;
    }

    private String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private String newCode(String userId, String purpose) {
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        codes.put(userId + "/" + purpose, code);
        lastCode.put(userId, code);
        return code;
    }

    Map<String, Object> byEmail(String email) {
        if (email == null) return null;
        for (Map<String, Object> u : users.values()) {
            if (email.trim().equalsIgnoreCase(str(u.get("email")))) return u;
        }
        return null;
    }

    // ---- shared helpers ----

    String nextId() {
        return String.valueOf(++counter);
    }

    /** Per-account state: a list kept under the account's private key. */
    @SuppressWarnings("unchecked")
    static List<Object> listOf(Map<String, Object> user, String key) {
        return (List<Object>) user.computeIfAbsent("_" + key, k -> new ArrayList<>());
    }

    static Object resource(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) throw new IllegalStateException("missing /backend/" + name);
            return JSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JSON sent in a query parameter. */
    static Object parse(String json) {
        try {
            return json == null || json.isEmpty() ? null : JSON.fromJson(json);
        } catch (IOException e) {
            throw new Fail(400, "Ungültiges JSON: " + json);
        }
    }

    /** A deep copy of a parsed JSON value (so answers never share the server's own objects). */
    static Object copy(Object value) {
        return JSON.fromJsonValue(JSON.toJsonValue(value));
    }

    /** The wire form of a map: keys starting with "_" are the server's own and are left out. */
    static Object wire(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            map(value).forEach((k, v) -> {
                if (!k.startsWith("_")) out.put(k, wire(v));
            });
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) out.add(wire(o));
            return out;
        }
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && Math.abs((Double) value) < 1e15) return ((Double) value).longValue();
        return value;
    }

    static Map<String, Object> wrap(String key, Object value) {
        return mapOf(key, wire(value));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String blankToNull(String s) {
        return s == null || s.isBlank() ? null : s;
    }

    static String str(Object o) {
        if (o == null) return null;
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString();
    }

    static double num(Object o, double fallback) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof String && !((String) o).isEmpty()) return Double.parseDouble((String) o);
        return fallback;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Great-circle distance in km between two points given as y (lat) / x (lon). */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(TIME);
    }

    static boolean contains(Object haystack, String needle) {
        return haystack != null && haystack.toString().toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }
}
