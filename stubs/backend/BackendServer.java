/*
 * Stand-in for the app's backend servers (the parent, child-device, profile, uninstall, token and
 * notification APIs the code posts to on several hosts), which can't be had. One small HTTP server
 * on the loopback address answers every path the app calls, whatever host the app names (the
 * networking stand-in sends requests here when the system property "backend.url" is set). Answers
 * are computed from what the app sends and what the server stored: parent accounts come from the
 * data file stubs/backend/parents.json (another file with -Dbackend.data=PATH); child devices
 * registered per parent and device, PINs, tokens, avatars, consent mails and notifications are
 * kept in memory while it runs.
 *
 * Run:  java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubs/backend/BackendServer.java 8089
 *       (from the repository root; port 0 picks a free port). A test calls start(port) and stop().
 *
 * Rules: wrong parent credentials are an ordinary answer (HTTP 200, status "401"), as the login
 * and uninstall screens read it; a request naming what isn't there (child, parent, pairing code)
 * or missing what it needs is an HTTP error whose JSON body carries the message, e.g. 404
 * {"status":"404","message":"Child Not Found"}. Pairing answers name the parent as "parent-<id>".
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static HttpServer server;

    private final Map<String, Parent> parents = new LinkedHashMap<>();
    // Child devices by parent id + "/" + device id.
    private final Map<String, Child> children = new LinkedHashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<JsonObject> consentMails = new ArrayList<>();
    private int childSequence;

    private BackendServer(String dataFile) throws IOException {
        String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        for (JsonElement element : new Gson().fromJson(data, JsonArray.class)) {
            JsonObject row = element.getAsJsonObject();
            Parent parent = new Parent();
            parent.id = row.get("id").getAsString();
            parent.name = row.get("name").getAsString();
            parent.email = row.get("email").getAsString();
            parent.password = row.get("password").getAsString();
            parent.devicesLeft = row.get("devices_left").getAsInt();
            parent.deleted = row.get("deleted").getAsBoolean();
            parent.qrCode = row.get("qr_code").getAsString();
            parent.pinCode = row.get("pin_code").getAsString();
            parents.put(parent.id, parent);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port);
    }

    /** Starts the server on the loopback address with fresh state from the data file; returns the port. */
    public static synchronized int start(int port) throws IOException {
        BackendServer backend = new BackendServer(System.getProperty("backend.data", "stubs/backend/parents.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/uploads/avatars/") && exchange.getRequestMethod().equals("GET")) {
                byte[] image = avatars.get(path.substring("/uploads/avatars/".length()));
                if (image == null) {
                    reply(exchange, 404, answer("404", "Not Found"));
                } else {
                    exchange.sendResponseHeaders(200, image.length);
                    exchange.getResponseBody().write(image);
                }
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                reply(exchange, 405, answer("405", "Method Not Allowed"));
                return;
            }
            if (path.equals("/Child_device_information/updateavatar")) {
                updateAvatar(exchange, body);
                return;
            }
            JsonObject request;
            try {
                request = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException e) {
                request = null;
            }
            if (request == null) {
                reply(exchange, 400, answer("400", "Invalid JSON body"));
                return;
            }
            switch (path) {
                case "/Parent_login/parent_login":
                    login(exchange, request);
                    break;
                case "/Notification_api/send_notification":
                    notifyParent(exchange, request);
                    break;
                case "/Child_device_information/child_device_info":
                    register(exchange, request, false);
                    break;
                case "/Child_device_information/child_signup_teen":
                    register(exchange, request, true);
                    break;
                case "/Child_device_information/setPin":
                    setPin(exchange, request);
                    break;
                case "/Child_device_information/verifyPin":
                    verifyPin(exchange, request);
                    break;
                case "/Child_device_information/resendConsent":
                    resendConsent(exchange, request);
                    break;
                case "/Child_profile_update/get_child_profileinfo":
                    profile(exchange, request);
                    break;
                case "/Child_uninstall_device/authenticate_device":
                    authenticateDevice(exchange, request);
                    break;
                case "/Update_token/child_token_update":
                    updateToken(exchange, request);
                    break;
                default:
                    reply(exchange, 404, answer("404", "Not Found"));
            }
        } finally {
            exchange.close();
        }
    }

    // ---- the API ----

    private void login(HttpExchange exchange, JsonObject request) throws IOException {
        Parent parent = parentByCredentials(text(request, "parent_email"), text(request, "parent_password"));
        if (parent == null) {
            reply(exchange, 200, answer("401", "Email or Password not correct"));
            return;
        }
        if (parent.deleted) {
            JsonObject deleted = answer("410", "Parent account deleted");
            deleted.addProperty("parent_deleted", true);
            reply(exchange, 200, deleted);
            return;
        }
        JsonObject success = answer("200", "Success");
        success.addProperty("parent_deleted", false);
        success.addProperty("Parent_id", parent.id);
        success.addProperty("Parent_name", parent.name);
        success.addProperty("remaining_allowed_child_devices", parent.devicesLeft);
        reply(exchange, 200, success);
    }

    /** Direct registration names the parent; pairing names a QR or PIN code instead. */
    private void register(HttpExchange exchange, JsonObject request, boolean teen) throws IOException {
        String via = text(request, "registeration_via");
        Parent parent;
        if (via.isEmpty()) {
            parent = parents.get(text(request, "parent_id"));
            if (parent == null) {
                reply(exchange, 404, answer("404", "Parent Not Found"));
                return;
            }
        } else {
            parent = parentByCode(via, text(request, "registeration_code"));
            if (parent == null) {
                reply(exchange, 404, answer("404", "Invalid pairing code"));
                return;
            }
        }
        if (parent.deleted) {
            reply(exchange, 403, answer("403", "Parent account deleted"));
            return;
        }
        String deviceId = text(request, "child_device_id");
        String childEmail = text(request, "child_email");
        if (deviceId.isEmpty() || text(request, "child_name").isEmpty() || (teen && childEmail.isEmpty())) {
            reply(exchange, 400, answer("400", teen ? "child_device_id, child_name and child_email are required"
                    : "child_device_id and child_name are required"));
            return;
        }
        Child child = children.get(parent.id + "/" + deviceId);
        if (child == null) {
            if (parent.devicesLeft <= 0) {
                reply(exchange, 403, answer("403", "Child devices limit reached"));
                return;
            }
            child = new Child();
            child.id = "c" + (++childSequence);
            child.parentId = parent.id;
            child.deviceId = deviceId;
            parent.devicesLeft--;
            children.put(parent.id + "/" + deviceId, child);
        }
        child.name = text(request, "child_name");
        child.image = text(request, "avatar");
        child.age = text(request, "age");
        child.dateOfBirth = text(request, "date_of_birth");
        child.email = childEmail;
        child.countryCode = text(request, "country_code");
        child.deviceName = text(request, "child_device_name");
        child.firebaseToken = text(request, "child_firebase_token");
        child.status = teen ? "pending" : "approved";
        if (teen) {
            sendConsentMail(child);
        }
        JsonObject success = answer("200", "Child device registered successfully");
        JsonArray profiles = new JsonArray();
        profiles.add(profileOf(child));
        success.add("profile_info", profiles);
        reply(exchange, 200, success);
    }

    private void profile(HttpExchange exchange, JsonObject request) throws IOException {
        Child child = children.get(text(request, "parent_id") + "/" + text(request, "child_device_id"));
        if (child == null) {
            reply(exchange, 404, answer("404", "Child Not Found"));
            return;
        }
        JsonObject success = answer("200", "Success");
        JsonArray profiles = new JsonArray();
        profiles.add(profileOf(child));
        success.add("profile_info", profiles);
        reply(exchange, 200, success);
    }

    private void setPin(HttpExchange exchange, JsonObject request) throws IOException {
        String pin = text(request, "set_pin");
        Child child = null;
        for (Child each : children.values()) {
            if (each.deviceId.equals(text(request, "child_device_id"))) {
                child = each;
            }
        }
        if (child == null) {
            reply(exchange, 404, answer("404", "Child Not Found"));
            return;
        }
        if (pin.isEmpty()) {
            reply(exchange, 400, answer("400", "set_pin is required"));
            return;
        }
        child.pin = pin;
        reply(exchange, 200, answer("200", "Pin set successfully"));
    }

    // A wrong PIN is an ordinary answer (HTTP 200, status "401"), as Pin4DigitActivity reads it.
    private void verifyPin(HttpExchange exchange, JsonObject request) throws IOException {
        for (Child each : children.values()) {
            if (each.deviceId.equals(text(request, "child_device_id")) && each.pin != null) {
                boolean match = each.pin.equals(text(request, "pin"));
                reply(exchange, 200, match ? answer("200", "Pin verified") : answer("401", "Wrong PIN"));
                return;
            }
        }
        reply(exchange, 404, answer("404", "Child Not Found"));
    }

    private void updateAvatar(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/form-data") || at < 0) {
            reply(exchange, 400, answer("400", "multipart/form-data expected"));
            return;
        }
        parseMultipart(body, contentType.substring(at + "boundary=".length()).replace("\"", ""), fields, files, fileNames);
        Child child = children.get(fields.get("parent_id") + "/" + fields.get("child_device_id"));
        if (child == null) {
            reply(exchange, 404, answer("404", "Child Not Found"));
            return;
        }
        byte[] image = files.get("avatar");
        if (image == null) {
            reply(exchange, 400, answer("400", "avatar file is required"));
            return;
        }
        String fileName = fileNames.get("avatar");
        String name = child.id + "-" + (avatars.size() + 1) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        avatars.put(name, image);
        child.image = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/uploads/avatars/" + name;
        JsonObject success = answer("200", "Avatar updated successfully");
        success.addProperty("imageurl", child.image);
        reply(exchange, 200, success);
    }

    private void resendConsent(HttpExchange exchange, JsonObject request) throws IOException {
        String email = text(request, "child_email");
        for (Child child : children.values()) {
            if (child.status.equals("pending") && !email.isEmpty() && child.email.equalsIgnoreCase(email)) {
                sendConsentMail(child);
                reply(exchange, 200, answer("200", "Consent email sent to " + child.email));
                return;
            }
        }
        reply(exchange, 404, answer("404", "Child Not Found"));
    }

    private void authenticateDevice(HttpExchange exchange, JsonObject request) throws IOException {
        Child child = children.get(text(request, "parent_id") + "/" + text(request, "child_device_id"));
        if (child == null) {
            reply(exchange, 404, answer("404", "Child Not Found"));
            return;
        }
        Parent parent = parentByCredentials(text(request, "parent_email"), text(request, "parent_password"));
        if (parent == null || !parent.id.equals(child.parentId)) {
            reply(exchange, 200, answer("401", "Email or Password not correct"));
            return;
        }
        reply(exchange, 200, answer("200", "Success"));
    }

    private void updateToken(HttpExchange exchange, JsonObject request) throws IOException {
        Child child = children.get(text(request, "parent_id") + "/" + text(request, "child_device_id"));
        if (child == null) {
            reply(exchange, 404, answer("404", "Child Not Found"));
            return;
        }
        child.firebaseToken = text(request, "firebase_token");
        reply(exchange, 200, answer("200", "Token updated successfully"));
    }

    private void notifyParent(HttpExchange exchange, JsonObject request) throws IOException {
        Parent parent = parents.get(text(request, "parent_id"));
        if (parent == null) {
            reply(exchange, 404, answer("404", "Parent Not Found"));
            return;
        }
        JsonObject notification = new JsonObject();
        for (String key : new String[]{"api_type", "push_type", "push_message", "notification_title", "notification_description"}) {
            notification.addProperty(key, text(request, key));
        }
        parent.notifications.add(notification);
        JsonObject success = answer("200", "Notification sent");
        success.addProperty("notification_id", parent.id + "-" + parent.notifications.size());
        reply(exchange, 200, success);
    }

    // ---- state ----

    private Parent parentByCredentials(String email, String password) {
        for (Parent parent : parents.values()) {
            if (parent.email.equalsIgnoreCase(email) && parent.password.equals(password)) {
                return parent;
            }
        }
        return null;
    }

    private Parent parentByCode(String via, String code) {
        for (Parent parent : parents.values()) {
            if ((via.equals("qr_code_value") && parent.qrCode.equals(code))
                    || (via.equals("pin_code") && parent.pinCode.equals(code))) {
                return parent;
            }
        }
        return null;
    }

    /** The consent request goes to the teen's address; kept as the server's outbox. */
    private void sendConsentMail(Child child) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", child.email);
        mail.addProperty("subject", "Parental consent needed for " + child.name);
        mail.addProperty("child_id", child.id);
        consentMails.add(mail);
    }

    private static JsonObject profileOf(Child child) {
        JsonObject profile = new JsonObject();
        profile.addProperty("_id", child.id);
        profile.addProperty("parent_id", "parent-" + child.parentId);
        profile.addProperty("child_device_id", child.deviceId);
        profile.addProperty("child_device_name", child.deviceName);
        profile.addProperty("child_name", child.name);
        profile.addProperty("child_image", child.image);
        profile.addProperty("age", child.age);
        profile.addProperty("date_of_birth", child.dateOfBirth);
        profile.addProperty("child_email", child.email);
        profile.addProperty("country_code", child.countryCode);
        profile.addProperty("status", child.status);
        profile.addProperty("firebase_token", child.firebaseToken);
        return profile;
    }

    private static final class Parent {
        String id;
        String name;
        String email;
        String password;
        int devicesLeft;
        boolean deleted;
        String qrCode;
        String pinCode;
        final List<JsonObject> notifications = new ArrayList<>();
    }

    private static final class Child {
        String id;
        String parentId;
        String deviceId;
        String deviceName;
        String name;
        String image;
        String age;
        String dateOfBirth;
        String email;
        String countryCode;
        String firebaseToken;
        String status;
        String pin;
    }

    // ---- HTTP plumbing ----

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject answer(String status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("message", message);
        return json;
    }

    private static void reply(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }

    /** multipart/form-data: each part's name, and for a file part its file name and bytes. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, byte[]> files, Map<String, String> fileNames) {
        // ISO-8859-1 maps each byte to one char, so a file's bytes survive the round trip.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName == null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                fileNames.put(name, fileName);
            }
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }
}
