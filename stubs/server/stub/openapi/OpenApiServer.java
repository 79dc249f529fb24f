package stub.openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Stand-in for the app's OpenApi server and its stats server, which can't be had here. It serves
 * the places, themes and markets of a plain data file (data/places.xml) and the images beside it
 * (data/img), on 127.0.0.1 at a free port, and keeps each device's registration, deletions and
 * activation counts in memory:
 * <ul>
 * <li>POST /OpenApi with form fields: SAVE_TOKN, WANT_PLACE_LIST, WANT_PLACE_DETAIL,
 * WANT_PLACE_DEL, THEME_SCRAP_LIST, THEME_SCRAP_DETAIL, THEME_SCRAP_DEL, ONLINE_MAIN_LIST, each
 * answered as {@code <response><common><ret_code/><ret_mesg/></common><data/></response>};</li>
 * <li>POST /OpenApiStats/appActivateStats with the JSON of the app's activation counts;</li>
 * <li>GET /img/NAME for every image URL it hands out.</li>
 * </ul>
 */
public class OpenApiServer {

    public static final String OK = "0000";
    static final String UNKNOWN_METHOD = "9001";
    static final String NO_DEVICE = "9002";
    static final String MISSING_PARAM = "9003";
    static final String UNKNOWN_PRODUCT = "1001";
    static final String UNKNOWN_THEME = "1002";
    static final String UNKNOWN_MARKET = "1003";
    static final String BAD_JSON = "9100";

    /** Image fields whose file names are handed out as absolute URLs on this server. */
    private static final Set<String> IMAGE_FIELDS = Set.of("thumb_url", "map_img_url", "img_url");
    private static final String[] PLACE_LIST_FIELDS = {"product_id", "name", "name_simp", "name_orig", "desc",
            "desc_simp", "desc_orig", "good_count", "review_count", "thumb_url"};
    /** A list entry's fields; "a=b" copies the data file's a as b. */
    private static final String[] THEME_LIST_FIELDS = {"theme_id", "theme_name=name", "theme_name_simp=name_simp",
            "theme_name_orig=name_orig", "desc", "desc_simp", "desc_orig", "thumb_url"};

    private final File dataDir;
    private final Element data;
    private HttpServer http;
    private String language;

    private final Map<String, Map<String, String>> tokens = new HashMap<>();
    private final Map<String, Set<String>> deletedPlaces = new HashMap<>();
    private final Map<String, Set<String>> deletedThemes = new HashMap<>();
    private final Map<String, Map<String, Integer>> activations = new HashMap<>();

