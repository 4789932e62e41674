package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A small working replacement for the app's REST server and the directions service.
 * State lives in memory while it runs; the back office's catalogue comes from seed.json. Uploads and
 * placeholder images are kept in a temp dir and served back by GET under the same base URL.
 * Replies are {code, message, data}; failures are non-2xx {"error": "..."}.
 */
public class ReplacementServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE_SIZE = 10;
    static final String[] CREW = {"operator", "driver", "helper"}; // role_id 2, 3, 4

    final HttpServer http;
    final Path dir;
    final JsonObject seed;
    final JsonArray users, bookings = new JsonArray(), notifications = new JsonArray();
    final Map<String, Integer> tokens = new HashMap<>(), ids = new HashMap<>();
    final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    final Map<Integer, List<Map<String, String>>> pushes = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    /** An error reply: the HTTP status and the text sent as {"error"}. */
    public static final class Fail extends RuntimeException {
        public final int status;
        Fail(int status, String error) { super(error); this.status = status; }
    }

    record Upload(String name, byte[] data) {}

    ReplacementServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(ReplacementServer.class.getResourceAsStream("/seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        users = seed.getAsJsonArray("users");
        for (JsonElement u : users) ids.merge("user", u.getAsJsonObject().get("id").getAsInt(), Math::max);
        dir = Files.createTempDirectory("konkretpam-server").toRealPath();
        placeholders(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ReplacementServer start(int port) {
        try { return new ReplacementServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        try (var files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) { }
    }

    public static void main(String[] args) {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
    }

    // ---- what tests (and the back office) call directly ----

    /** Applies a back-office step (accept, payment, paid, reject, depart, move, arrive, complete, cancel). */
    public synchronized Map<String, Object> step(int bookingId, String step, Map<String, String> fields) {
        return toMap(apply(bookingId, step, fields));
    }

    /** The booking in the Order shape the app reads (numbers come back as Long or Double). */
    public synchronized Map<String, Object> booking(int id) { return toMap(view(find(bookings, "" + id, "booking"))); }

    /** The account with this phone (any format) or email, or null. */
    public synchronized Map<String, Object> user(String phoneOrEmail) {
        JsonObject u = phoneOrEmail.contains("@") ? byEmail(phoneOrEmail) : byPhone(phoneOrEmail);
        return u == null ? null : toMap(u);
    }

    public synchronized void setRole(int userId, int roleId) { user(userId).addProperty("role_id", roleId); }

    /** A fresh token for the account, as a login would give. */
    public synchronized String token(int userId) {
        user(userId);
        String t = hex(20);
        tokens.put(t, userId);
        return t;
    }

    /** The FCM messages the server would have sent to this user (to, type, reference_id, title, body). */
    public synchronized List<Map<String, String>> pushes(int userId) {
        return new ArrayList<>(pushes.getOrDefault(userId, List.of()));
    }

    /** An information notification for this user (type "Information", about no booking), as the back office sends. */
    public synchronized void inform(int userId, String title, String body) {
        notifications.add(obj("id", next("notification"), "user_id", userId, "title", title, "body", body, "created_at", now(),
                "type", "Information", "reference_id", "", "is_seen", false));
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req(ex);
            synchronized (this) { out = route(r); }
        } catch (Fail f) {
            status = f.status;
            out = Map.of("error", f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = Map.of("error", String.valueOf(e));
        }
        byte[] bytes;
        String type = "application/json";
        if (out instanceof Path p) {
            bytes = Files.readAllBytes(p);
            type = Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(p.toString()), "application/octet-stream");
        } else {
            bytes = GSON.toJson(out).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** A request: method, path, and its fields from the query plus a form, multipart or JSON body. */
    static final class Req {
        final String method, path, key, auth;
        final String[] seg;
        final Map<String, String> f = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            path = uri.getPath().replaceAll("^/+|/+$", "");
            seg = path.split("/");
            key = method + " " + path.replaceAll("(^|/)\\d+(?=/|$)", "$1#");
            auth = ex.getRequestHeaders().getFirst("Authorization");
            form(uri.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            else if (type.startsWith("application/json")) json(new String(body, UTF_8));
            else form(new String(body, UTF_8));
        }

        void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        void json(String s) {
            if (s.isBlank()) return;
            try {
                for (var e : JsonParser.parseString(s).getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) f.put(e.getKey(), e.getValue().getAsString());
            } catch (RuntimeException e) { throw new Fail(400, "invalid JSON body"); }
        }

        void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int end = part.indexOf("\r\n\r\n");
                String name = end < 0 ? null : attr(part.substring(0, end), "name");
                if (name == null) continue;
                String data = part.substring(end + 4);
                byte[] bytes = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(ISO_8859_1);
                String file = attr(part.substring(0, end), "filename");
                if (file != null) files.put(name, new Upload(file, bytes));
                else f.put(name, new String(bytes, UTF_8));
            }
        }

        static String attr(String head, String name) {
            Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    Object route(Req r) {
        Path file = dir.resolve(r.path).normalize();
        if (r.method.equals("GET") && !r.path.isEmpty() && file.startsWith(dir) && Files.isRegularFile(file)) return file;
        // Directions are answered without any key parameter, while Google's directions service
        // refuses requests that carry no API key.
        if (r.key.equals("GET maps/api/directions/json")) return directions(r.f.get("origin"), r.f.get("destination"));
        if (r.key.startsWith("POST backoffice/bookings/#/") && r.seg.length == 4)
            return ok("Langkah " + r.seg[3] + " diterapkan", "booking", apply(num(r.seg[2]), r.seg[3], r.f));
        if (r.key.startsWith("POST auth/")) return auth(r.path, r.f);

        JsonObject u = me(r.auth);
        int uid = u.get("id").getAsInt();
        int id = r.seg.length > 1 && r.seg[1].matches("\\d+") ? num(r.seg[1]) : 0;
        return switch (r.key) {
            case "GET home" -> ok("Berhasil", "frequently_renteds", frequentlyRented(uid), "sliders", seed.get("sliders"),
                    "concrete_pump_types", pumps(uid, false), "setting", seed.get("setting"), "unread_notification", unread(uid));
            case "GET concrete-pump-types" -> ok("Berhasil", "concrete_pump_types", pumps(uid, false));
            case "GET concrete-pump-types/#" -> ok("Berhasil", "concrete_pump_type", pumpView(pump(id), uid));
            case "POST concrete-pump-types/#/favourite" -> {
                favourites(uid).add(pump(id).get("id").getAsInt());
                yield ok("Berhasil dimasukan ke daftar favorit");
            }
            case "DELETE concrete-pump-types/#/favourite" -> {
                favourites(uid).remove(pump(id).get("id").getAsInt());
                yield ok("Berhasil dihapus dari daftar favorit");
            }
            case "GET favourites" -> ok("Berhasil", "favourites", pumps(uid, true));
            case "GET ready-mixes" -> ok("Berhasil", "ready_mixes", seed.get("ready_mixes"));
            case "GET concrete-qualities" -> ok("Berhasil", "concrete_qualities", seed.get("concrete_qualities"));
            case "GET contact-supports" -> ok("Berhasil", "contact_supports", seed.get("contact_supports"));
            case "GET bank-accounts" -> ok("Berhasil", "bank_accounts", seed.get("bank_accounts"));
            case "GET faqs" -> ok("Berhasil", "faqs", seed.get("faqs"));
            case "GET helps" -> ok("Berhasil", "helps", seed.get("helps"));
            case "POST bookings" -> ok("Booking berhasil dibuat", "booking", view(book(uid, r)));
            case "GET bookings" -> bookingPage(uid, num(r.f.getOrDefault("page", "1")));
            case "GET bookings/#", "GET bookings/#/tracking" -> ok("Berhasil", "booking", view(own(id, uid)));
            case "POST bookings/#/confirm" -> {
                JsonObject b = own(id, uid);
                need(b, "WAITING_CUSTOMER_CONFIRMATION");
                invoice(b);
                change(b, "WAITING_PAYMENT", "Booking dikonfirmasi, silakan lakukan pembayaran");
                yield ok("Booking berhasil dikonfirmasi, silakan lakukan pembayaran");
            }
            case "POST payment-proofs" -> {
                JsonObject b = own(num(req(r.f, "booking_id")), uid);
                need(b, "WAITING_PAYMENT");
                JsonObject bank = find(seed.getAsJsonArray("bank_accounts"), req(r.f, "bank_account_id"), "bank account");
                Upload image = r.files.get("image");
                if (image == null) throw new Fail(422, "image is required");
                JsonObject inv = b.getAsJsonObject("invoice");
                inv.addProperty("status", "PENDING");
                inv.addProperty("reject_note", "");
                inv.add("bank_account", bank.deepCopy());
                inv.getAsJsonArray("payment_proofs").add(obj("id", next("proof"), "image", save(image), "created_at", now()));
                change(b, "WAITING_PAYMENT", "Bukti pembayaran diterima, menunggu verifikasi admin");
                yield ok("Bukti pembayaran berhasil dikirim, menunggu verifikasi admin");
            }
            case "POST reviews" -> {
                JsonObject b = own(num(req(r.f, "booking_id")), uid);
                need(b, "COMPLETED");
                if (!b.get("review").isJsonNull()) throw new Fail(409, "booking already has a review");
                double star = dbl(r.f, "star", 0);
                if (star < 1 || star > 5) throw new Fail(422, "star must be between 1 and 5");
                int pumpId = b.get("concrete_pump_type_id").getAsInt();
                JsonObject review = obj("id", next("review"), "booking_id", id(b), "concrete_pump_type_id", pumpId, "star", star,
                        "comment", r.f.getOrDefault("comment", ""), "user", pub(u), "created_at", now());
                b.add("review", review);
                pump(pumpId).getAsJsonArray("reviews").add(review.deepCopy());
                yield ok("Terima kasih, ulasan berhasil dikirim");
            }
            case "GET notifications" -> {
                JsonArray list = new JsonArray();
                for (int i = notifications.size() - 1; i >= 0; i--)
                    if (notifications.get(i).getAsJsonObject().get("user_id").getAsInt() == uid) list.add(notifications.get(i));
                yield ok("Berhasil", "notifications", list);
            }
            case "POST notifications/#/read" -> {
                JsonObject n = find(notifications, "" + id, "notification");
                if (n.get("user_id").getAsInt() != uid) throw new Fail(404, "notification not found");
                n.addProperty("is_seen", true);
                yield ok("Notifikasi sudah dibaca");
            }
            case "POST notifications/read-all" -> {
                for (JsonElement n : notifications)
                    if (n.getAsJsonObject().get("user_id").getAsInt() == uid) n.getAsJsonObject().addProperty("is_seen", true);
                yield ok("Semua notifikasi sudah dibaca");
            }
            case "GET profile" -> ok("Berhasil", "profile", u);
            case "POST profile" -> {
                u.addProperty("name", req(r.f, "name").trim());
                if (r.f.containsKey("address")) u.addProperty("address", r.f.get("address").trim());
                yield ok("Profil berhasil diperbarui", "profile", u);
            }
            case "POST profile/fcm" -> {
                u.addProperty("fcm_token", r.f.getOrDefault("fcm_token", ""));
                yield ok("Token FCM berhasil diperbarui");
            }
            case "POST profile/avatar" -> {
                Upload avatar = r.files.get("avatar");
                if (avatar == null) throw new Fail(400, "avatar file is required");
                u.addProperty("avatar", save(avatar));
                yield ok("Foto profil berhasil diubah", "profile", u);
            }
            default -> throw new Fail(404, "not found: " + r.method + " /" + r.path);
        };
    }

    // ---- accounts ----

    /** Login by imei check, phone or email, and registration. The error texts are what the app routes on. */
    JsonObject auth(String path, Map<String, String> f) {
        String device = f.getOrDefault("device_id", "");
        JsonObject u;
        switch (path) {
            case "auth/imei-check" -> {
                u = byPhone(f.get("phone"));
                if (u == null || device.isBlank() || !device.equals(str(u, "device_id")))
                    throw new Fail(404, "imei is not registered for this phone, verify it by OTP");
            }
            case "auth/login-phone" -> {
                u = byPhone(f.get("phone"));
                if (u == null) throw new Fail(404, "phone number is not registered");
            }
            case "auth/login-email" -> {
                u = byEmail(f.get("email"));
                if (u == null) throw new Fail(404, "user with this email is not registered");
            }
            case "auth/register" -> {
                String name = req(f, "name"), phone = req(f, "phone"), email = req(f, "email");
                if (byPhone(phone) != null) throw new Fail(422, "phone number is already registered");
                if (byEmail(email) != null) throw new Fail(422, "email is already registered");
                u = obj("id", next("user"), "name", name.trim(), "address", f.getOrDefault("address", "").trim(), "phone", phone.trim(),
                        "email", email.trim(), "avatar", "", "role_id", 1, "fcm_token", "", "device_id", "");
                users.add(u);
            }
            default -> throw new Fail(404, "not found: /" + path);
        }
        if (!device.isBlank()) u.addProperty("device_id", device);
        if (f.containsKey("fcm_token")) u.addProperty("fcm_token", f.get("fcm_token"));
        return ok(path.endsWith("register") ? "Registrasi berhasil" : "Login berhasil", "user", u, "token", token(id(u)));
    }

    JsonObject me(String authorization) {
        String t = authorization == null ? "" : authorization.replaceFirst("^Bearer\\s*", "").trim();
        Integer id = tokens.get(t);
        if (id == null) throw new Fail(401, "Unauthenticated");
        return user(id);
    }

    JsonObject user(int id) { return find(users, "" + id, "account"); }

    JsonObject byPhone(String phone) {
        String d = digits(phone);
        for (JsonElement u : users) if (!d.isEmpty() && d.equals(digits(str(u.getAsJsonObject(), "phone")))) return u.getAsJsonObject();
        return null;
    }

    JsonObject byEmail(String email) {
        for (JsonElement u : users)
            if (email != null && !email.isBlank() && email.trim().equalsIgnoreCase(str(u.getAsJsonObject(), "email"))) return u.getAsJsonObject();
        return null;
    }

    /** Digits only, a leading 0 read as the Indonesian 62 prefix. */
    static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.startsWith("0") ? "62" + d.substring(1) : d;
    }

    /** A user as shown to others (crew, reviews): without device id and FCM token. */
    static JsonObject pub(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("device_id");
        p.remove("fcm_token");
        return p;
    }

    // ---- catalogue ----

    JsonObject pump(int id) { return find(seed.getAsJsonArray("concrete_pump_types"), "" + id, "concrete pump type"); }

    Set<Integer> favourites(int uid) { return favourites.computeIfAbsent(uid, k -> new LinkedHashSet<>()); }

    JsonObject pumpView(JsonObject p, int uid) {
        JsonObject v = p.deepCopy();
        v.addProperty("is_favourite", favourites(uid).contains(id(p)));
        return v;
    }

    JsonArray pumps(int uid, boolean onlyFavourites) {
        JsonArray out = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("concrete_pump_types"))
            if (!onlyFavourites || favourites(uid).contains(id(p.getAsJsonObject()))) out.add(pumpView(p.getAsJsonObject(), uid));
        return out;
    }

    /** All pump types, the most booked first. */
    JsonArray frequentlyRented(int uid) {
        List<JsonElement> list = pumps(uid, false).asList();
        Map<Integer, Integer> count = new HashMap<>();
        for (JsonElement b : bookings) count.merge(b.getAsJsonObject().get("concrete_pump_type_id").getAsInt(), 1, Integer::sum);
        list.sort(Comparator.comparingInt(p -> -count.getOrDefault(id(p.getAsJsonObject()), 0)));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    // ---- bookings ----

    JsonObject book(int uid, Req r) {
        Map<String, String> f = r.f;
        JsonObject pump = pump(num(req(f, "concrete_pump_type_id")));
        String when = req(f, "work_date").trim();
        LocalDateTime workDate;
        try {
            workDate = LocalDateTime.parse(when.length() == 16 ? when + ":00" : when, TS);
        } catch (RuntimeException e) { throw new Fail(422, "work_date must be yyyy-MM-dd HH:mm"); }
        double lat = dbl(f, "latitude", Double.NaN), lng = dbl(f, "longitude", Double.NaN);
        float volume = (float) dbl(f, "volume", 0);
        int pipes = num(req(f, "pipe_quantity"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw new Fail(422, "latitude and longitude are required");
        if (volume <= 0 || pipes < 0) throw new Fail(422, "volume and pipe_quantity must be positive");
        String mixId = f.getOrDefault("ready_mix_id", "0"), qualityId = f.getOrDefault("concrete_quality_id", "0");
        JsonObject mix = pick("ready_mixes", mixId, "ready mix"), quality = pick("concrete_qualities", qualityId, "concrete quality");
        Upload photo = r.files.get("project_location");
        int id = next("booking");
        String now = now(), address = req(f, "address"), addressNote = f.getOrDefault("address_note", "");
        JsonObject b = obj("id", id, "user_id", uid, "order_number", "KP-" + now.substring(0, 10).replace("-", "") + "-" + String.format("%04d", id),
                "status", "WAITING_ADMIN_CONFIRMATION", "amount", null, "work_date", workDate.format(TS), "created_at", now,
                "company", f.getOrDefault("company", ""), "project", f.getOrDefault("project", ""),
                "concrete_pump_note", f.getOrDefault("concrete_pump_note", ""), "address", address, "address_note", addressNote,
                "concrete_pump_type_id", id(pump), "ready_mix_id", num(mixId), "concrete_quality_id", num(qualityId),
                "volume", volume, "pipe_quantity", pipes, "coordinate", obj("latitude", lat, "longitude", lng),
                "project_manager", obj("name", f.getOrDefault("pm_name", ""), "phone", f.getOrDefault("pm_phone", ""), "note", f.getOrDefault("pm_note", "")),
                "booking_detail", obj("id", id, "booking_id", id, "concrete_volume", volume, "pipe_quantity", pipes,
                        "concrete_quality_id", num(qualityId), "concrete_quality", quality, "ready_mix_id", num(mixId), "ready_mix", mix,
                        "retail_price", String.valueOf(pump.get("retail_price").getAsInt()), "created_at", now),
                "booking_image", obj("id", id, "booking_id", id, "project_location", photo == null ? null : save(photo)),
                "booking_address", obj("id", id, "booking_id", id, "address", address, "address_note", addressNote,
                        "coordinate", obj("latitude", lat, "longitude", lng)),
                "booking_addons", new JsonArray(), "other_cost", null, "invoice", null, "tracking", null,
                "booking_crews", new JsonArray(), "review", null);
        bookings.add(b);
        change(b, "WAITING_ADMIN_CONFIRMATION", "Booking diterima, menunggu konfirmasi admin");
        return b;
    }

    /** A catalogue entry by id, or null for "0". */
    JsonObject pick(String list, String id, String what) {
        return id.isBlank() || num(id) == 0 ? null : find(seed.getAsJsonArray(list), id, what).deepCopy();
    }

    JsonObject own(int id, int uid) {
        JsonObject b = find(bookings, "" + id, "booking");
        if (b.get("user_id").getAsInt() != uid) throw new Fail(404, "booking not found");
        return b;
    }

    /** The booking as the app reads it: with its pump type object. */
    JsonObject view(JsonObject b) {
        JsonObject v = b.deepCopy();
        v.add("concrete_pump_type", pumpView(pump(v.get("concrete_pump_type_id").getAsInt()), v.get("user_id").getAsInt()));
        return v;
    }

    /** The user's bookings, newest first, PAGE_SIZE a page from page 1; past the end data is []. */
    JsonObject bookingPage(int uid, int page) {
        List<JsonObject> mine = new ArrayList<>();
        for (int i = bookings.size() - 1; i >= 0; i--)
            if (bookings.get(i).getAsJsonObject().get("user_id").getAsInt() == uid) mine.add(bookings.get(i).getAsJsonObject());
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); page > 0 && i < Math.min(mine.size(), page * PAGE_SIZE); i++) data.add(view(mine.get(i)));
        return ok("Berhasil", "bookings", obj("current_page", page, "per_page", PAGE_SIZE, "total", mine.size(),
                "last_page", Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE), "data", data));
    }

    static void need(JsonObject b, String... statuses) {
        if (!Arrays.asList(statuses).contains(str(b, "status")))
            throw new Fail(409, "booking status is " + str(b, "status") + ", expected " + String.join(" or ", statuses));
    }

    static JsonObject invoiceIn(JsonObject b, String status) {
        JsonElement inv = b.get("invoice");
        if (inv.isJsonNull() || !status.equals(str(inv.getAsJsonObject(), "status"))) throw new Fail(409, "invoice is not " + status);
        return inv.getAsJsonObject();
    }

    void invoice(JsonObject b) {
        if (!b.get("invoice").isJsonNull()) return;
        b.add("invoice", obj("id", id(b), "booking_id", id(b), "status", "PENDING",
                "invoice_number", "INV-" + str(b, "order_number").substring(3), "amount", b.get("amount"),
                "reject_note", "", "bank_account", null, "payment_proofs", new JsonArray()));
    }

    /** A back-office step on a booking; returns the booking as the app reads it. */
    JsonObject apply(int bookingId, String step, Map<String, String> f) {
        JsonObject b = find(bookings, "" + bookingId, "booking");
        JsonObject p = pump(b.get("concrete_pump_type_id").getAsInt());
        JsonObject dest = b.getAsJsonObject("booking_address").getAsJsonObject("coordinate");
        switch (step) {
            case "accept" -> {
                need(b, "WAITING_ADMIN_CONFIRMATION");
                int price = (int) dbl(f, "price", p.get("retail_price").getAsInt()), total = price;
                JsonArray addons = new JsonArray(), crews = new JsonArray();
                for (String a : new String[]{"over_volume", "over_pipe"}) {
                    double qty = dbl(f, a, 0);
                    if (qty <= 0) continue;
                    int cost = (int) Math.round(qty * p.get(a).getAsInt());
                    addons.add(obj("type", a.toUpperCase(), "qty", (float) qty, "price", cost));
                    total += cost;
                }
                if (f.containsKey("other_cost")) {
                    int cost = (int) dbl(f, "other_cost", 0);
                    b.add("other_cost", obj("description", f.getOrDefault("other_cost_description", "Biaya lain-lain"), "amount", cost));
                    total += cost;
                }
                for (int i = 0; i < CREW.length; i++) {
                    JsonObject c = crewMember(f.get(CREW[i]), i + 2, CREW[i]);
                    JsonObject crew = obj("id", next("crew"), "booking_id", bookingId, "user_id", id(c), "user", pub(c));
                    crews.add(crew);
                    if (i < 2) b.add(CREW[i], crew.deepCopy());
                }
                b.getAsJsonObject("booking_detail").addProperty("retail_price", String.valueOf(price));
                b.add("booking_addons", addons);
                b.add("booking_crews", crews);
                b.addProperty("amount", total);
                change(b, "WAITING_CUSTOMER_CONFIRMATION", "Harga booking sudah ditetapkan, silakan konfirmasi");
            }
            case "payment" -> {
                need(b, "WAITING_CUSTOMER_CONFIRMATION", "CUSTOMER_CONFIRMED", "WAITING_PAYMENT");
                invoice(b);
                change(b, "WAITING_PAYMENT", "Silakan lakukan pembayaran untuk booking Anda");
            }
            case "paid" -> {
                need(b, "WAITING_PAYMENT");
                invoiceIn(b, "PENDING").addProperty("status", "PAID");
                change(b, "CONFIRMED", "Pembayaran diterima, booking terkonfirmasi");
            }
            case "reject" -> {
                need(b, "WAITING_PAYMENT");
                String note = f.getOrDefault("reject_note", "Bukti pembayaran tidak valid");
                JsonObject inv = invoiceIn(b, "PENDING");
                inv.addProperty("status", "REJECTED");
                inv.addProperty("reject_note", note);
                change(b, "WAITING_PAYMENT", "Bukti pembayaran ditolak: " + note);
            }
            case "depart" -> {
                need(b, "CONFIRMED", "WAITING_PICKUP");
                double lat = dbl(f, "latitude", dest.get("latitude").getAsDouble() + 0.03);
                double lng = dbl(f, "longitude", dest.get("longitude").getAsDouble() + 0.03);
                b.add("tracking", obj("last_coordinate", obj("latitude", lat, "longitude", lng)));
                change(b, "DEPARTURED", "Truk sudah berangkat menuju lokasi proyek");
            }
            case "move" -> { // toward the project by a fraction of the rest of the way, or to a given point
                need(b, "DEPARTURED");
                JsonObject last = b.getAsJsonObject("tracking").getAsJsonObject("last_coordinate");
                double part = Math.min(1, Math.max(0, dbl(f, "fraction", 0.25)));
                for (String c : new String[]{"latitude", "longitude"}) {
                    double at = last.get(c).getAsDouble();
                    last.addProperty(c, dbl(f, c, at + (dest.get(c).getAsDouble() - at) * part));
                }
            }
            case "arrive" -> {
                need(b, "DEPARTURED");
                b.add("tracking", obj("last_coordinate", dest.deepCopy()));
                change(b, "ARRIVED_DESTINATION", "Truk sudah sampai di lokasi proyek");
            }
            case "complete" -> {
                need(b, "ARRIVED_DESTINATION", "COMPLETED_WORK");
                change(b, "COMPLETED", "Pekerjaan selesai, silakan beri ulasan");
            }
            case "cancel" -> {
                need(b, "WAITING_ADMIN_CONFIRMATION", "WAITING_CUSTOMER_CONFIRMATION", "CUSTOMER_CONFIRMED", "WAITING_PAYMENT", "CONFIRMED", "WAITING_PICKUP");
                change(b, "CANCELED_BY_ADMIN", "Booking dibatalkan admin" + (f.containsKey("note") ? ": " + f.get("note") : ""));
            }
            default -> throw new Fail(404, "unknown step " + step);
        }
        return view(b);
    }

    JsonObject crewMember(String id, int role, String what) {
        if (id == null) {
            for (JsonElement u : users) if (u.getAsJsonObject().get("role_id").getAsInt() == role) return u.getAsJsonObject();
            throw new Fail(422, "no " + what + " account");
        }
        JsonObject u = user(num(id));
        if (u.get("role_id").getAsInt() != role) throw new Fail(422, "account " + id + " is not a " + what);
        return u;
    }

    /** Sets the status and tells the booking's user: a notification and the FCM push it would send. */
    void change(JsonObject b, String status, String body) {
        b.addProperty("status", status);
        int uid = b.get("user_id").getAsInt();
        String title = "Booking " + str(b, "order_number"), ref = "" + id(b);
        notifications.add(obj("id", next("notification"), "user_id", uid, "title", title, "body", body, "created_at", now(),
                "type", "Booking", "reference_id", ref, "is_seen", false,
                "payload", obj("image", str(pump(b.get("concrete_pump_type_id").getAsInt()), "image"))));
        // Nothing is sent to Firebase Cloud Messaging. The message, addressed to the user's stored
        // FCM token even when that token is blank, is only kept in memory for pushes() to return.
        pushes.computeIfAbsent(uid, k -> new ArrayList<>()).add(Map.of("to", str(user(uid), "fcm_token"),
                "type", "Booking", "reference_id", ref, "title", title, "body", body));
    }

    int unread(int uid) {
        int n = 0;
        for (JsonElement e : notifications)
            if (e.getAsJsonObject().get("user_id").getAsInt() == uid && !e.getAsJsonObject().get("is_seen").getAsBoolean()) n++;
        return n;
    }

    // ---- directions ----

    /** Google's directions reply shape, with an encoded polyline of points from origin to destination. */
    static JsonObject directions(String origin, String destination) {
        double[] a = latLng(origin), b = latLng(destination);
        // Only "lat,lng" pairs are read. A place name or address, which Google's service accepts,
        // gives INVALID_REQUEST with no routes here, as does a missing origin or destination.
        if (a == null || b == null)
            return obj("status", "INVALID_REQUEST", "routes", new JsonArray(), "error_message", "origin and destination must be lat,lng");
        StringBuilder points = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        // The route is a straight line cut into 8 equal steps, 9 points in all, not a road path as
        // Google would give. From 0,0 to 0.8,0.8 the second point is 0.1,0.1, encoded as 10000
        // units of 1e-5 degrees past the first.
        for (int i = 0; i <= 8; i++) {
            long lat = Math.round((a[0] + (b[0] - a[0]) * i / 8) * 1e5), lng = Math.round((a[1] + (b[1] - a[1]) * i / 8) * 1e5);
            encode(points, lat - lastLat);
            encode(points, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        JsonArray routes = new JsonArray();
        // A route here has only a blank summary and the overview polyline, without the legs,
        // distances, durations and bounds that Google's reply carries.
        routes.add(obj("summary", "", "overview_polyline", obj("points", points.toString())));
        return obj("status", "OK", "routes", routes);
    }

    static void encode(StringBuilder out, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        for (; v >= 0x20; v >>= 5) out.append((char) ((0x20 | (v & 0x1f)) + 63));
        out.append((char) (v + 63));
    }

    static double[] latLng(String s) {
        try {
            String[] p = s.split(",");
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (RuntimeException e) { return null; }
    }

    // ---- files ----

    String save(Upload up) {
        int dot = up.name().lastIndexOf('.');
        String rel = "uploads/" + hex(12) + (dot < 0 ? "" : up.name().substring(dot).replaceAll("[^.A-Za-z0-9]", ""));
        try {
            Files.createDirectories(dir.resolve("uploads"));
            Files.write(dir.resolve(rel), up.data());
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return rel;
    }

    /** Writes a plain one-colour PNG for every image/avatar path the seed names. */
    void placeholders(JsonElement e) throws IOException {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) placeholders(c);
        if (!e.isJsonObject()) return;
        for (var en : e.getAsJsonObject().entrySet()) {
            String path = en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : "";
            if (!(en.getKey().equals("image") || en.getKey().equals("avatar")) || path.isEmpty()) { placeholders(en.getValue()); continue; }
            Path file = dir.resolve(path);
            Files.createDirectories(file.getParent());
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int[] rgb = new int[96 * 96];
            Arrays.fill(rgb, path.hashCode() & 0x7f7f7f | 0x606060);
            img.setRGB(0, 0, 96, 96, rgb, 0, 96);
            ImageIO.write(img, "png", file.toFile());
        }
    }

    // ---- small helpers ----

    static JsonObject ok(String message, Object... data) { return obj("code", 200, "message", message, "data", obj(data)); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject find(JsonArray list, String id, String what) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject();
        throw new Fail(404, what + " " + id + " not found");
    }

    static int id(JsonObject o) { return o.get("id").getAsInt(); }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String req(Map<String, String> f, String k) {
        String v = f.get(k);
        if (v == null || v.isBlank()) throw new Fail(422, k + " is required");
        return v;
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { throw new Fail(422, "not a whole number: " + s); }
    }

    static double dbl(Map<String, String> f, String k, double otherwise) {
        if (!f.containsKey(k)) return otherwise;
        try { return Double.parseDouble(f.get(k).trim()); } catch (RuntimeException e) { throw new Fail(422, k + " is not a number"); }
    }

    int next(String kind) { return ids.merge(kind, 1, Integer::sum); }

    static String now() { return LocalDateTime.now().format(TS); }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(JsonObject o) { return GSON.fromJson(o, Map.class); }
}
