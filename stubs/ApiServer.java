// Stand-in for the app's REST server, for runs and tests on this machine; not the real server.
// Run: java stubs/ApiServer.java [port] [dataDir]   (JDK 17, single-file source launch)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    static final String API_KEY = "YOUR_API_KEY";
    static final String PREFIX = "/zong/api/";
    static final String[] REGISTRATION_FIELDS = {"email", "password", "first_name", "last_name", "phone", "cnic"};

    static final Map<String, String[]> users = new LinkedHashMap<>(); // email -> {id, password}
    static Path shopsFile;
    static Path uploadsFile;
    static Path imagesDir;
    static int fileCounter = 0;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Path.of(System.getProperty("stub.data", args.length > 1 ? args[1] : "stubs/data"));
        shopsFile = Path.of(System.getProperty("stub.shops", "stubs/shops.json"));
        uploadsFile = dataDir.resolve("uploads.jsonl");
        imagesDir = dataDir.resolve("images");
        Files.createDirectories(imagesDir);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("Stand-in API server on http://127.0.0.1:" + port + "/");
        System.out.println("Shops from " + shopsFile.toAbsolutePath());
        System.out.println("Uploads appended to " + uploadsFile.toAbsolutePath());
        System.out.println("Images saved in " + imagesDir.toAbsolutePath());
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            System.out.println(method + " " + path);
            if (!API_KEY.equals(ex.getRequestHeaders().getFirst("x-api-key"))) {
                send(ex, 403, error("missing or wrong x-api-key"));
            } else if (method.equals("POST") && path.equals(PREFIX + "authentication/registration")) {
                register(ex, parseForm(readBody(ex)));
            } else if (method.equals("POST") && path.equals(PREFIX + "authentication/login")) {
                login(ex, parseForm(readBody(ex)));
            } else if (method.equals("GET") && path.startsWith(PREFIX + "survey/getShops/")) {
                String id = URLDecoder.decode(path.substring((PREFIX + "survey/getShops/").length()), StandardCharsets.UTF_8);
                getShops(ex, id);
            } else if (method.equals("POST") && (path.equals(PREFIX + "survey/surveyUpload")
                    || path.equals(PREFIX + "survey/surveyUploadNewShop")
                    || path.equals(PREFIX + "survey/campaignUpload"))) {
                upload(ex, path.substring(path.lastIndexOf('/') + 1));
            } else {
                send(ex, 404, error("not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, error(String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    static void register(HttpExchange ex, Map<String, String> form) throws IOException {
        for (String field : REGISTRATION_FIELDS) {
            if (form.getOrDefault(field, "").isEmpty()) {
                send(ex, 400, error("missing field " + field));
                return;
            }
        }
        String email = form.get("email");
        if (users.containsKey(email)) {
            send(ex, 400, error("email already registered"));
            return;
        }
        String id = String.valueOf(users.size() + 1);
        users.put(email, new String[] {id, form.get("password")});
        send(ex, 200, "{\"isActive\": true, \"message\": \"registered\", \"data\": {\"id\": \"" + id + "\"}}");
    }

    static void login(HttpExchange ex, Map<String, String> form) throws IOException {
        String[] user = users.get(form.getOrDefault("email", ""));
        if (user == null || !user[1].equals(form.get("password"))) {
            send(ex, 400, error("wrong email or password"));
            return;
        }
        send(ex, 200, "{\"isActive\": true, \"data\": {\"id\": \"" + user[0] + "\"}}");
    }

    static void getShops(HttpExchange ex, String userId) throws IOException {
        // Tiny parser for a flat array of flat objects with string values only.
        String text = Files.readString(shopsFile);
        Matcher objects = Pattern.compile("\\{[^}]*\\}").matcher(text);
        Pattern pair = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        List<String> out = new ArrayList<>();
        while (objects.find()) {
            Map<String, String> shop = new LinkedHashMap<>();
            Matcher m = pair.matcher(objects.group());
            while (m.find()) {
                shop.put(m.group(1), m.group(2)); // kept in escaped form, written back as is
            }
            if (userId.equals(shop.get("userId"))) {
                List<String> fields = new ArrayList<>();
                shop.forEach((k, v) -> fields.add("\"" + k + "\": \"" + v + "\""));
                out.add("{" + String.join(", ", fields) + "}");
            }
        }
        send(ex, 200, "[" + String.join(", ", out) + "]");
    }

    static void upload(HttpExchange ex, String endpoint) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.startsWith("multipart/") || !bm.find()) {
            send(ex, 400, error("multipart/form-data expected"));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        List<String[]> files = new ArrayList<>(); // {partName, fileName}
        List<byte[]> fileData = new ArrayList<>();
        byte[] body = readBody(ex);
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            int headerEnd = indexOf(body, crlf2, start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // drop the CRLF before the next delimiter
            Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                if (fileName.find()) {
                    files.add(new String[] {name.group(1), fileName.group(1)});
                    fileData.add(data);
                } else {
                    fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        if (fields.getOrDefault("survDate", "").isEmpty() || fields.getOrDefault("userID", "").isEmpty()) {
            send(ex, 400, error("survDate and userID are required"));
            return;
        }
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            String safe = files.get(i)[1].replaceAll("[^A-Za-z0-9._-]", "_");
            String stored = String.format("%04d_%s_%s", ++fileCounter, files.get(i)[0], safe);
            Files.write(imagesDir.resolve(stored), fileData.get(i));
            saved.add("\"" + files.get(i)[0] + "\": " + quote(stored));
        }
        List<String> parts = new ArrayList<>();
        fields.forEach((k, v) -> parts.add(quote(k) + ": " + quote(v)));
        String line = "{\"endpoint\": " + quote(endpoint) + ", \"fields\": {" + String.join(", ", parts)
                + "}, \"files\": {" + String.join(", ", saved) + "}}\n";
        Files.writeString(uploadsFile, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        send(ex, 200, "{\"isActive\": true, \"message\": \"uploaded\"}");
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readBody(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }

    static String error(String message) {
        return "{\"isActive\": false, \"message\": " + quote(message) + "}";
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
