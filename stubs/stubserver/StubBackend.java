package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stub backend: stands in, on 127.0.0.1, for every server the patient app talks to:
 * the main API with sign-in and sign-up (https://api.clinic.example/, sso-patients/*), the platform
 * API (https://api.telehealth.example/v2/), the video session API (https://api.service.example/v2/
 * and its sandbox https://api.testing.service.example/v2/), the app-version file
 * (https://static.clinic.example/app-versions.json), Google Places nearby search and details
 * (https://maps.googleapis.com/maps/api/place/...) and the chat socket
 * (wss://chat.clinic.example/app, see ChatRelay). The app's StubHostInterceptor sends
 * https://HOST/PATH here as /HOST/PATH. All state is in memory; every answer is computed from the
 * requests and that state. The seed file gives specialties, practitioners (products, prices,
 * channels, addresses, weekly schedules) and pharmacies. Billing answers unpaid / not authorized
 * unless a test calls setPaymentsSucceed(true); setup intents attach no card unless a test calls
 * attachCardToSetupIntent.
 * Settings (system properties): cytevex.stub.port (port of main, default 8089),
 * cytevex.stub.minVersion (android-min-ver served, default 1), cytevex.stub.seed (seed file, default
 * stubs/stubserver/seed.json), cytevex.video.key (the video API key it accepts, default
 * patient-app-key-test).
 */
public final class StubBackend {

    public static final String PORT_SETTING = "cytevex.stub.port";
    public static final String MIN_VERSION_SETTING = "cytevex.stub.minVersion";
    public static final String SEED_SETTING = "cytevex.stub.seed";
    public static final String VIDEO_KEY_SETTING = "cytevex.video.key";
    public static final String DEFAULT_SEED = "stubs/stubserver/seed.json";
    public static final String DEFAULT_VIDEO_KEY = "patient-app-key-test";
    /** The user type claim of the platform JWT (read by sdkplatform JWTUtils). */
    public static final String USER_TYPE_CLAIM = "https://id.telehealth.example/prop/type";
    static final String SESSION_COOKIE = "SESSPATIENT";
    static final long MAX_UPLOAD_BYTES = 10L * 1024 * 1024;
    static final int SEARCH_SLOT_DAYS = 14;
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final List<String> BLOOD_GROUPS = List.of("A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-");
    static final DateTimeFormatter OFFSET_NO_COLON = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    // ---- stored state ----

    static final class User {
        String id, email = "", password = "", firstName = "", lastName = "", phone = "", gender;
        String birthDate, ssn, timezone, bloodGroup, parentId, customerId, fcmToken;
        final List<String> fcmTokensPosted = new ArrayList<>();
        Integer height, weight;
        boolean acceptEmail, acceptSms, mfaSaved;
        byte[] picture;
        String pictureType;
        final List<Card> cards = new ArrayList<>();
    }

    static final class Card {
        String id, brand, last4;
        int expMonth, expYear;
    }

    static final class Session {
        String userId;
        boolean verified;
        String code;
    }

    static final class Appt {
        String id, patientId, practitionerId, productId, channel, status, message = "", cancelReason, orderId;
        Instant start, end, created;
        final List<String> encounterIds = new ArrayList<>();
    }

    static final class Enc {
        String id, appointmentId, patientId, paymentStatus, state = "open";
        boolean authorized, report;
        String prescriptionId, claimId, pendingPaymentToken;
        final List<String> products = new ArrayList<>();
    }

    static final class Order {
        String id, appointmentId, paymentStatus = "not_paid";
        int total, paid;
        final List<String[]> items = new ArrayList<>();
        final List<String> transactionIds = new ArrayList<>();
    }

    static final class Txn {
        String id, orderId, paymentStatus = "not_paid", secret, paymentMethodId;
        int amount;
    }

    static final class StoredFile {
        String id, sid, name, type, contentType, ownerPatientId, ownerPractitionerId;
        byte[] bytes;
        Instant created, updated;
        final Set<String> appointments = new LinkedHashSet<>(), encounters = new LinkedHashSet<>(),
                practitioners = new LinkedHashSet<>(), patients = new LinkedHashSet<>();
    }

    /** Held so its level stays set: this class logs requests itself (main), MockWebServer's own lines are left out. */
    private static final Logger MOCK_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtSecret = new byte[32];
    private final MockWebServer server = new MockWebServer();
    private final ChatRelay chat = new ChatRelay();

    private final Map<String, JsonObject> specialties = new LinkedHashMap<>();
    private final Map<String, JsonObject> practitioners = new LinkedHashMap<>();
    private final List<JsonObject> pharmacies = new ArrayList<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> platformJwts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> setupIntents = new HashMap<>();
    private final Map<String, Appt> appointments = new LinkedHashMap<>();
    private final Map<String, Enc> encounters = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Txn> transactions = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final List<String> recoveryMails = new ArrayList<>();

    private volatile boolean verbose;
    private boolean paymentsSucceed;
    private int minVersion = Integer.getInteger(MIN_VERSION_SETTING, 1);
    private String lastSmsCode;
    private int sequence;

    private StubBackend() throws IOException {
        random.nextBytes(jwtSecret);
        loadSeed(readSeed());
    }

    // ---- life cycle ----

    /** Starts the backend on 127.0.0.1 (port 0 = any free port). */
    public static StubBackend start(int port) throws IOException {
        StubBackend backend = new StubBackend();
        MOCK_SERVER_LOG.setLevel(Level.WARNING);
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.handle(request);
            }
        });
        backend.server.start(InetAddress.getByName("127.0.0.1"), port);
        return backend;
    }

    /** http://127.0.0.1:PORT, the value for the app's cytevex.stub setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public int getPort() {
        return server.getPort();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public static void main(String[] args) throws Exception {
        StubBackend backend = start(Integer.getInteger(PORT_SETTING, 8089));
        backend.setVerbose(true);
        System.out.println("stub backend on " + backend.getBaseUrl()
                + " (run the app with -Dcytevex.stub=" + backend.getBaseUrl() + ")");
        CountDownLatch stop = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                backend.shutdown();
            } catch (IOException ignored) {
            }
            stop.countDown();
        }));
        stop.await();
    }

    // ---- calls a test may make ----

    /** Payments and authorizations succeed from now on (false again: declined/unpaid). */
    public synchronized void setPaymentsSucceed(boolean succeed) {
        paymentsSucceed = succeed;
    }

    /** Attaches a card to the customer of a setup intent, as a confirmed Stripe setup would; returns the payment method id. */
    public synchronized String attachCardToSetupIntent(String clientSecret, String brand, String last4, int expMonth, int expYear) {
        String userId = setupIntents.get(clientSecret);
        if (userId == null) throw new IllegalArgumentException("unknown setup intent " + clientSecret);
        return addCard(userId, brand, last4, expMonth, expYear);
    }

    /** Saves a card for a user (as a card added earlier would be); returns the payment method id. */
    public synchronized String addCard(String userId, String brand, String last4, int expMonth, int expYear) {
        Card card = new Card();
        card.id = stripeId("pm");
        card.brand = brand;
        card.last4 = last4;
        card.expMonth = expMonth;
        card.expYear = expYear;
        users.get(userId).cards.add(card);
        return card.id;
    }

    /** Adds a relative of a user (as the family screen would); birthDate as yyyy-MM-dd; returns its id. */
    public synchronized String addRelative(String parentId, String firstName, String lastName, String birthDate) {
        User relative = new User();
        relative.id = newId("pat");
        relative.parentId = parentId;
        relative.firstName = firstName;
        relative.lastName = lastName;
        relative.birthDate = birthDate;
        users.put(relative.id, relative);
        return relative.id;
    }

    /** The client secret of the last setup intent made for this user, or null. */
    public synchronized String lastSetupIntentSecret(String email) {
        User user = userByEmail(email);
        String last = null;
        for (Map.Entry<String, String> e : setupIntents.entrySet()) {
            if (user != null && e.getValue().equals(user.id)) last = e.getKey();
        }
        return last;
    }

    public synchronized void setAppMinVersion(int version) {
        minVersion = version;
    }

    /** Takes the practitioner's weekly hours away, so that no slot is free any more. */
    public synchronized void clearSchedule(String practitionerId) {
        practitioners.get(practitionerId).add("schedule", new JsonArray());
    }

    /** The last SMS code made (sign-up send-code or sign-in second factor). */
    public synchronized String getLastSmsCode() {
        return lastSmsCode;
    }

    public synchronized String getSmsCodeFor(String phone) {
        return smsCodes.get(normalizePhone(phone));
    }

    /** FCM tokens the user's app posted, oldest first. */
    public synchronized List<String> getFcmTokensPosted(String email) {
        User user = userByEmail(email);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.fcmTokensPosted);
    }

    /** Addresses a recovery mail went to, oldest first. */
    public synchronized List<String> getRecoveryMails() {
        return new ArrayList<>(recoveryMails);
    }

    /** Makes the next sign-ins of this user ask for an SMS code (false: no code asked). */
    public synchronized void setPhoneCodeRequired(String email, boolean required) {
        User user = userByEmail(email);
        if (user == null) throw new IllegalArgumentException("unknown user " + email);
        user.mfaSaved = !required;
    }

    /** Forgets every access token and platform JWT: the next authenticated call answers 403. */
    public synchronized void revokeTokens() {
        accessTokens.clear();
        platformJwts.clear();
    }

    /** Creates an account directly; birthDate as yyyy-MM-dd. Sign-in asks no SMS code for it. */
    public synchronized String addUser(String email, String password, String firstName, String lastName, String phone, String birthDate) {
        if (userByEmail(email) != null) throw new IllegalArgumentException("email used " + email);
        User user = new User();
        user.id = newId("pat");
        user.email = email;
        user.password = password;
        user.firstName = firstName;
        user.lastName = lastName;
        user.phone = normalizePhone(phone);
        user.birthDate = birthDate;
        user.timezone = "Europe/Paris";
        user.mfaSaved = true;
        users.put(user.id, user);
        return user.id;
    }

    /** The id of the user with this email, or null. */
    public synchronized String userId(String email) {
        User user = userByEmail(email);
        return user == null ? null : user.id;
    }

    /** Books a confirmed appointment for a user (or a relative id) outside the schedule checks; returns its id. */
    public synchronized String bookAppointment(String patientId, String practitionerId, String productId, Date start) {
        JsonObject practitioner = practitioners.get(practitionerId);
        JsonObject product = product(practitioner, productId);
        if (product == null || !users.containsKey(patientId)) throw new IllegalArgumentException("unknown practitioner, product or patient");
        return createAppointment(users.get(patientId), practitioner, product, start.toInstant(), "", "CONFIRMED").id;
    }

    /** The practitioner ends the consultation: the appointment is CLOSED and its encounter gets the documents asked. */
    public synchronized void closeAppointment(String appointmentId, boolean prescription, boolean report, boolean claim) {
        Appt appt = appointments.get(appointmentId);
        if (appt == null) throw new IllegalArgumentException("unknown appointment " + appointmentId);
        Enc enc = appt.encounterIds.isEmpty() ? createEncounter(appt, List.of(appt.productId))
                : encounters.get(appt.encounterIds.get(appt.encounterIds.size() - 1));
        enc.state = "closed";
        if (prescription && enc.prescriptionId == null) enc.prescriptionId = newId("presc");
        enc.report |= report;
        if (claim && enc.claimId == null) enc.claimId = newId("claim");
        appt.status = "CLOSED";
    }

    /** A file the practitioner shares in an appointment; returns its id. */
    public synchronized String addPractitionerFile(String appointmentId, String name, byte[] content) {
        Appt appt = appointments.get(appointmentId);
        if (appt == null) throw new IllegalArgumentException("unknown appointment " + appointmentId);
        StoredFile file = storeFile(name, content);
        if (file == null) throw new IllegalArgumentException("unsupported file type " + name);
        file.ownerPractitionerId = appt.practitionerId;
        file.appointments.add(appt.id);
        file.patients.add(appt.patientId);
        file.encounters.addAll(appt.encounterIds);
        return file.id;
    }

    /** The chat channel of an appointment. */
    public static String chatChannel(String appointmentId) {
        return "appointment-" + appointmentId;
    }

    /** The practitioner comes on the appointment's chat channel (presence sent to the patient). */
    public void joinChatAsPractitioner(String appointmentId, String name) {
        chat.joinVirtual(chatChannel(appointmentId), "practitioner", name);
    }

    public void leaveChatAsPractitioner(String appointmentId) {
        chat.leaveVirtual(chatChannel(appointmentId), "practitioner");
    }

    /** The practitioner sends a chat message; false when not on the channel. */
    public boolean sendChatAsPractitioner(String appointmentId, String text) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", "message");
        frame.addProperty("text", text);
        frame.addProperty("time", LocalTime.now().truncatedTo(ChronoUnit.MINUTES).toString());
        return chat.sendVirtual(chatChannel(appointmentId), "practitioner", frame);
    }

    /** The practitioner starts (true) or stops (false) typing. */
    public boolean sendChatTypingAsPractitioner(String appointmentId, boolean typing) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", typing ? "typing" : "end_typing");
        return chat.sendVirtual(chatChannel(appointmentId), "practitioner", frame);
    }

    /** The practitioner tells the patient of a delay. */
    public boolean sendLateNoticeAsPractitioner(String appointmentId, String text) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", "late");
        frame.addProperty("text", text);
        return chat.sendVirtual(chatChannel(appointmentId), "practitioner", frame);
    }

    /** Texts of the chat messages sent on an appointment's channel, by role ("patient", "practitioner"). */
    public List<String> chatMessages(String appointmentId, String role) {
        List<String> texts = new ArrayList<>();
        for (JsonObject m : chat.messages(chatChannel(appointmentId))) {
            if (role == null || role.equals(str(m, "role"))) texts.add(str(m, "text"));
        }
        return texts;
    }

    /** Events ("message", "typing", "member_joined", ...) the test-added practitioner received. */
    public List<String> chatEventsReceivedByPractitioner(String appointmentId) {
        List<String> types = new ArrayList<>();
        for (JsonObject m : chat.receivedByVirtual(chatChannel(appointmentId), "practitioner")) types.add(str(m, "event"));
        return types;
    }

    /** Roles present on the appointment's channel. */
    public List<String> chatPresence(String appointmentId) {
        return chat.presentRoles(chatChannel(appointmentId));
    }

    /** Status of an appointment, or null. */
    public synchronized String appointmentStatus(String appointmentId) {
        Appt appt = appointments.get(appointmentId);
        return appt == null ? null : appt.status;
    }

    /** State of an encounter ("open", "terminated", "cancelled", "closed"), or null. */
    public synchronized String encounterState(String encounterId) {
        Enc enc = encounters.get(encounterId);
        return enc == null ? null : enc.state;
    }

    // ---- dispatch ----

    /** One request as the handlers see it: host taken off the path, versions prefix ("v2") too. */
    static final class Call {
        final RecordedRequest request;
        final String method;
        final HttpUrl url;
        final List<String> path;
        final byte[] body;
        JsonObject json;

        Call(RecordedRequest request, List<String> path) {
            this.request = request;
            this.method = request.getMethod();
            this.url = request.getRequestUrl();
            this.path = path;
            this.body = request.getBody().readByteArray();
        }

        /** True when method and path match; "*" matches any one segment. */
        boolean is(String method, String... segments) {
            if (!this.method.equals(method) || path.size() != segments.length) return false;
            for (int i = 0; i < segments.length; i++) {
                if (!segments[i].equals("*") && !segments[i].equals(path.get(i))) return false;
            }
            return true;
        }

        String seg(int i) {
            return path.get(i);
        }

        String query(String name) {
            String value = url.queryParameter(name);
            return value == null ? "" : value;
        }

        String header(String name) {
            String value = request.getHeader(name);
            return value == null ? "" : value;
        }

        String bearer() {
            String auth = header("Authorization");
            return auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        }

        String cookie(String name) {
            for (String part : header("Cookie").split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
            return "";
        }

        /** The body as a JSON object (empty when there is none or it is not JSON). */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }
    }

    private MockResponse handle(RecordedRequest request) {
        // MockWebServer also queues every request for takeRequest(); nothing reads that queue here.
        try {
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // dropped
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        HttpUrl url = request.getRequestUrl();
        List<String> segments = new ArrayList<>(url.pathSegments());
        if (!segments.isEmpty() && segments.get(segments.size() - 1).isEmpty()) segments.remove(segments.size() - 1);
        MockResponse response;
        if (segments.isEmpty()) {
            response = error(404, "no host in path");
        } else {
            String host = segments.remove(0);
            if (!segments.isEmpty() && segments.get(0).equals("v2")
                    && (host.equals("api.telehealth.example") || host.equals("api.service.example")
                    || host.equals("api.testing.service.example"))) {
                segments.remove(0);
            }
            Call call = new Call(request, segments);
            try {
                response = route(host, call);
            } catch (RuntimeException e) {
                e.printStackTrace();
                response = error(500, "server error: " + e);
            }
        }
        if (verbose) {
            System.out.println(request.getMethod() + " " + request.getPath() + " -> " + response.getStatus());
        }
        return response;
    }

    private MockResponse route(String host, Call c) {
        if (host.equals("chat.clinic.example")) {
            if (c.path.equals(List.of("app")) && "websocket".equalsIgnoreCase(c.header("Upgrade"))) {
                return new MockResponse().withWebSocketUpgrade(chat.newListener());
            }
            return error(426, "websocket upgrade required");
        }
        synchronized (this) {
            switch (host) {
                case "api.clinic.example":
                    return c.path.size() > 0 && c.seg(0).equals("sso-patients") ? sso(c) : mainApi(c);
                case "api.telehealth.example":
                    return platformApi(c);
                case "api.service.example":
                case "api.testing.service.example":
                    return videoApi(c);
                case "static.clinic.example":
                    if (c.is("GET", "app-versions.json")) {
                        JsonObject app = new JsonObject();
                        app.addProperty("android-min-ver", minVersion);
                        JsonObject body = new JsonObject();
                        body.add("patient-app", app);
                        return json(200, body);
                    }
                    return error(404, "not found");
                case "maps.googleapis.com":
                    return places(c);
                case "api.stripe.com":
                    return stripeApi(c);
                default:
                    return error(404, "unknown host " + host);
            }
        }
    }

    // ---- sso-patients ----

    private MockResponse sso(Call c) {
        if (c.is("POST", "sso-patients", "login")) {
            JsonObject body = c.json();
            User user = userByEmail(str(body, "username"));
            if (user == null || user.parentId != null) return error(404, "user not found");
            if (!user.password.equals(str(body, "password"))) return error(400, "invalid credentials");
            Session session = newSession(user);
            session.verified = user.mfaSaved;
            if (!session.verified) session.code = sendSms(user.phone);
            JsonObject out = new JsonObject();
            out.addProperty("checkPhoneCode", !session.verified);
            return json(200, out).addHeader("Set-Cookie", sessionCookie(session));
        }
        if (c.is("POST", "sso-patients", "verify_sms_code")) {
            Session session = sessions.get(c.cookie(SESSION_COOKIE));
            if (session == null) return error(401, "no session");
            if (session.code == null || !session.code.equals(str(c.json(), "code"))) return error(400, "code", "invalid code");
            session.verified = true;
            session.code = null;
            if (!c.json().has("save_mfa") || c.json().get("save_mfa").getAsBoolean()) users.get(session.userId).mfaSaved = true;
            return new MockResponse().setResponseCode(204);
        }
        if (c.is("GET", "sso-patients", "authorize")) {
            Session session = sessions.get(c.cookie(SESSION_COOKIE));
            if (session == null || !session.verified) return error(401, "login required");
            if (!"token".equals(c.query("response_type")) || c.query("client_id").isEmpty()) return error(400, "response_type", "unsupported");
            String token = newToken();
            accessTokens.put(token, session.userId);
            // Relative, so the redirect stays on this server; the app reads the fragment of the final URL.
            return new MockResponse().setResponseCode(302)
                    .addHeader("Location", "/api.clinic.example/sso-patients/callback#access_token=" + token + "&expires_in=3600");
        }
        if (c.is("GET", "sso-patients", "callback")) {
            JsonObject out = new JsonObject();
            out.addProperty("status", "authorized");
            return json(200, out);
        }
        if (c.is("GET", "sso-patients", "check-email-exists")) {
            String email = c.query("username").trim();
            if (!EMAIL.matcher(email).matches()) return error(400, "email", "invalid");
            if (userByEmail(email) != null) return error(409, "email", "already used");
            JsonObject out = new JsonObject();
            out.addProperty("exists", false);
            return json(200, out);
        }
        if (c.is("POST", "sso-patients", "send-code")) {
            String phone = normalizePhone(c.query("mobile_phone"));
            if (phone.replaceAll("\\D", "").length() < 9) return error(400, "mobile_phone", "invalid");
            sendSms(phone);
            JsonObject out = new JsonObject();
            out.addProperty("sent", true);
            return json(200, out);
        }
        if (c.is("POST", "sso-patients", "users")) return signUp(c);
        if (c.is("POST", "sso-patients", "recovery")) {
            User user = userByEmail(str(c.json(), "username"));
            if (user == null || user.parentId != null) return error(400, "unknown account");
            recoveryMails.add(user.email);
            System.out.println("recovery mail sent to " + user.email);
            return new MockResponse().setResponseCode(204);
        }
        return error(404, "not found");
    }

    private MockResponse signUp(Call c) {
        JsonObject b = c.json();
        String email = str(b, "username").trim();
        if (userByEmail(email) != null) return error(400, "username", "already used");
        if (!EMAIL.matcher(email).matches()) return error(400, "email", "invalid");
        String ssid = str(b, "ssid").replace(" ", "");
        if (!ssid.isEmpty() && !validSsn(ssid)) return error(400, "ssid", "invalid");
        LocalDate birth = parseBirthDate(str(b, "birthdate"));
        if (birth == null || Period.between(birth, LocalDate.now()).getYears() < 16) return error(400, "birthdate", "invalid");
        if (str(b, "firstname").isBlank() || str(b, "lastname").isBlank()) return error(400, "name", "required");
        if (str(b, "password").length() < 8) return error(400, "password", "too short");
        String phone = normalizePhone(str(b, "mobile"));
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(b, "code"))) return error(400, "code", "invalid");
        smsCodes.remove(phone);
        User user = new User();
        user.id = newId("pat");
        user.email = email;
        user.password = str(b, "password");
        user.firstName = str(b, "firstname");
        user.lastName = str(b, "lastname");
        user.phone = phone;
        user.birthDate = birth.toString();
        user.ssn = ssid.isEmpty() ? null : ssid;
        user.timezone = str(b, "timezone").isEmpty() ? "Europe/Paris" : str(b, "timezone");
        user.acceptEmail = bool(b, "acceptEmailCommunication");
        user.acceptSms = bool(b, "acceptSMSCommunication");
        users.put(user.id, user);
        Session session = newSession(user);
        session.verified = true;
        JsonObject out = new JsonObject();
        out.addProperty("id", user.id);
        return json(201, out).addHeader("Set-Cookie", sessionCookie(session));
    }

    // ---- main API ----

    private MockResponse mainApi(Call c) {
        User user = accessTokens.containsKey(c.bearer()) ? users.get(accessTokens.get(c.bearer())) : null;
        if (user == null) return error(403, "invalid or expired token");

        if (c.is("GET", "patients", "me")) return json(200, patientJson(user, true));
        if (c.is("PUT", "patients", "me")) return updateMe(c, user);
        if (c.is("POST", "patients")) {
            User relative = new User();
            relative.id = newId("pat");
            relative.parentId = user.id;
            MockResponse invalid = applyRelative(relative, c.json());
            if (invalid != null) return invalid;
            if (emailTaken(relative.email, relative)) return error(409, "email", "already used");
            users.put(relative.id, relative);
            return json(201, patientJson(relative, false));
        }
        if (c.is("PUT", "patients", "*")) {
            User target = users.get(c.seg(1));
            if (target == null || !(target == user || user.id.equals(target.parentId))) return error(404, "patient not found");
            if (emailTaken(str(c.json(), "email").trim(), target)) return error(409, "email", "already used");
            MockResponse invalid = applyRelative(target, c.json());
            return invalid != null ? invalid : json(200, patientJson(target, target == user));
        }
        if (c.is("POST", "patients", "me", "profile_picture")) {
            Map<String, Part> parts = multipart(c);
            Part file = filePart(parts);
            if (file == null || file.content.length == 0) return error(400, "file", "required");
            if (file.content.length > MAX_UPLOAD_BYTES) return error(413, "file", "too large");
            String type = typeOf(decodeName(file.filename), file.content);
            if (type == null || !type.startsWith("image/")) return error(415, "file", "image expected");
            user.picture = file.content;
            user.pictureType = type;
            return json(200, patientJson(user, true));
        }
        if (c.is("GET", "patients", "*", "picture")) {
            User target = users.get(c.seg(1));
            if (target == null || target.picture == null) return error(404, "no picture");
            return bytes(200, target.picture, target.pictureType, "picture");
        }
        if (c.is("GET", "specialties")) {
            List<JsonObject> all = new ArrayList<>(specialties.values());
            int count = Math.min(all.size(), intOr(c.query("_count"), all.size()));
            return json(200, page(1, all.subList(0, count), all.size()));
        }
        if (c.is("GET", "practitioners")) {
            JsonArray out = new JsonArray();
            int count = intOr(c.query("_count"), 20);
            for (JsonObject p : filterPractitioners(c.query("q"), "", c.query("l"), "")) {
                if (out.size() >= count) break;
                out.add(practitionerJson(p));
            }
            return json(200, out);
        }
        if (c.is("GET", "practitioners", "*")) {
            JsonObject p = practitioners.get(c.seg(1));
            return p == null ? error(404, "practitioner not found") : json(200, practitionerJson(p));
        }
        if (c.is("GET", "practitioners-search")) return search(c);
        if (c.is("GET", "practitioners", "*", "available_slots")) {
            return slotsAnswer(c.seg(1), c.query("product"), c.query("start"), c.query("end"), c.query("channel"), c.query("duration"));
        }
        if (c.is("POST", "appointments")) return postAppointment(c, user);
        if (c.is("GET", "appointments")) {
            return json(200, appointmentList(user, intOr(c.query("_count"), 20), "true".equals(c.query("withRelatives"))));
        }
        if (c.is("GET", "appointments", "*")) {
            Appt appt = ownAppointment(user, c.seg(1));
            return appt == null ? error(404, "appointment not found") : json(200, appointmentJson(appt));
        }
        if (c.is("POST", "appointments", "*", "decline")) {
            Appt appt = ownAppointment(user, c.seg(1));
            if (appt == null) return error(404, "appointment not found");
            if (!List.of("NEW_BY_PATIENT", "NEW_BY_PRACTITIONER", "CONFIRMED").contains(appt.status)) return error(409, "status", appt.status);
            appt.status = "CANCELLED_BY_PATIENT";
            appt.cancelReason = str(c.json(), "cancel_reason");
            return json(200, appointmentJson(appt));
        }
        if (c.is("POST", "appointments", "*", "terminate")) {
            Appt appt = ownAppointment(user, c.seg(1));
            if (appt == null) return error(404, "appointment not found");
            if (appt.status.startsWith("CANCELLED") || appt.status.equals("CLOSED")) return error(409, "status", appt.status);
            appt.status = "TERMINATED";
            return json(200, appointmentJson(appt));
        }
        if (c.is("POST", "encounters")) {
            JsonObject b = c.json();
            Appt appt = ownAppointment(user, str(b, "appointment"));
            if (appt == null) return error(404, "appointment", "not found");
            if (!str(b, "patient").isEmpty() && !str(b, "patient").equals(appt.patientId)) return error(400, "patient", "not the appointment's patient");
            if (appt.status.startsWith("CANCELLED") || appt.status.equals("CLOSED")) return error(409, "status", appt.status);
            for (String id : appt.encounterIds) {
                if (encounters.get(id).state.equals("open")) return json(200, encounterJson(encounters.get(id)));
            }
            List<String> products = new ArrayList<>();
            if (b.has("products") && b.get("products").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("products")) products.add(e.getAsString());
            }
            if (products.isEmpty()) products.add(appt.productId);
            return json(201, encounterJson(createEncounter(appt, products)));
        }
        if (c.path.size() >= 2 && c.seg(0).equals("encounters")) return encounterCalls(c, user);
        if (c.is("GET", "claims", "*")) {
            for (Enc enc : encounters.values()) {
                if (c.seg(1).equals(enc.claimId) && ownAppointment(user, enc.appointmentId) != null) {
                    return pdf(enc, "Feuille de soins");
                }
            }
            return error(404, "claim not found");
        }
        if (c.is("POST", "transactions")) {
            JsonObject b = c.json();
            Order order = orders.get(str(b, "order"));
            if (order == null || ownAppointment(user, order.appointmentId) == null) return error(404, "order", "not found");
            if (card(user, str(b, "stripePaymentMethodId")) == null) return error(400, "stripePaymentMethodId", "unknown payment method");
            if (order.paid >= order.total) return error(409, "order", "already paid");
            Txn txn = new Txn();
            txn.id = newId("txn");
            txn.orderId = order.id;
            txn.amount = order.total - order.paid;
            txn.paymentMethodId = str(b, "stripePaymentMethodId");
            txn.secret = stripeId("pi") + "_secret_" + newToken().substring(0, 12);
            transactions.put(txn.id, txn);
            order.transactionIds.add(txn.id);
            if (paymentsSucceed) {
                txn.paymentStatus = "paid";
                order.paid += txn.amount;
                order.paymentStatus = "paid";
            } else {
                // The bank asks for authentication (answered by the Stripe stand-in); the order stays not_paid.
                txn.paymentStatus = "requires_action";
            }
            return json(201, transactionJson(txn));
        }
        if (c.is("POST", "transactions", "*", "confirm")) {
            Txn txn = transactions.get(c.seg(1));
            Order order = txn == null ? null : orders.get(txn.orderId);
            if (order == null || ownAppointment(user, order.appointmentId) == null) return error(404, "transaction not found");
            if (!paymentsSucceed) {
                txn.paymentStatus = "not_paid";
                JsonObject out = transactionJson(txn);
                out.addProperty("error", "card_declined");
                return json(402, out);
            }
            if (!txn.paymentStatus.equals("paid")) {
                txn.paymentStatus = "paid";
                order.paid += txn.amount;
                if (order.paid >= order.total) order.paymentStatus = "paid";
            }
            return json(200, transactionJson(txn));
        }
        if (c.is("GET", "payment_methods")) {
            List<JsonObject> cards = new ArrayList<>();
            for (Card card : user.cards) cards.add(cardJson(card));
            return json(200, page(1, cards, cards.size()));
        }
        if (c.is("DELETE", "payment_methods", "*")) {
            Card card = card(user, c.seg(1));
            if (card == null) return error(404, "payment method not found");
            user.cards.remove(card);
            return new MockResponse().setResponseCode(204);
        }
        if (c.is("POST", "setup_intents")) {
            if (user.customerId == null) user.customerId = stripeId("cus");
            String secret = stripeId("seti") + "_secret_" + newToken().substring(0, 16);
            setupIntents.put(secret, user.id);
            JsonObject out = new JsonObject();
            out.addProperty("customer_id", user.customerId);
            out.addProperty("client_secret", secret);
            out.addProperty("payment_status", "");
            out.addProperty("payment_validation_secret", "");
            out.addProperty("authorized", false);
            return json(201, out);
        }
        if (c.is("POST", "fcm_tokens")) {
            String token = str(c.json(), "fcm_token");
            if (token.isBlank()) return error(400, "fcm_token", "required");
            user.fcmToken = token;
            user.fcmTokensPosted.add(token);
            JsonObject out = new JsonObject();
            out.addProperty("fcm_token", token);
            return json(201, out);
        }
        if (c.is("GET", "credentials")) {
            if (!c.query("type").equals("platform")) return error(400, "type", "unknown");
            String jwt = newPlatformJwt(user);
            platformJwts.put(jwt, user.id);
            // A JSON string: the app reads it with Gson as a String.
            return json(200, new JsonPrimitive(jwt));
        }
        return error(404, "not found");
    }

    private MockResponse updateMe(Call c, User user) {
        JsonObject b = c.json();
        boolean profile = b.has("first_name") || b.has("last_name") || b.has("birth_date") || b.has("email");
        if (!profile) {
            Integer height = intOrNull(b, "height");
            Integer weight = intOrNull(b, "weight");
            String blood = b.has("bloodGroup") && !b.get("bloodGroup").isJsonNull() ? b.get("bloodGroup").getAsString() : null;
            if (height != null && (height < 30 || height > 260)) return error(400, "height", "invalid");
            if (weight != null && (weight < 1 || weight > 400)) return error(400, "weight", "invalid");
            if (blood != null && !blood.isEmpty() && !BLOOD_GROUPS.contains(blood)) return error(400, "bloodGroup", "invalid");
            user.height = height;
            user.weight = weight;
            user.bloodGroup = blood == null || blood.isEmpty() ? null : blood;
            return json(200, patientJson(user, true));
        }
        if (str(b, "first_name").isBlank()) return error(400, "first_name", "required");
        if (str(b, "last_name").isBlank()) return error(400, "last_name", "required");
        String email = str(b, "email").trim();
        if (!email.isEmpty()) {
            if (!EMAIL.matcher(email).matches()) return error(400, "email", "invalid");
            User other = userByEmail(email);
            if (other != null && other != user) return error(400, "email", "already used");
        }
        LocalDate birth = parseBirthDate(str(b, "birth_date"));
        if (birth == null || Period.between(birth, LocalDate.now()).getYears() < 16) return error(400, "birth_date", "invalid");
        String ssn = str(b, "ssn").replace(" ", "");
        if (!ssn.isEmpty() && !validSsn(ssn)) return error(400, "ssn", "invalid");
        String phone = normalizePhone(str(b, "phone"));
        if (!str(b, "phone").isEmpty() && phone.replaceAll("\\D", "").length() < 9) return error(400, "phone", "invalid");
        user.firstName = str(b, "first_name").trim();
        user.lastName = str(b, "last_name").trim();
        user.gender = b.has("gender") && !b.get("gender").isJsonNull() ? str(b, "gender") : user.gender;
        user.birthDate = birth.toString();
        user.ssn = ssn.isEmpty() ? null : ssn;
        if (!email.isEmpty()) user.email = email;
        if (!phone.isEmpty()) user.phone = phone;
        if (!str(b, "timezone").isEmpty()) user.timezone = str(b, "timezone");
        return json(200, patientJson(user, true));
    }

    /** Fills a relative (or the user) from a PostFriendsDto body; an error answer when a field is invalid. */
    private MockResponse applyRelative(User target, JsonObject b) {
        if (str(b, "first_name").isBlank()) return error(400, "first_name", "required");
        if (str(b, "last_name").isBlank()) return error(400, "last_name", "required");
        LocalDate birth = parseBirthDate(str(b, "birth_date"));
        if (birth == null) return error(400, "birth_date", "invalid");
        String ssn = str(b, "ssn").replace(" ", "");
        if (!ssn.isEmpty() && !validSsn(ssn)) return error(400, "ssn", "invalid");
        String email = str(b, "email").trim();
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) return error(400, "email", "invalid");
        target.firstName = str(b, "first_name").trim();
        target.lastName = str(b, "last_name").trim();
        target.birthDate = birth.toString();
        target.ssn = ssn.isEmpty() ? null : ssn;
        if (target.parentId != null || !email.isEmpty()) target.email = email;
        if (target.parentId != null || !str(b, "phone").isEmpty()) target.phone = normalizePhone(str(b, "phone"));
        target.gender = b.has("gender") && !b.get("gender").isJsonNull() ? str(b, "gender") : target.gender;
        target.height = intOrNull(b, "height");
        target.weight = intOrNull(b, "weight");
        target.bloodGroup = b.has("blood_group") && !b.get("blood_group").isJsonNull() ? str(b, "blood_group") : null;
        if (!str(b, "timezone").isEmpty()) target.timezone = str(b, "timezone");
        target.acceptEmail = bool(b, "accept_email_communication");
        target.acceptSms = bool(b, "accept_sms_communication");
        return null;
    }

    private MockResponse search(Call c) {
        String channel = c.query("c");
        List<JsonObject> found = filterPractitioners(c.query("q"), c.query("s"), c.query("l"), channel);
        String seed = c.query("_seed");
        if (seed.isEmpty()) seed = Long.toHexString(random.nextLong());
        Collections.shuffle(found, new Random(seed.hashCode()));
        int count = Math.max(1, intOr(c.query("_count"), 10));
        int page = Math.max(1, intOr(c.query("_page"), 1));
        JsonArray data = new JsonArray();
        boolean withSlots = !"false".equals(c.query("slots"));
        for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
            JsonObject p = found.get(i);
            JsonObject out = practitionerJson(p);
            if (withSlots) {
                JsonObject product = null;
                for (JsonElement e : p.getAsJsonArray("products")) {
                    if (channel.isEmpty() || channel.equals(str(e.getAsJsonObject(), "channel"))) {
                        product = e.getAsJsonObject();
                        break;
                    }
                }
                LocalDate today = LocalDate.now(zone(p));
                out.add("slots", product == null ? new JsonObject()
                        : slots(p, product, today, today.plusDays(SEARCH_SLOT_DAYS - 1), channel, 0));
            }
            data.add(out);
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", data.size());
        body.add("data", data);
        body.addProperty("page", page);
        body.addProperty("total", found.size());
        body.addProperty("seed", seed);
        return json(200, body);
    }

    private MockResponse postAppointment(Call c, User user) {
        JsonObject b = c.json();
        JsonObject practitioner = practitioners.get(str(b, "practitioner"));
        if (practitioner == null) return error(404, "practitioner", "not found");
        JsonObject product = product(practitioner, str(b, "product"));
        if (product == null) return error(400, "product", "not offered by this practitioner");
        Date start = parseJsonDate(b.get("start_at"));
        if (start == null) return error(400, "start_at", "invalid");
        ZonedDateTime at = start.toInstant().atZone(zone(practitioner));
        JsonObject free = slots(practitioner, product, at.toLocalDate(), at.toLocalDate(), str(product, "channel"), 0);
        boolean available = false;
        if (free.has(at.toLocalDate().toString())) {
            for (JsonElement slot : free.getAsJsonArray(at.toLocalDate().toString())) {
                Date slotStart = parseJsonDate(slot.getAsJsonObject().get("start"));
                if (slotStart != null && slotStart.getTime() == start.getTime()) available = true;
            }
        }
        if (!available) return error(409, "start_at", "slot not available");
        String status = bool(practitioner, "auto_confirm_appointment") ? "CONFIRMED" : "NEW_BY_PATIENT";
        Appt appt = createAppointment(user, practitioner, product, start.toInstant(), str(b, "message"), status);
        return json(201, appointmentJson(appt));
    }

    private MockResponse encounterCalls(Call c, User user) {
        Enc enc = encounters.get(c.seg(1));
        if (enc == null || ownAppointment(user, enc.appointmentId) == null) return error(404, "encounter not found");
        if (c.is("GET", "encounters", "*")) return json(200, encounterJson(enc));
        if (c.is("POST", "encounters", "*", "authorize")) {
            String pm = str(c.json(), "stripe_payment_method_id");
            if (card(user, pm) == null) return error(400, "stripe_payment_method_id", "unknown payment method");
            if (paymentsSucceed) {
                enc.authorized = true;
                if (!enc.paymentStatus.equals("paid")) enc.paymentStatus = "authorized";
            }
            if (user.customerId == null) user.customerId = stripeId("cus");
            String secret = stripeId("pi") + "_secret_" + newToken().substring(0, 12);
            JsonObject out = new JsonObject();
            out.addProperty("customer_id", user.customerId);
            out.addProperty("client_secret", secret);
            // Unpaid: the bank asks for authentication (answered by the Stripe stand-in); the encounter stays not_paid.
            out.addProperty("payment_status", enc.authorized ? enc.paymentStatus : "requires_action");
            out.addProperty("payment_validation_secret", secret);
            out.addProperty("authorized", enc.authorized);
            return json(200, out);
        }
        if (c.is("POST", "encounters", "*", "payment")) {
            String token = str(c.json(), "token");
            if (token.isEmpty()) return error(400, "token", "required");
            enc.pendingPaymentToken = token;
            JsonObject out = new JsonObject();
            out.addProperty("payment_validation_secret", stripeId("pi") + "_secret_" + newToken().substring(0, 12));
            return json(200, out);
        }
        if (c.is("POST", "encounters", "*", "payment", "confirm")) {
            if (paymentsSucceed) {
                enc.paymentStatus = "paid";
                enc.authorized = true;
                Order order = orders.get(appointments.get(enc.appointmentId).orderId);
                if (order != null) {
                    order.paid = order.total;
                    order.paymentStatus = "paid";
                }
            }
            return json(200, encounterJson(enc));
        }
        if (c.is("GET", "encounters", "*", "prescription")) {
            return enc.prescriptionId == null ? error(404, "no prescription") : pdf(enc, "Ordonnance");
        }
        if (c.is("GET", "encounters", "*", "report")) {
            return enc.report ? pdf(enc, "Compte rendu") : error(404, "no report");
        }
        return error(404, "not found");
    }

    // ---- platform API ----

    private MockResponse platformApi(Call c) {
        User user = platformJwts.containsKey(c.bearer()) ? users.get(platformJwts.get(c.bearer())) : null;
        if (user == null) return error(403, "invalid or expired token");
        if (c.is("GET", "Appointment")) return json(200, appointmentList(user, intOr(c.query("_count"), 20), true));
        if (c.is("GET", "Appointment", "*")) {
            Appt appt = ownAppointment(user, c.seg(1));
            return appt == null ? error(404, "appointment not found") : json(200, appointmentJson(appt));
        }
        if (c.is("GET", "Prescription", "*", "download")) {
            for (Enc enc : encounters.values()) {
                if (c.seg(1).equals(enc.prescriptionId) && ownAppointment(user, enc.appointmentId) != null) return pdf(enc, "Ordonnance");
            }
            return error(404, "prescription not found");
        }
        if (c.is("GET", "Practitioner", "*", "available_slots")) {
            return slotsAnswer(c.seg(1), c.query("product"), c.query("startDate"), c.query("endDate"), c.query("channel"), c.query("duration"));
        }
        if (c.is("GET", "encounters", "*")) {
            Enc enc = encounters.get(c.seg(1));
            if (enc == null || ownAppointment(user, enc.appointmentId) == null) return error(404, "encounter not found");
            return json(200, encounterJson(enc));
        }
        if (c.is("GET", "File")) {
            String appointment = c.query("appointment");
            if (!appointment.isEmpty() && ownAppointment(user, appointment) == null) return error(404, "appointment not found");
            List<JsonObject> list = new ArrayList<>();
            for (StoredFile f : files.values()) {
                boolean visible = appointment.isEmpty()
                        ? user.id.equals(f.ownerPatientId) || f.patients.contains(user.id)
                        : f.appointments.contains(appointment)
                        // a file shared in one of the appointment's encounters belongs to it too
                        || !Collections.disjoint(f.encounters, appointments.get(appointment).encounterIds);
                if (visible) list.add(fileJson(f));
            }
            return json(200, page(1, list, list.size()));
        }
        if (c.is("POST", "File")) {
            Map<String, Part> parts = multipart(c);
            Part part = filePart(parts);
            if (part == null || part.content.length == 0) return error(400, "file", "required");
            if (part.content.length > MAX_UPLOAD_BYTES) return error(413, "file", "too large");
            StoredFile file = storeFile(decodeName(part.filename), part.content);
            if (file == null) return error(415, "file", "only pdf, jpeg and png");
            file.ownerPatientId = user.id;
            file.patients.add(user.id);
            JsonObject out = new JsonObject();
            out.addProperty("sid", file.sid);
            out.addProperty("id", file.id);
            out.addProperty("name", file.name);
            out.addProperty("type", file.type);
            out.addProperty("created_at", iso(file.created));
            out.addProperty("updated_at", iso(file.updated));
            return json(201, out);
        }
        if (c.path.size() >= 2 && c.seg(0).equals("File")) {
            StoredFile file = files.get(c.seg(1));
            boolean mine = file != null && user.id.equals(file.ownerPatientId);
            boolean visible = file != null && (mine || file.patients.contains(user.id));
            if (!visible) return error(404, "file not found");
            if (c.is("GET", "File", "*", "download")) return bytes(200, file.bytes, file.contentType, file.name);
            if (c.is("DELETE", "File", "*")) {
                if (!mine) return error(403, "not the owner");
                files.remove(file.id);
                return new MockResponse().setResponseCode(204);
            }
            if (c.is("POST", "File", "*", "share")) {
                if (!mine) return error(403, "not the owner");
                JsonObject b = c.json();
                for (String id : strings(b, "appointments")) {
                    if (ownAppointment(user, id) == null) return error(404, "appointments", "not found " + id);
                    file.appointments.add(id);
                }
                for (String id : strings(b, "encounters")) {
                    Enc enc = encounters.get(id);
                    if (enc != null && ownAppointment(user, enc.appointmentId) != null) file.encounters.add(id);
                    else if (ownAppointment(user, id) != null) file.appointments.add(id);
                    else return error(404, "encounters", "not found " + id);
                }
                for (String id : strings(b, "practitioners")) {
                    if (!practitioners.containsKey(id)) return error(404, "practitioners", "not found " + id);
                    file.practitioners.add(id);
                }
                file.patients.addAll(strings(b, "patients"));
                file.updated = Instant.now();
                return json(200, fileJson(file));
            }
            if (c.is("DELETE", "File", "*", "share")) {
                if (!mine) return error(403, "not the owner");
                file.appointments.clear();
                file.encounters.clear();
                file.practitioners.clear();
                file.patients.retainAll(Set.of(user.id));
                return json(200, fileJson(file));
            }
        }
        return error(404, "not found");
    }

    // ---- video session API ----

    private MockResponse videoApi(Call c) {
        String key = c.header("X-Api-Key");
        if (key.isBlank() || !key.equals(System.getProperty(VIDEO_KEY_SETTING, DEFAULT_VIDEO_KEY))) return error(401, "invalid api key");
        User user = platformJwts.containsKey(c.bearer()) ? users.get(platformJwts.get(c.bearer())) : null;
        if (user == null) return error(403, "invalid or expired token");
        if (c.path.size() != 3 || !c.seg(0).equals("Encounter") || !c.method.equals("POST")) return error(404, "not found");
        Enc enc = encounters.get(c.seg(1));
        if (enc == null || ownAppointment(user, enc.appointmentId) == null) return error(404, "encounter not found");
        Appt appt = appointments.get(enc.appointmentId);
        switch (c.seg(2)) {
            case "join": {
                if (!enc.state.equals("open") || appt.status.startsWith("CANCELLED")) return error(409, "encounter " + enc.state);
                JsonObject claims = new JsonObject();
                claims.addProperty("sub", user.id);
                claims.addProperty("room", "room-" + enc.id);
                claims.addProperty("identity", "patient-" + user.id);
                claims.addProperty(USER_TYPE_CLAIM, "PATIENT");
                claims.addProperty("exp", Instant.now().plus(4, ChronoUnit.HOURS).getEpochSecond());
                JsonObject out = new JsonObject();
                out.addProperty("roomName", "room-" + enc.id);
                out.addProperty("jwt", jwt(claims));
                return json(200, out);
            }
            case "terminate":
                if (!enc.state.equals("open")) return error(409, "encounter " + enc.state);
                enc.state = "terminated";
                if (!appt.status.equals("CLOSED")) appt.status = "TERMINATED";
                return json(200, encounterJson(enc));
            case "cancel":
                if (!enc.state.equals("open")) return error(409, "encounter " + enc.state);
                enc.state = "cancelled";
                return json(200, encounterJson(enc));
            default:
                return error(404, "not found");
        }
    }

    // ---- Stripe: the card of a setup intent that the Stripe stand-in confirmed ----

    private MockResponse stripeApi(Call c) {
        // No Authorization header is checked, and the card comes as card[brand], card[last4] and
        // expiry fields; Stripe's confirm endpoint needs an API key and takes a payment method id
        // or raw card data, never a brand or last four digits.
        if (!c.is("POST", "v1", "setup_intents", "*", "confirm")) return error(404, "not found");
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(c.body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String secret = form.getOrDefault("client_secret", "");
        // Errors here are a flat {"error": text} or {field: text}; Stripe nests an object with
        // type, code and message under "error".
        if (!setupIntents.containsKey(secret) || !secret.startsWith(c.seg(2) + "_secret_")) return error(404, "setup intent not found");
        int expMonth, expYear;
        try {
            expMonth = Integer.parseInt(form.getOrDefault("card[exp_month]", ""));
            expYear = Integer.parseInt(form.getOrDefault("card[exp_year]", ""));
        } catch (NumberFormatException e) {
            return error(400, "card", "invalid expiry");
        }
        String id = attachCardToSetupIntent(secret, form.getOrDefault("card[brand]", ""), form.getOrDefault("card[last4]", ""), expMonth, expYear);
        // Answers only id, status and payment_method, while Stripe's SetupIntent object also
        // carries object, client_secret, customer, usage and more.
        JsonObject out = new JsonObject();
        out.addProperty("id", c.seg(2));
        out.addProperty("status", "succeeded");
        out.addProperty("payment_method", id);
        return json(200, out);
    }

    // ---- Google Places ----

    private MockResponse places(Call c) {
        // No key parameter is checked here; Google's Places web service answers REQUEST_DENIED
        // when the key is missing or invalid.
        boolean nearby = c.is("GET", "maps", "api", "place", "nearbysearch", "json");
        boolean details = c.is("GET", "maps", "api", "place", "details", "json");
        if (!nearby && !details) return error(404, "not found");
        JsonObject out = new JsonObject();
        if (details) {
            // The app sends "placeid"; Google also takes "place_id".
            String placeId = c.query("place_id").isEmpty() ? c.query("placeid") : c.query("place_id");
            JsonObject pharmacy = null;
            for (JsonObject p : pharmacies) if (str(p, "place_id").equals(placeId)) pharmacy = p;
            if (pharmacy == null) {
                out.addProperty("status", placeId.isEmpty() ? "INVALID_REQUEST" : "NOT_FOUND");
                return json(200, out);
            }
            // Without fields this answers only name and phone; Google's Place Details then returns
            // every field it has for the place.
            List<String> fields = c.query("fields").isEmpty() ? List.of("name", "formatted_phone_number")
                    : List.of(c.query("fields").split(","));
            JsonObject result = new JsonObject();
            if (fields.contains("name")) result.addProperty("name", str(pharmacy, "name"));
            if (fields.contains("formatted_phone_number") && !str(pharmacy, "phone").isEmpty()) {
                result.addProperty("formatted_phone_number", str(pharmacy, "phone"));
            }
            if (fields.contains("rating") && pharmacy.has("rating")) result.addProperty("rating", num(pharmacy, "rating"));
            out.add("result", result);
            out.addProperty("status", "OK");
            return json(200, out);
        }
        String[] latLng = c.query("location").split(",");
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(latLng[0].trim());
            lng = Double.parseDouble(latLng[1].trim());
            radius = c.query("radius").isEmpty() ? 5000 : Double.parseDouble(c.query("radius"));
        } catch (RuntimeException e) {
            out.addProperty("status", "INVALID_REQUEST");
            out.add("results", new JsonArray());
            return json(200, out);
        }
        String type = c.query("types").isEmpty() ? c.query("type") : c.query("types");
        List<JsonObject> near = new ArrayList<>();
        // Only the seeded pharmacies exist here, so any other type comes back ZERO_RESULTS, where
        // Google would list places of that type.
        if (type.isEmpty() || type.equals("pharmacy")) {
            for (JsonObject p : pharmacies) {
                if (distanceMeters(lat, lng, num(p, "lat"), num(p, "lng")) <= radius) near.add(p);
            }
        }
        // Always nearest first and all in one answer; Google ranks by prominence unless
        // rankby=distance and pages results twenty at a time with a next_page_token.
        near.sort(Comparator.comparingDouble(p -> distanceMeters(lat, lng, num(p, "lat"), num(p, "lng"))));
        JsonArray results = new JsonArray();
        for (JsonObject p : near) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", num(p, "lat"));
            location.addProperty("lng", num(p, "lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject hours = new JsonObject();
            hours.addProperty("open_now", bool(p, "open_now"));
            JsonObject r = new JsonObject();
            r.add("geometry", geometry);
            r.addProperty("id", str(p, "place_id"));
            r.addProperty("name", str(p, "name"));
            r.add("opening_hours", hours);
            r.addProperty("place_id", str(p, "place_id"));
            r.addProperty("vicinity", str(p, "vicinity"));
            results.add(r);
        }
        out.add("results", results);
        out.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return json(200, out);
    }

    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- practitioners and slots ----

    private List<JsonObject> filterPractitioners(String q, String specialty, String locality, String channel) {
        List<JsonObject> out = new ArrayList<>();
        String query = fold(q);
        for (JsonObject p : practitioners.values()) {
            String name = fold(str(p, "first_name") + " " + str(p, "last_name"));
            boolean nameOk = true;
            for (String word : query.split("\\s+")) if (!word.isEmpty() && !name.contains(word)) nameOk = false;
            boolean specialtyOk = specialty.isEmpty() || strings(p, "specialties").contains(specialty)
                    || specialty.equals(str(p, "main_specialty"));
            boolean localityOk = locality.isEmpty() || str(p, "practice_zip_code").startsWith(locality.trim())
                    || fold(str(p, "practice_city")).contains(fold(locality));
            boolean channelOk = channel.isEmpty();
            for (JsonElement e : p.getAsJsonArray("products")) {
                if (channel.equals(str(e.getAsJsonObject(), "channel"))) channelOk = true;
            }
            if (nameOk && specialtyOk && localityOk && channelOk) out.add(p);
        }
        return out;
    }

    private MockResponse slotsAnswer(String practitionerId, String productId, String start, String end, String channel, String duration) {
        JsonObject practitioner = practitioners.get(practitionerId);
        if (practitioner == null) return error(404, "practitioner not found");
        JsonObject product = productId.isEmpty() ? null : product(practitioner, productId);
        if (!productId.isEmpty() && product == null) return error(400, "product", "not offered by this practitioner");
        if (product == null) product = practitioner.getAsJsonArray("products").get(0).getAsJsonObject();
        ZoneId zone = zone(practitioner);
        LocalDate from = parseDay(start, zone);
        LocalDate to = parseDay(end, zone);
        if (from == null) from = LocalDate.now(zone);
        if (to == null) to = from.plusDays(6);
        if (to.isBefore(from)) return error(400, "end", "before start");
        if (ChronoUnit.DAYS.between(from, to) > 62) to = from.plusDays(62);
        int minutes = intOr(duration, 0);
        return json(200, slots(practitioner, product, from, to, channel.isEmpty() ? str(product, "channel") : channel, minutes));
    }

    /**
     * Free slots of the weekly schedule from..to (days in the practitioner's zone), keyed yyyy-MM-dd,
     * each one product duration long (or the duration asked), later than now and clear of booked
     * appointments. An empty channel takes every channel of the schedule.
     */
    private JsonObject slots(JsonObject practitioner, JsonObject product, LocalDate from, LocalDate to, String channel, int duration) {
        ZoneId zone = zone(practitioner);
        int minutes = duration > 0 ? duration : Math.max(5, (int) num(product, "duration"));
        Instant now = Instant.now();
        List<Appt> booked = new ArrayList<>();
        for (Appt a : appointments.values()) {
            if (a.practitionerId.equals(str(practitioner, "id")) && !a.status.startsWith("CANCELLED")) booked.add(a);
        }
        JsonObject out = new JsonObject();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            TreeMap<Instant, JsonObject> daySlots = new TreeMap<>();
            for (JsonElement w : practitioner.getAsJsonArray("schedule")) {
                JsonObject window = w.getAsJsonObject();
                if (!strings(window, "days").contains(day.getDayOfWeek().name())) continue;
                List<String> channels = strings(window, "channels");
                String slotChannel = channel.isEmpty() ? channels.get(0) : channel;
                if (!channels.contains(slotChannel)) continue;
                ZonedDateTime t = day.atTime(LocalTime.parse(str(window, "from"))).atZone(zone);
                ZonedDateTime close = day.atTime(LocalTime.parse(str(window, "to"))).atZone(zone);
                for (; !t.plusMinutes(minutes).isAfter(close); t = t.plusMinutes(minutes)) {
                    Instant s = t.toInstant(), e = t.plusMinutes(minutes).toInstant();
                    if (!s.isAfter(now)) continue;
                    boolean clash = false;
                    for (Appt a : booked) if (a.start.isBefore(e) && a.end.isAfter(s)) clash = true;
                    if (clash) continue;
                    JsonObject slot = new JsonObject();
                    slot.addProperty("start", iso(s, zone));
                    slot.addProperty("end", iso(e, zone));
                    slot.addProperty("channel", slotChannel);
                    slot.addProperty("duration", minutes);
                    slot.addProperty("min_duration", minutes);
                    daySlots.put(s, slot);
                }
            }
            if (!daySlots.isEmpty()) {
                JsonArray list = new JsonArray();
                daySlots.values().forEach(list::add);
                out.add(day.toString(), list);
            }
        }
        return out;
    }

    private JsonObject practitionerJson(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.remove("schedule");
        out.remove("accept_payment");
        out.add("main_specialty", specialties.get(str(p, "main_specialty")));
        JsonArray specs = new JsonArray();
        for (String id : strings(p, "specialties")) if (specialties.containsKey(id)) specs.add(specialties.get(id));
        out.add("specialties", specs);
        out.addProperty("searchable", true);
        out.addProperty("card_payment_activated", bool(p, "accept_payment"));
        out.addProperty("address", str(p, "practice_address"));
        out.addProperty("zip_code", str(p, "practice_zip_code"));
        out.addProperty("city", str(p, "practice_city"));
        out.addProperty("country", str(p, "practice_country"));
        out.addProperty("picture", "");
        return out;
    }

    private JsonObject product(JsonObject practitioner, String productId) {
        if (practitioner == null) return null;
        for (JsonElement e : practitioner.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "id").equals(productId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static ZoneId zone(JsonObject practitioner) {
        String tz = str(practitioner, "timezone");
        return ZoneId.of(tz.isEmpty() ? "Europe/Paris" : tz);
    }

    // ---- appointments, encounters, orders ----

    private Appt createAppointment(User patient, JsonObject practitioner, JsonObject product, Instant start, String message, String status) {
        Appt appt = new Appt();
        appt.id = newId("apt");
        appt.patientId = patient.id;
        appt.practitionerId = str(practitioner, "id");
        appt.productId = str(product, "id");
        appt.channel = str(product, "channel");
        appt.start = start;
        appt.end = start.plus((long) num(product, "duration"), ChronoUnit.MINUTES);
        appt.created = Instant.now();
        appt.message = message;
        appt.status = status;
        int price = (int) num(product, "unit_price");
        if (price > 0) {
            Order order = new Order();
            order.id = newId("ord");
            order.appointmentId = appt.id;
            order.total = price;
            order.items.add(new String[]{appt.productId, String.valueOf(price)});
            orders.put(order.id, order);
            appt.orderId = order.id;
        }
        appointments.put(appt.id, appt);
        return appt;
    }

    private Enc createEncounter(Appt appt, List<String> productIds) {
        Enc enc = new Enc();
        enc.id = newId("enc");
        enc.appointmentId = appt.id;
        enc.patientId = appt.patientId;
        enc.products.addAll(productIds);
        int price = 0;
        JsonObject practitioner = practitioners.get(appt.practitionerId);
        for (String id : productIds) {
            JsonObject product = product(practitioner, id);
            if (product != null) price += (int) num(product, "unit_price");
        }
        Order order = orders.get(appt.orderId);
        if (price == 0) enc.paymentStatus = "free";
        else if (order != null && order.paymentStatus.equals("paid")) {
            enc.paymentStatus = "paid";
            enc.authorized = true;
        } else enc.paymentStatus = "not_paid";
        encounters.put(enc.id, enc);
        appt.encounterIds.add(enc.id);
        return enc;
    }

    private Appt ownAppointment(User user, String id) {
        Appt appt = appointments.get(id);
        if (appt == null) return null;
        User patient = users.get(appt.patientId);
        return patient != null && (patient == user || user.id.equals(patient.parentId)) ? appt : null;
    }

    private JsonObject appointmentList(User user, int count, boolean withRelatives) {
        List<Appt> list = new ArrayList<>();
        for (Appt a : appointments.values()) {
            User patient = users.get(a.patientId);
            if (patient == user || (withRelatives && user.id.equals(patient.parentId))) list.add(a);
        }
        list.sort(Comparator.comparing((Appt a) -> a.start).reversed());
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.min(Math.max(count, 0), list.size()); i++) data.add(appointmentJson(list.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("count", String.valueOf(data.size()));
        out.add("data", data);
        return out;
    }

    private JsonObject appointmentJson(Appt a) {
        JsonObject p = practitioners.get(a.practitionerId);
        ZoneId zone = zone(p);
        JsonObject practitioner = new JsonObject();
        practitioner.addProperty("id", str(p, "id"));
        practitioner.addProperty("first_name", str(p, "first_name"));
        practitioner.addProperty("last_name", str(p, "last_name"));
        practitioner.addProperty("status", a.status.equals("NEW_BY_PATIENT") ? "NEED_ACTION" : "ACCEPTED");
        practitioner.addProperty("accept_payment", bool(p, "accept_payment"));
        for (String key : List.of("practice_phone", "civility", "rpps", "practice_address", "practice_zip_code", "practice_city", "practice_country")) {
            practitioner.addProperty(key, str(p, key));
        }
        practitioner.add("main_specialty", specialties.get(str(p, "main_specialty")));
        JsonArray specs = new JsonArray();
        for (String id : strings(p, "specialties")) if (specialties.containsKey(id)) specs.add(specialties.get(id));
        practitioner.add("specialties", specs);
        practitioner.addProperty("picture", "");

        User u = users.get(a.patientId);
        JsonObject patient = new JsonObject();
        patient.addProperty("id", u.id);
        patient.addProperty("first_name", u.firstName);
        patient.addProperty("last_name", u.lastName);
        patient.addProperty("status", "ACTIVE");
        patient.addProperty("email", u.email);
        patient.addProperty("phone", u.phone);
        if (u.height != null) patient.addProperty("height", String.valueOf(u.height));
        if (u.weight != null) patient.addProperty("weight", String.valueOf(u.weight));

        JsonObject out = new JsonObject();
        out.addProperty("id", a.id);
        out.addProperty("sid", a.id);
        out.add("practitioner", practitioner);
        out.add("patient", patient);
        out.addProperty("channel", a.channel);
        JsonObject product = product(p, a.productId);
        if (product != null) {
            JsonObject prod = product.deepCopy();
            if (!prod.has("rules")) prod.add("rules", JsonNull.INSTANCE);
            out.add("product", prod);
            out.addProperty("description", str(product, "name"));
        }
        out.addProperty("comment", "");
        out.addProperty("start_at", iso(a.start, zone));
        out.addProperty("end_at", iso(a.end, zone));
        out.addProperty("status", a.status);
        out.addProperty("created_at", iso(a.created, zone));
        JsonArray encs = new JsonArray();
        JsonArray prescriptions = new JsonArray();
        boolean hasPrescription = false, hasReport = false, hasClaim = false;
        for (String id : a.encounterIds) {
            Enc e = encounters.get(id);
            JsonObject enc = new JsonObject();
            enc.addProperty("id", e.id);
            enc.addProperty("has_prescription", e.prescriptionId != null);
            enc.addProperty("has_report", e.report);
            enc.addProperty("has_claim", e.claimId != null);
            enc.addProperty("payment_status", e.paymentStatus);
            enc.addProperty("is_authorized", e.authorized);
            encs.add(enc);
            if (e.prescriptionId != null) {
                JsonObject pr = new JsonObject();
                pr.addProperty("id", e.prescriptionId);
                pr.addProperty("status", "completed");
                prescriptions.add(pr);
            }
            hasPrescription |= e.prescriptionId != null;
            hasReport |= e.report;
            hasClaim |= e.claimId != null;
        }
        out.add("encounters", encs);
        out.addProperty("has_prescription", hasPrescription);
        out.addProperty("has_report", hasReport);
        out.addProperty("has_claim", hasClaim);
        out.addProperty("message", a.message);
        out.add("prescriptions", prescriptions);
        Order order = orders.get(a.orderId);
        if (order != null) out.add("order", orderJson(order));
        if (a.cancelReason != null) out.addProperty("cancel_reason", a.cancelReason);
        return out;
    }

    private JsonObject orderJson(Order order) {
        JsonObject out = new JsonObject();
        out.addProperty("id", order.id);
        JsonArray items = new JsonArray();
        for (String[] item : order.items) {
            JsonObject i = new JsonObject();
            i.addProperty("product", item[0]);
            i.addProperty("unit_price", Integer.parseInt(item[1]));
            items.add(i);
        }
        out.add("items", items);
        out.addProperty("payment_status", order.paymentStatus);
        JsonArray txns = new JsonArray();
        for (String id : order.transactionIds) {
            Txn t = transactions.get(id);
            JsonObject tj = new JsonObject();
            tj.addProperty("id", t.id);
            tj.addProperty("order", t.orderId);
            tj.addProperty("amount", t.amount);
            tj.addProperty("payment_status", t.paymentStatus);
            tj.addProperty("payment_validation_secret", t.secret);
            tj.addProperty("stripe_payment_method_id", t.paymentMethodId);
            txns.add(tj);
        }
        out.add("transactions", txns);
        out.addProperty("total", order.total);
        out.addProperty("paid", order.paid);
        out.addProperty("appointment_id", order.appointmentId);
        return out;
    }

    private JsonObject transactionJson(Txn txn) {
        Order order = orders.get(txn.orderId);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("payment_status", order.paymentStatus);
        o.addProperty("total", order.total);
        o.addProperty("paid", order.paid);
        JsonObject out = new JsonObject();
        out.addProperty("id", txn.id);
        out.add("order", o);
        out.addProperty("amount", txn.amount);
        out.addProperty("payment_status", txn.paymentStatus);
        out.addProperty("payment_validation_secret", txn.secret);
        return out;
    }

    /** Carries the fields of both the Encounter and the EncounterResponse models. */
    private JsonObject encounterJson(Enc e) {
        JsonObject out = new JsonObject();
        out.addProperty("id", e.id);
        out.addProperty("has_prescription", e.prescriptionId != null);
        out.addProperty("has_report", e.report);
        out.addProperty("has_claim", e.claimId != null);
        out.addProperty("payment_status", e.paymentStatus);
        out.addProperty("is_authorized", e.authorized);
        out.addProperty("authorized", e.authorized);
        out.addProperty("state", e.state);
        if (e.prescriptionId != null) out.addProperty("prescription", e.prescriptionId);
        if (e.report) out.addProperty("report", "encounters/" + e.id + "/report");
        JsonArray claims = new JsonArray();
        if (e.claimId != null) {
            JsonObject claim = new JsonObject();
            claim.addProperty("id", e.claimId);
            claims.add(claim);
        }
        out.add("claims", claims);
        return out;
    }

    // ---- patients, cards, files ----

    private JsonObject patientJson(User u, boolean withFamily) {
        JsonObject out = new JsonObject();
        out.addProperty("id", u.id);
        out.addProperty("first_name", u.firstName);
        out.addProperty("last_name", u.lastName);
        out.addProperty("status", "ACTIVE");
        out.addProperty("email", u.email);
        out.addProperty("phone", u.phone);
        if (u.height != null) out.addProperty("height", String.valueOf(u.height));
        if (u.weight != null) out.addProperty("weight", String.valueOf(u.weight));
        if (u.bloodGroup != null) out.addProperty("blood_group", u.bloodGroup);
        if (u.gender != null) out.addProperty("gender", u.gender);
        out.addProperty("birth_date", u.birthDate);
        if (u.ssn != null) out.addProperty("ssn", u.ssn);
        if (u.timezone != null) out.addProperty("timezone", u.timezone);
        out.addProperty("picture", u.picture == null ? "" : "https://api.clinic.example/patients/" + u.id + "/picture");
        out.addProperty("accept_email_communication", u.acceptEmail);
        out.addProperty("accept_sms_communication", u.acceptSms);
        if (withFamily) {
            JsonArray relatives = new JsonArray();
            for (User r : users.values()) if (u.id.equals(r.parentId)) relatives.add(patientJson(r, false));
            out.add("relatives", relatives);
            out.add("children", relatives.deepCopy());
        }
        return out;
    }

    private static JsonObject cardJson(Card card) {
        JsonObject out = new JsonObject();
        out.addProperty("id", card.id);
        out.addProperty("brand", card.brand);
        out.addProperty("last4", card.last4);
        out.addProperty("exp_month", String.valueOf(card.expMonth));
        out.addProperty("exp_year", String.valueOf(card.expYear));
        return out;
    }

    private static Card card(User user, String id) {
        for (Card card : user.cards) if (card.id.equals(id)) return card;
        return null;
    }

    /** Stores a pdf, jpeg or png under its name; null for any other type. */
    private StoredFile storeFile(String name, byte[] content) {
        String contentType = typeOf(name, content);
        if (contentType == null) return null;
        StoredFile file = new StoredFile();
        file.id = newId("file");
        file.sid = file.id;
        file.name = name;
        file.contentType = contentType;
        file.type = contentType.equals("application/pdf") ? "pdf" : "image";
        file.bytes = content;
        file.created = Instant.now();
        file.updated = file.created;
        files.put(file.id, file);
        return file;
    }

    private JsonObject fileJson(StoredFile f) {
        JsonObject out = new JsonObject();
        out.addProperty("sid", f.sid);
        out.addProperty("id", f.id);
        out.addProperty("name", f.name);
        out.addProperty("type", f.type);
        if (f.ownerPatientId != null && users.containsKey(f.ownerPatientId)) out.add("patient", patientJson(users.get(f.ownerPatientId), false));
        if (f.ownerPractitionerId != null) out.add("practitioner", practitionerJson(practitioners.get(f.ownerPractitionerId)));
        return out;
    }

    static String contentTypeOf(String name) {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        return null;
    }

    /** The type from the name's extension, else from the first bytes (pdf, jpeg, png); null for others. */
    static String typeOf(String name, byte[] content) {
        String byName = contentTypeOf(name);
        if (byName != null) return byName;
        if (content.length >= 4 && content[0] == '%' && content[1] == 'P' && content[2] == 'D' && content[3] == 'F') return "application/pdf";
        if (content.length >= 3 && (content[0] & 0xff) == 0xFF && (content[1] & 0xff) == 0xD8 && (content[2] & 0xff) == 0xFF) return "image/jpeg";
        if (content.length >= 4 && (content[0] & 0xff) == 0x89 && content[1] == 'P' && content[2] == 'N' && content[3] == 'G') return "image/png";
        return null;
    }

    /** The part named "file", else the first part that carries a file name. */
    static Part filePart(Map<String, Part> parts) {
        if (parts.containsKey("file")) return parts.get("file");
        for (Part part : parts.values()) if (part.filename != null) return part;
        return null;
    }

    static String decodeName(String name) {
        try {
            return URLDecoder.decode(name == null ? "" : name, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return name;
        }
    }

    /** A one-page PDF naming the document, its patient, practitioner and date. */
    private MockResponse pdf(Enc enc, String title) {
        Appt appt = appointments.get(enc.appointmentId);
        User patient = users.get(appt.patientId);
        JsonObject p = practitioners.get(appt.practitionerId);
        List<String> lines = List.of(title,
                "Patient : " + patient.firstName + " " + patient.lastName,
                "Praticien : " + str(p, "civility") + " " + str(p, "first_name") + " " + str(p, "last_name"),
                "Consultation du " + appt.start.atZone(zone(p)).toLocalDate(),
                "Reference : " + enc.id);
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td 18 TL\n");
        for (String line : lines) text.append('(').append(pdfText(line)).append(") Tj T*\n");
        text.append("ET");
        List<String> objects = List.of(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        StringBuilder doc = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(doc.length());
            doc.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = doc.length();
        doc.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) doc.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        doc.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        String fileName = title.toLowerCase(Locale.ROOT).replace(' ', '_') + "_" + enc.id + ".pdf";
        return bytes(200, doc.toString().getBytes(StandardCharsets.ISO_8859_1), "application/pdf", fileName);
    }

    private static String pdfText(String s) {
        String ascii = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7e]", "");
        return ascii.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    // ---- multipart ----

    static final class Part {
        String name, filename, contentType;
        byte[] content;
    }

    /** Parts of a multipart/form-data body by form name. */
    static Map<String, Part> multipart(Call c) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = c.header("Content-Type");
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = c.body;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int contentEnd = next - 2; // CRLF before the next delimiter
            part.content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            if (part.name != null) parts.put(part.name, part);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String[] kv = piece.trim().split("=", 2);
            if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(name)) return kv[1].trim().replaceAll("^\"|\"$", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- sessions, tokens, codes ----

    private Session newSession(User user) {
        Session session = new Session();
        session.userId = user.id;
        sessions.put(newToken(), session);
        return session;
    }

    private String sessionCookie(Session session) {
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (e.getValue() == session) return SESSION_COOKIE + "=" + e.getKey() + "; Path=/; HttpOnly";
        }
        throw new IllegalStateException("session not stored");
    }

    /** Makes a 6-digit code for a phone, writes it to the log, keeps it. */
    private String sendSms(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        lastSmsCode = code;
        System.out.println("SMS to " + phone + ": code " + code);
        return code;
    }

    private String newPlatformJwt(User user) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", user.id);
        claims.addProperty("email", user.email);
        claims.addProperty(USER_TYPE_CLAIM, "PATIENT");
        claims.addProperty("iat", Instant.now().getEpochSecond());
        claims.addProperty("exp", Instant.now().plus(1, ChronoUnit.DAYS).getEpochSecond());
        claims.addProperty("jti", newToken());
        return jwt(claims);
    }

    /** An HS256 JWT signed with this server's secret. */
    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
            byte[] signature = mac.doFinal((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
            return header + "." + payload + "." + b64.encodeToString(signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format(Locale.ROOT, "%02x", b));
        return hex.toString();
    }

    private String newId(String prefix) {
        return prefix + "-" + (++sequence) + "-" + newToken().substring(0, 8);
    }

    /** An id in Stripe's form (pi_..., seti_..., pm_..., cus_...). */
    private String stripeId(String prefix) {
        return prefix + "_" + newToken().substring(0, 16);
    }

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.parentId == null && !u.email.isEmpty() && u.email.equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        }
        return null;
    }

    /** True when another account or relative already has this email. */
    private boolean emailTaken(String email, User self) {
        if (email == null || email.isEmpty()) return false;
        for (User u : users.values()) if (u != self && u.email.equalsIgnoreCase(email)) return true;
        return false;
    }

    static String normalizePhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s.\\-()]", "");
    }

    /** French health number: 13 digits (2A/2B for Corsica) and a key of 97 - (number mod 97). */
    static boolean validSsn(String ssn) {
        if (!ssn.matches("[12378]\\d{4}(\\d{2}|2A|2B)\\d{8}")) return false;
        String digits = ssn.substring(0, 13).replace("2A", "19").replace("2B", "18");
        long number = Long.parseLong(digits);
        if (ssn.startsWith("2A", 5)) number -= 1_000_000;
        if (ssn.startsWith("2B", 5)) number -= 2_000_000;
        return 97 - (number % 97) == Long.parseLong(ssn.substring(13));
    }

    // ---- dates ----

    static LocalDate parseBirthDate(String s) {
        if (s == null || s.isBlank()) return null;
        s = s.trim();
        try {
            LocalDate date = s.length() >= 10 && s.charAt(4) == '-'
                    ? LocalDate.parse(s.substring(0, 10))
                    : LocalDate.parse(s, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            return date.isAfter(LocalDate.now()) || date.isBefore(LocalDate.now().minusYears(130)) ? null : date;
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    /** A date as the app's Gson writes it (its default format, ISO 8601, or epoch milliseconds). */
    private Date parseJsonDate(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        try {
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return new Date(e.getAsLong());
            return gson.fromJson(e, Date.class);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** The day of a query date (yyyy-MM-dd, or a date-time with or without offset) in the zone. */
    static LocalDate parseDay(String s, ZoneId zone) {
        if (s == null || s.isBlank()) return null;
        s = s.trim().replace(' ', '+');
        try {
            return OffsetDateTime.parse(s).atZoneSameInstant(zone).toLocalDate();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return OffsetDateTime.parse(s, OFFSET_NO_COLON).atZoneSameInstant(zone).toLocalDate();
        } catch (DateTimeParseException ignored) {
        }
        try {
            return s.length() >= 10 ? LocalDate.parse(s.substring(0, 10)) : null;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String iso(Instant instant, ZoneId zone) {
        return instant.atZone(zone).truncatedTo(ChronoUnit.SECONDS).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    static String iso(Instant instant) {
        return iso(instant, ZoneId.of("Europe/Paris"));
    }

    // ---- seed ----

    private static JsonObject readSeed() throws IOException {
        Path path = Paths.get(System.getProperty(SEED_SETTING, DEFAULT_SEED));
        if (Files.exists(path)) {
            return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = StubBackend.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed file not found: " + path.toAbsolutePath() + " (setting " + SEED_SETTING + ")");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void loadSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("specialties")) specialties.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("practitioners")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement w : p.getAsJsonArray("schedule")) {
                for (String day : strings(w.getAsJsonObject(), "days")) DayOfWeek.valueOf(day);
            }
            practitioners.put(str(p, "id"), p);
        }
        for (JsonElement e : seed.getAsJsonArray("pharmacies")) pharmacies.add(e.getAsJsonObject());
    }

    // ---- JSON helpers ----

    private MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    /** {"error": message}. */
    private MockResponse error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error", message);
        return json(code, out);
    }

    /** {field: message}: the app reads which field failed from the key. */
    private MockResponse error(int code, String field, String message) {
        JsonObject out = new JsonObject();
        out.addProperty(field, message);
        return json(code, out);
    }

    private static MockResponse bytes(int code, byte[] content, String type, String name) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", type == null ? "application/octet-stream" : type)
                .setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"")
                .setBody(new Buffer().write(content));
    }

    private static JsonObject page(int page, List<JsonObject> items, int total) {
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("count", data.size());
        out.addProperty("total", total);
        out.add("data", data);
        return out;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static double num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static Integer intOrNull(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (!e.isJsonNull()) out.add(e.getAsString());
        }
        return out;
    }

    /** Lower case without accents, for name search. */
    static String fold(String s) {
        return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }
}