    /** Loads dataDir/places.xml; its lang_select attribute is the starting language setting. */
    public OpenApiServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(dataDir, "places.xml")).getDocumentElement();
        language = data.getAttribute("lang_select");
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/OpenApi", this::openApi);
        http.createContext("/OpenApiStats/appActivateStats", this::stats);
        http.createContext("/img/", this::image);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:PORT */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The server's language setting, handed to devices as lang_select: "simp" or "orig". */
    public synchronized void setLanguage(String lang) {
        language = lang;
    }

    /** The fields of the device's last SAVE_TOKN, or null when it never registered. */
    public synchronized Map<String, String> getRegistration(String deviceId) {
        return tokens.get(deviceId);
    }

    public synchronized Set<String> getDeletedPlaces(String deviceId) {
        return new HashSet<>(deletedPlaces.getOrDefault(deviceId, Set.of()));
    }

    public synchronized Set<String> getDeletedThemes(String deviceId) {
        return new HashSet<>(deletedThemes.getOrDefault(deviceId, Set.of()));
    }

    /** The activations counted for the device on a date (yyyyMMdd). */
    public synchronized int getActivations(String deviceId, String date) {
        return activations.getOrDefault(deviceId, Map.of()).getOrDefault(date, 0);
    }

    // ---- POST /OpenApi ----

    private void openApi(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/OpenApi")) {
            send(ex, 404, "text/plain", "no such page");
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only");
            return;
        }
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        Document doc = newDocument();
        Element data = doc.createElement("data");
        String[] ret;
        synchronized (this) {
            ret = answer(form, data);
        }
        Element response = doc.createElement("response");
        Element common = doc.createElement("common");
        append(common, "ret_code", ret[0]);
        append(common, "ret_mesg", ret[1]);
        response.appendChild(common);
        response.appendChild(data);
        doc.appendChild(response);
        send(ex, 200, "text/xml; charset=UTF-8", serialize(doc));
    }

    /** Fills data for the request and returns its ret_code and ret_mesg. */
    private String[] answer(Map<String, String> form, Element out) {
        String method = form.getOrDefault("method", "");
        String device = form.get("device_id");
        if (device == null || device.isEmpty()) {
            return new String[]{NO_DEVICE, "device_id is missing"};
        }
        switch (method) {
            case "SAVE_TOKN":
                Map<String, String> reg = new HashMap<>();
                for (String key : new String[]{"is_use", "regst_token", "user_id", "channel_id", "app_ver"}) {
                    reg.put(key, form.getOrDefault(key, ""));
                }
                tokens.put(device, reg);
                append(out, "lang_select", language);
                return success();
            case "WANT_PLACE_LIST":
                return list(out, "place", "product_id", deletedPlaces.get(device), "place_info", PLACE_LIST_FIELDS);
            case "WANT_PLACE_DETAIL":
                return detail(out, "place", "product_id", form.get("product_id"), UNKNOWN_PRODUCT);
            case "WANT_PLACE_DEL":
                return delete(device, form.get("pd_ids"), "place", "product_id", deletedPlaces, UNKNOWN_PRODUCT);
            case "THEME_SCRAP_LIST":
                return list(out, "theme", "theme_id", deletedThemes.get(device), "scrap_info", THEME_LIST_FIELDS);
            case "THEME_SCRAP_DETAIL":
                return detail(out, "theme", "theme_id", form.get("theme_id"), UNKNOWN_THEME);
            case "THEME_SCRAP_DEL":
                return delete(device, form.get("td_ids"), "theme", "theme_id", deletedThemes, UNKNOWN_THEME);
            case "ONLINE_MAIN_LIST": {
                Element market = market(form.get("market_code"), form.get("latitude"), form.get("longitude"));
                if (market == null) {
                    return new String[]{UNKNOWN_MARKET, "no market for the request"};
                }
                append(out, "market_code", text(market, "market_code"));
                for (Element thumb : children(market, "thumb_info")) {
                    copyChildren(appendNew(out, "thumb_info"), thumb);
                }
                return success();
            }
            default:
                return new String[]{UNKNOWN_METHOD, "unknown method " + method};
        }
    }

    /** One list entry of the given fields for each place or theme that the device has not deleted. */
    private String[] list(Element out, String kind, String idField, Set<String> deleted, String entry, String[] fields) {
        for (Element e : children(data, kind)) {
            if (deleted == null || !deleted.contains(text(e, idField))) {
                out.appendChild(copyFields(out, e, entry, fields));
            }
        }
        return success();
    }

    /** Every field of the place or theme with the given id. */
    private String[] detail(Element out, String kind, String idField, String id, String unknownCode) {
        Element e = find(kind, idField, id);
        if (e == null) {
            return new String[]{unknownCode, "unknown " + idField + " " + id};
        }
        copyChildren(out, e);
        return success();
    }

    /** Marks every id of the comma-separated list deleted for the device, or none if one is unknown. */
    private String[] delete(String device, String ids, String kind, String idField,
                            Map<String, Set<String>> deleted, String unknownCode) {
        if (ids == null || ids.isEmpty()) {
            return new String[]{MISSING_PARAM, "no ids to delete"};
        }
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (find(kind, idField, id.trim()) == null) {
                return new String[]{unknownCode, "unknown " + idField + " " + id};
            }
            list.add(id.trim());
        }
        deleted.computeIfAbsent(device, d -> new HashSet<>()).addAll(list);
        return success();
    }

    /** The market with the given code, or the one nearest to the position when no code is given. */
    private Element market(String code, String lat, String lng) {
        if (code != null && !code.isEmpty()) {
            return find("market", "market_code", code);
        }
        try {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lng);
            Element nearest = null;
            double best = Double.MAX_VALUE;
            for (Element m : children(data, "market")) {
                double dla = Double.parseDouble(text(m, "latitude")) - la;
                double dlo = Double.parseDouble(text(m, "longitude")) - lo;
                if (dla * dla + dlo * dlo < best) {
                    best = dla * dla + dlo * dlo;
                    nearest = m;
                }
            }
            return nearest;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static String[] success() {
        return new String[]{OK, "success"};
    }

    // ---- POST /OpenApiStats/appActivateStats ----

    private void stats(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only");
            return;
        }
        String code = OK, message = "success";
        try {
            JSONObject body = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8))
                    .getJSONObject("data");
            String device = body.getString("device_id");
            JSONArray list = body.getJSONArray("activate_list");
            synchronized (this) {
                Map<String, Integer> counts = activations.computeIfAbsent(device, d -> new HashMap<>());
                for (int i = 0; i < list.length(); i++) {
                    JSONObject day = list.getJSONObject(i);
                    counts.merge(day.getString("date"), Integer.parseInt(day.getString("app_count")), Integer::sum);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            code = BAD_JSON;
            message = "unreadable activation data: " + e.getMessage();
        }
        String answer;
        try {
            answer = new JSONObject().put("result", new JSONObject().put("ret_code", code).put("ret_mesg", message)).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(ex, 200, "application/json; charset=UTF-8", answer);
    }

    // ---- GET /img/NAME ----

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        File file = new File(dataDir, "img/" + name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !file.isFile()) {
            send(ex, 404, "text/plain", "no image " + name);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- data file ----

    private Element find(String kind, String idField, String id) {
        for (Element e : children(data, kind)) {
            if (text(e, idField).equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || n.getNodeName().equals(name))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static String text(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? "" : found.get(0).getTextContent();
    }

    /** A new element named name holding copies of the given fields of source, in that order. */
    private Element copyFields(Element out, Element source, String name, String[] fields) {
        Element entry = out.getOwnerDocument().createElement(name);
        for (String field : fields) {
            String[] names = field.split("=");
            for (Element e : children(source, names[0])) {
                copy(entry, e);
                if (names.length > 1) {
                    entry.getOwnerDocument().renameNode(entry.getLastChild(), null, names[1]);
                }
            }
        }
        return entry;
    }

    /** Copies every child element of source into out, image names made absolute URLs. */
    private void copyChildren(Element out, Element source) {
        for (Element e : children(source, null)) {
            copy(out, e);
        }
    }

    private void copy(Element out, Element e) {
        Element c = (Element) out.getOwnerDocument().importNode(e, true);
        fixImages(c);
        out.appendChild(c);
    }

    private void fixImages(Element e) {
        List<Element> kids = children(e, null);
        if (kids.isEmpty() && IMAGE_FIELDS.contains(e.getNodeName()) && !e.getTextContent().contains("://")) {
            e.setTextContent(getBaseUrl() + "/img/" + e.getTextContent());
        }
        for (Element k : kids) {
            fixImages(k);
        }
    }

    // ---- plumbing ----

    private static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void append(Element parent, String name, String value) {
        appendNew(parent, name).setTextContent(value);
    }

    private static Element appendNew(Element parent, String name) {
        Element e = parent.getOwnerDocument().createElement(name);
        parent.appendChild(e);
        return e;
    }

    private static String serialize(Document doc) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            t.transform(new DOMSource(doc), new StreamResult(bos));
            return bos.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try (InputStream in = is) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
