/*
 * Stand-in for the app's PHP backend, which can't be had here. It is not part of the app: a small
 * HTTP server (the JDK's own) on a free loopback port that answers the paths the app calls under
 * Util.url (customer.php, get_global.php, globalInfo.php, get_resturant.php, order.php) and the
 * images under Util.imageurl, from its own data (backend/data.json). Customers and orders are kept
 * while it runs. Form fields are read from the query and from url-encoded or multipart bodies, as
 * PHP's $_REQUEST and $_FILES would; answers carry no charset, as the app's backend sends them.
 * start() sets the system property gathering.backend, which Util reads, to its address.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BackendStub {

    private static String url;
    private final JsonObject data;
    private final JsonArray orders = new JsonArray();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private BackendStub() throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream("/backend/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Starts the server once per process and points the app at it; returns its address.
     */
    public static synchronized String start() throws IOException {
        if (url == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            BackendStub stub = new BackendStub();
            server.createContext("/", stub::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("gathering.backend", url);
        }
        return url;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), request);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data"))
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), request, files);
        else
            readForm(body, request);

        String path = exchange.getRequestURI().getPath();
        byte[] answer = null;
        String contentType = "text/html";
        if (path.startsWith("/images/")) {
            String name = path.substring(8);
            answer = uploads.get(name);
            if (answer == null) {
                try (InputStream in = BackendStub.class.getResourceAsStream("/backend/images/" + name)) {
                    if (in != null)
                        answer = in.readAllBytes();
                }
            }
            contentType = "image/png";
        } else {
            String text = null;
            switch (path) {
                case "/app/customer.php":
                    text = customer(request, files);
                    break;
                case "/app/get_global.php":
                    JsonObject global = new JsonObject();
                    for (String key : new String[]{"main_users", "global_about", "resturants", "main_categorys"})
                        global.add(key, data.get(key));
                    text = global.toString();
                    break;
                case "/app/globalInfo.php":
                    JsonObject info = new JsonObject();
                    info.add("deliver_price", data.get("deliver_price"));
                    text = info.toString();
                    break;
                case "/app/get_resturant.php":
                    JsonElement menu = data.getAsJsonObject(request.containsKey("returant_b") ? "bofeeh_menus" : "resturant_menus")
                            .get(request.get("id"));
                    text = menu == null ? "[]" : menu.toString();
                    break;
                case "/app/order.php":
                    text = order(request);
                    break;
            }
            if (text != null)
                answer = text.getBytes(StandardCharsets.UTF_8);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private static void readForm(String form, Map<String, String> request) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            request.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /**
     * Reads each part of a multipart body (held as ISO-8859-1 text, one char a byte): fields into
     * request as UTF-8, files into files by field name, and each file's name into request too.
     */
    private static void readMultipart(String body, String boundary, Map<String, String> request, Map<String, byte[]> files) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0)
                continue;
            String headers = part.substring(0, end);
            String value = part.substring(end + 4, part.length() - 2);
            String name = between(headers, "name=\"");
            String fileName = between(headers, "filename=\"");
            if (fileName == null) {
                request.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                // PHP keeps an uploaded file out of $_REQUEST and gives it only in $_FILES, but
                // this stub also puts the file's name into request under the field name, which
                // customer() then reads as request.get("img") to name the upload.
                request.put(name, fileName);
            }
        }
    }

    private static String between(String headers, String start) {
        int from = headers.indexOf(start);
        return from < 0 ? null : headers.substring(from + start.length(), headers.indexOf('"', from + start.length()));
    }

    private String customer(Map<String, String> request, Map<String, byte[]> files) {
        JsonArray customers = data.getAsJsonArray("customers");
        if (request.containsKey("login")) {
            JsonObject customer = find(customers, "phone", request.get("phone"));
            if (customer == null || !customer.get("password").getAsString().equals(request.get("password")))
                return "1";
            if (customer.get("blocked").getAsBoolean())
                return "2";
            return view(customer);
        }
        if (request.containsKey("register")) {
            if (find(customers, "phone", request.get("phone")) != null)
                return "1";
            JsonObject customer = new JsonObject();
            int id = customers.size() + 1;
            customer.addProperty("id", id);
            customer.addProperty("name", request.getOrDefault("name", ""));
            customer.addProperty("phone", request.get("phone"));
            customer.addProperty("password", request.get("password"));
            customer.addProperty("blocked", false);
            String img = "";
            if (files.containsKey("img")) {
                img = "customer" + id + "_" + request.get("img");
                uploads.put(img, files.get("img"));
            }
            customer.addProperty("img", img);
            customers.add(customer);
            return view(customer);
        }
        boolean update = request.containsKey("update");
        JsonObject customer = find(customers, "id", request.get(update ? "update" : "updatePassword"));
        if (customer == null)
            return "-1";
        if (update) {
            customer.addProperty("name", request.get("name"));
            customer.addProperty("phone", request.get("phone"));
        } else {
            customer.addProperty("password", request.get("password"));
        }
        return view(customer);
    }

    private String order(Map<String, String> request) {
        if (request.containsKey("my")) {
            JsonArray mine = new JsonArray();
            for (JsonElement order : orders)
                if (order.getAsJsonObject().get("user_id").getAsString().equals(request.get("id")))
                    mine.add(order);
            return mine.toString();
        }
        if (!request.containsKey("addOrder"))
            return "0";
        String[] items = request.getOrDefault("item", "").split("\\|");
        String[] quants = request.getOrDefault("quant", "").split("\\|");
        if (items.length < 2 || items.length != quants.length)
            return "0";
        BigDecimal price = BigDecimal.ZERO;
        for (int i = 1; i < items.length; i++) {
            JsonObject item = findItem(items[i]);
            if (item == null || !quants[i].matches("[1-9][0-9]*"))
                return "0";
            price = price.add(item.get("price").getAsBigDecimal().multiply(new BigDecimal(quants[i])));
        }
        JsonObject provider = findProvider(request.get("resturant"));
        JsonObject order = new JsonObject();
        order.addProperty("id", orders.size() + 1);
        order.addProperty("user_id", request.get("user_id"));
        order.addProperty("phone", request.get("phone"));
        order.addProperty("address", request.get("address"));
        order.addProperty("price", price.stripTrailingZeros().toPlainString());
        order.addProperty("dat", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.addProperty("status", "جديد");
        order.addProperty("img", provider == null ? "" : provider.get("img").getAsString());
        orders.add(order);
        return orders.size() + "";
    }

    private JsonObject findItem(String id) {
        for (String menus : new String[]{"resturant_menus", "bofeeh_menus"})
            for (Map.Entry<String, JsonElement> menu : data.getAsJsonObject(menus).entrySet())
                for (JsonElement category : menu.getValue().getAsJsonArray()) {
                    JsonObject item = find(category.getAsJsonObject().getAsJsonArray("item"), "id", id);
                    if (item != null)
                        return item;
                }
        return null;
    }

    private JsonObject findProvider(String id) {
        JsonObject provider = find(data.getAsJsonArray("resturants"), "id", id);
        for (JsonElement category : data.getAsJsonArray("main_categorys"))
            if (provider == null)
                provider = find(category.getAsJsonObject().getAsJsonArray("users"), "id", id);
        return provider;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array)
            if (element.getAsJsonObject().get(key).getAsString().equals(value))
                return element.getAsJsonObject();
        return null;
    }

    /**
     * A customer as the app reads it: id, name, phone and img, without the password.
     */
    private static String view(JsonObject customer) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"id", "name", "phone", "img"})
            answer.add(key, customer.get(key));
        return answer.toString();
    }
}
