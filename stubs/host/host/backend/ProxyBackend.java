// Stand-in for the app's remote proxy service, which can't be had. It listens on 127.0.0.1 only
// and answers POST /getAppConfig, /getPage and /getWidget with answers built from the request out
// of stubs/catalog.json, and serves the catalog's images and videos from stubs/media under
// GET /media/<file>.
package host.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>Service tokens are {@code <pageType>:<pageId>}, so a token and a page context name the same
 * page. Catalog paths that begin with {@code /media/} become URLs on this server's own address.
 * Unknown api, page or widget: 404. A request without page context or token, or of an unknown page
 * type: 400. A catalog entry with {@code "fail": {"times", "retryable", "status"}}: that status
 * (500 by default) with {@code {"isRetryable": retryable}} for its first {@code times} requests
 * (all by default). An entry with {@code ttlMs} gives its page a {@code cachePolicy}.</p>
 */
public final class ProxyBackend {
    private static final String MEDIA = "/media/";
    private static final String RECENTS_TILE_ID = "item_recents_tile_gamehub";
    private static final String TRANSLATIONS_ID = "item_unmapped_translations_gamehub";

    /** One api request that the server answered. */
    public record Call(String api, String body) {}

    private final Path stubs;
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    // Touched on the server's single dispatcher thread only.
    private final Map<JsonObject, Integer> failures = new IdentityHashMap<>();
    private int requestIds;
    private JsonObject catalog;
    private HttpServer server;

    public ProxyBackend() {
        this(Paths.get("stubs"));
    }

    public ProxyBackend(Path stubs) {
        this.stubs = stubs;
    }

    /** Reads the catalog, listens on a free port of 127.0.0.1 and returns the base URL. */
    public synchronized String start() throws IOException {
        try (Reader reader = Files.newBufferedReader(stubs.resolve("catalog.json"))) {
            catalog = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The api requests answered so far, in order. */
    public List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** How many requests to the api, with the text in their body, the server answered. */
    public long count(String api, String bodyPart) {
        return calls.stream().filter(call -> call.api().equals(api) && call.body().contains(bodyPart)).count();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(MEDIA) && "GET".equals(exchange.getRequestMethod())) {
                serveMedia(exchange, path.substring(MEDIA.length()));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            String api = path.substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            calls.add(new Call(api, body));
            exchange.getResponseHeaders().set("x-amzn-RequestId", "local-" + ++requestIds);
            int status = 200;
            JsonObject answer;
            try {
                JsonElement request = JsonParser.parseString(body);
                if (!request.isJsonObject()) {
                    throw new Failure(400, false, "The body is not a JSON object");
                }
                String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
                answer = new Reply(base).answer(api, request.getAsJsonObject());
            } catch (Failure failure) {
                status = failure.status;
                answer = failure.body();
            } catch (JsonParseException | IllegalStateException | ClassCastException e) {
                // A body or field of another shape than the client sends.
                status = 400;
                answer = new Failure(400, false, String.valueOf(e.getMessage())).body();
            }
            send(exchange, status, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        Path media = stubs.resolve("media").toAbsolutePath().normalize();
        Path file = media.resolve(name).normalize();
        if (!file.startsWith(media) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** An error answer: its status, with a body that the client's retry rule reads. */
    private static final class Failure extends RuntimeException {
        final int status;
        final boolean retryable;

        Failure(int status, boolean retryable, String message) {
            super(message);
            this.status = status;
            this.retryable = retryable;
        }

        JsonObject body() {
            JsonObject error = one("retryable", new JsonPrimitive(retryable));
            error.addProperty("message", getMessage());
            JsonObject body = one("isRetryable", new JsonPrimitive(retryable));
            body.addProperty("errorCode", status);
            body.add("error", error);
            return body;
        }
    }

    /** Builds one answer; base is this server's address as the request reached it. */
    private final class Reply {
        private final String base;

        Reply(String base) {
            this.base = base;
        }

        JsonObject answer(String api, JsonObject request) {
            switch (api) {
                case "getAppConfig":
                    return one("endpoints", one("clientProxy", new JsonPrimitive(base)));
                case "getPage":
                    return page(request);
                case "getWidget": {
                    String widgetId = string(request, "widgetId");
                    JsonObject widget = findWidget(page(request).getAsJsonObject("pageMemberGroups"), widgetId);
                    if (widget == null) {
                        throw new Failure(404, false, "Unknown widget " + widgetId);
                    }
                    return one("widget", widget);
                }
                default:
                    throw new Failure(404, false, "Unknown api " + api);
            }
        }

        /** The page named by the request's page context, else by its service token. */
        private JsonObject page(JsonObject request) {
            JsonObject context = request.getAsJsonObject("pageContext");
            String token = string(request, "serviceToken");
            String type;
            String id;
            if (context != null) {
                type = string(context, "pageType");
                id = string(context, "pageId");
            } else if (token != null && token.contains(":")) {
                type = token.substring(0, token.indexOf(':'));
                id = token.substring(token.indexOf(':') + 1);
            } else {
                throw new Failure(400, false, "A page needs a page context or a service token");
            }
            if (type == null || id == null) {
                throw new Failure(400, false, "A page context needs a page type and a page id");
            }
            switch (type) {
                case "landing_home_gamehub":
                case "landing_home_ftue_gamehub":
                    return home(type, id);
                case "category_rows_gamehub":
                    return rows(type, id, checked(catalog.getAsJsonObject("categories"), id));
                case "game_detail":
                    return detail(type, id, checked(catalog.getAsJsonObject("products"), id));
                case "multistate_video_url_player_gamehub":
                    return video(type, id);
                case "recents_widgets_gamehub":
                    return single(type, id, widget(RECENTS_TILE_ID, "RECENTS_TILE", catalog.getAsJsonObject("recents"), null, null));
                case "unmapped_widgets_gamehub":
                    return single(type, id, widget(TRANSLATIONS_ID, null, catalog.getAsJsonObject("translations"), null, null));
                default: {
                    JsonObject dialogs = catalog.getAsJsonObject("dialogs").getAsJsonObject(type);
                    if (dialogs == null) {
                        throw new Failure(400, false, "Unknown page type " + type);
                    }
                    JsonObject dialog = checked(dialogs, id);
                    return page(type, id, dialog, array(widget(type + ":" + id, "BASIC_DIALOG",
                            pick(dialog, "primaryText", "secondaryText", "imageUrl", "qrCodeUrl", "primaryTextImage"), null, null)));
                }
            }
        }

        private JsonObject home(String type, String id) {
            requireDefault(id);
            JsonObject home = checked(catalog, "home");
            JsonArray items = new JsonArray();
            for (JsonElement element : home.getAsJsonArray("featured")) {
                JsonObject featured = element.getAsJsonObject();
                String pid = string(featured, "product");
                JsonObject product = entry("products", pid);
                JsonObject data = pick(featured, "secondaryText", "buttonText");
                data.addProperty("identifier", pid);
                data.addProperty("videoUrl", trailer(product));
                data.add("backgroundImageUrl", product.get("image"));
                data.add("iconUrl", product.get("icon"));
                data.add("primaryText", product.get("title"));
                items.add(widget("featured-" + pid, "FEATURED_ITEM", data,
                        featured.has("action") ? array(action(featured.getAsJsonObject("action"))) : detailAction(pid), null));
            }
            JsonArray nav = new JsonArray();
            for (Map.Entry<String, JsonElement> category : catalog.getAsJsonObject("categories").entrySet()) {
                JsonObject data = pick(category.getValue().getAsJsonObject(), "text");
                data.addProperty("categoryFilterId", category.getKey());
                nav.add(widget("nav-" + category.getKey(), "CATEGORY_NAV_ITEM", data,
                        array(token("CATEGORY_FILTER_SELECT", "category_rows_gamehub:" + category.getKey())), null));
            }
            JsonArray hints = new JsonArray();
            for (JsonElement hint : home.getAsJsonArray("hints")) {
                hints.add(widget("hint-" + hints.size(), "HINT_ITEM", one("text", hint), null, null));
            }
            JsonObject page = page(type, id, home, array(widget("featured", "FEATURED_ROTATOR", null, null, items),
                    widget("nav", "CATEGORY_NAV", null, null, nav)));
            page.getAsJsonObject("pageMemberGroups")
                    .add("hints", one("widgets", array(widget("hints", "HINT_ROTATOR", null, null, hints))));
            page.addProperty("presentationData", pick(home, "breadcrumb").toString());
            return page;
        }

        private JsonObject rows(String type, String id, JsonObject category) {
            JsonArray rows = new JsonArray();
            for (JsonElement element : category.getAsJsonArray("rows")) {
                JsonObject row = element.getAsJsonObject();
                String rowId = id + "-row-" + rows.size();
                if (row.has("message")) {
                    rows.add(widget(rowId, "PAGE_MESSAGE", row.getAsJsonObject("message"), null, null));
                } else if (row.has("banner")) {
                    String pid = string(row, "banner");
                    JsonObject product = entry("products", pid);
                    JsonObject data = pick(row, "title");
                    data.add("image", product.get("image"));
                    data.add("miniDetails", miniDetails(product));
                    rows.add(widget(rowId, "BANNER_TILE", data, detailAction(pid), null));
                } else {
                    JsonArray tiles = new JsonArray();
                    for (JsonElement tile : row.getAsJsonArray("tiles")) {
                        tiles.add(tile(tile.getAsString()));
                    }
                    rows.add(widget(rowId, "CAROUSEL", pick(row, "title", "imageUrl"), null, tiles));
                }
            }
            return page(type, id, category, rows);
        }

        /** A product, Twitch stream or deeplink tile, by the catalog part that holds the id. */
        private JsonObject tile(String id) {
            JsonObject product = catalog.getAsJsonObject("products").getAsJsonObject(id);
            if (product != null) {
                JsonObject data = one("imageLandscape", product.get("image"));
                data.add("miniDetails", miniDetails(product));
                return widget(id, "PRODUCT_TILE", data, detailAction(id), null);
            }
            JsonObject stream = catalog.getAsJsonObject("streams").getAsJsonObject(id);
            if (stream != null) {
                JsonObject game = entry("products", string(stream, "product"));
                JsonObject data = pick(stream, "broadcasterName", "thumbnailUrl", "viewCount");
                data.addProperty("id", id);
                data.add("gameTitle", game.get("title"));
                JsonObject twitch = pick(stream, "broadcasterName", "viewCount");
                twitch.add("gameName", game.get("title"));
                JsonObject miniDetails = miniDetails(game);
                miniDetails.add("backgroundImage", stream.get("thumbnailUrl"));
                miniDetails.add("twitchMetadata", twitch);
                data.add("miniDetails", miniDetails);
                return widget(id, "TWITCH_STREAM", data, array(token("PLAY_TWITCH_STREAM", null)), null);
            }
            JsonObject link = entry("links", id);
            JsonObject data = pick(link, "imageLandscape", "iconUrl", "title");
            data.add("miniDetails", pick(link, "title", "description"));
            return widget(id, "DEEPLINK_TILE", data, array(action(link.getAsJsonObject("action"))), null);
        }

        private JsonObject detail(String type, String pid, JsonObject product) {
            JsonObject data = pick(product, "title", "description", "publishersText", "releaseYear", "metacritic",
                    "gameModes", "ageRating");
            data.add("genreTags", product.get("genres"));
            data.add("backgroundImageLandscape", product.get("image"));
            data.add("providerIcons", providerIcons(product));
            data.addProperty("videoUrl", trailer(product));
            JsonArray main = array(widget(pid + "-detail", "PRODUCT_DETAIL", data, null, null));

            JsonArray buttons = new JsonArray();
            for (JsonElement element : list(product, "buttons")) {
                JsonObject button = element.getAsJsonObject();
                String buttonId = pid + "-button-" + buttons.size();
                if (button.has("subtext")) {
                    buttons.add(widget(buttonId, "PRODUCT_DETAIL_SUBTEXT_ITEM", one("primaryText", button.get("subtext")), null, null));
                    continue;
                }
                JsonObject action = button.has("provider") ? providerAction(pid, string(button, "provider"))
                        : action(button.getAsJsonObject("action"));
                buttons.add(widget(buttonId, buttons.size() == 0 ? "PRODUCT_DETAIL_PRIMARY_BUTTON" : "PRODUCT_DETAIL_BUTTON",
                        one("primaryText", button.get("text")), array(action), null));
            }
            if (buttons.size() > 0) {
                main.add(widget(pid + "-buttons", "PRODUCT_DETAIL_BUTTON_CAROUSEL", null, null, buttons));
            }

            JsonObject labels = catalog.getAsJsonObject("labels");
            JsonArray shots = new JsonArray();
            for (JsonElement shot : list(product, "screenshots")) {
                shots.add(widget(pid + "-shot-" + shots.size(), "SCREENSHOT_TILE", one("imageUrl", shot),
                        array(payload("DISPLAY_SCREENSHOT", one("imageUrl", shot))), null));
            }
            if (shots.size() > 0) {
                main.add(widget(pid + "-screenshots", "CAROUSEL_SCREENSHOTS", one("title", labels.get("screenshots")), null, shots));
            }
            JsonArray trailers = new JsonArray();
            for (JsonElement videoId : list(product, "trailers")) {
                JsonObject video = entry("videos", videoId.getAsString());
                trailers.add(widget(videoId.getAsString(), "TRAILER_TILE", one("imageUrl", video.get("image")),
                        array(payload("WATCH_TRAILER", one("videoUrl", video.get("file")))), null));
            }
            if (trailers.size() > 0) {
                main.add(widget(pid + "-trailers", "CAROUSEL", one("title", labels.get("trailers")), null, trailers));
            }

            // Page-level provider launches, read by the provider auto-launch.
            JsonObject page = page(type, pid, product, main);
            JsonArray launches = new JsonArray();
            for (JsonElement provider : list(product, "providers")) {
                launches.add(providerAction(pid, provider.getAsString()));
            }
            page.add("actions", launches);
            return page;
        }

        /** A video player page: a WATCH_VIDEO action for a catalog video named by id or URL. */
        private JsonObject video(String type, String id) {
            for (Map.Entry<String, JsonElement> entry : catalog.getAsJsonObject("videos").entrySet()) {
                JsonObject video = entry.getValue().getAsJsonObject();
                if (id.equals(entry.getKey()) || id.equals(base + string(video, "file"))) {
                    JsonObject page = page(type, id, video, new JsonArray());
                    page.add("actions", array(payload("WATCH_VIDEO", one("videoUrl", video.get("file")))));
                    return page;
                }
            }
            throw new Failure(404, false, "Unknown video " + id);
        }

        private JsonObject single(String type, String id, JsonObject widget) {
            requireDefault(id);
            return page(type, id, new JsonObject(), array(widget));
        }

        private JsonObject page(String type, String id, JsonObject entry, JsonArray mainContent) {
            JsonObject context = one("pageId", new JsonPrimitive(id));
            context.addProperty("pageType", type);
            JsonObject page = one("pageContext", context);
            page.add("pageMemberGroups", one("mainContent", one("widgets", mainContent)));
            if (entry.has("ttlMs")) {
                page.add("cachePolicy", one("ttlMs", entry.get("ttlMs")));
            }
            return page;
        }

        /** A widget; its presentation data and each action payload travel as JSON strings. */
        private JsonObject widget(String id, String type, JsonObject data, JsonArray actions, JsonArray children) {
            JsonObject widget = one("id", new JsonPrimitive(id));
            if (type != null) {
                widget.addProperty("type", type);
            }
            if (data != null) {
                widget.addProperty("presentationData", resolve(data).toString());
            }
            if (actions != null) {
                widget.add("actions", actions);
            }
            if (children != null) {
                widget.add("widgets", children);
            }
            return widget;
        }

        /** A catalog action {target, serviceToken, payload} as the client reads it. */
        private JsonObject action(JsonObject action) {
            JsonObject answer = token(string(action, "target"), string(action, "serviceToken"));
            if (action.has("payload")) {
                answer.addProperty("payload", resolve(action.get("payload")).toString());
            }
            return answer;
        }

        private JsonObject token(String target, String serviceToken) {
            JsonObject action = one("target", new JsonPrimitive(target));
            if (serviceToken != null) {
                action.addProperty("serviceToken", serviceToken);
            }
            return action;
        }

        private JsonObject payload(String target, JsonObject payload) {
            JsonObject action = token(target, null);
            action.addProperty("payload", resolve(payload).toString());
            return action;
        }

        private JsonArray detailAction(String pid) {
            return array(token("DETAIL_PAGE", "game_detail:" + pid));
        }

        /** A provider's launch deeplink for the product, offered while the provider's app is installed. */
        private JsonObject providerAction(String pid, String providerId) {
            JsonObject provider = entry("providers", providerId);
            JsonObject condition = one("type", new JsonPrimitive("PACKAGE_INSTALLED"));
            condition.add("payload", one("packageName", provider.get("package")));
            JsonObject payload = one("providerId", new JsonPrimitive(providerId));
            payload.addProperty("deeplinkUrl", String.format(string(provider, "deeplink"), pid));
            payload.add("clientConditions", array(condition));
            return payload("PROVIDER_DEEPLINK", payload);
        }

        private JsonObject miniDetails(JsonObject product) {
            JsonObject miniDetails = pick(product, "title", "description", "genres", "gameModes", "metacritic",
                    "starRating", "ageRating", "publishersText", "maturityRatingText");
            miniDetails.add("backgroundImage", product.get("image"));
            miniDetails.add("providerIcons", providerIcons(product));
            miniDetails.addProperty("videoUrl", trailer(product));
            return miniDetails;
        }

        private JsonArray providerIcons(JsonObject product) {
            JsonArray icons = new JsonArray();
            for (JsonElement provider : list(product, "providers")) {
                icons.add(entry("providers", provider.getAsString()).get("icon"));
            }
            return icons;
        }

        /** The file of the product's first trailer, or null. */
        private String trailer(JsonObject product) {
            JsonArray trailers = list(product, "trailers");
            return trailers.size() == 0 ? null : string(entry("videos", trailers.get(0).getAsString()), "file");
        }

        /** A copy without nulls, each catalog media path turned into a URL on this server. */
        private JsonElement resolve(JsonElement element) {
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                    && element.getAsString().startsWith(MEDIA)) {
                return new JsonPrimitive(base + element.getAsString());
            }
            if (element.isJsonArray()) {
                JsonArray array = new JsonArray();
                element.getAsJsonArray().forEach(item -> array.add(resolve(item)));
                return array;
            }
            if (element.isJsonObject()) {
                JsonObject object = new JsonObject();
                element.getAsJsonObject().entrySet().stream().filter(field -> !field.getValue().isJsonNull())
                        .forEach(field -> object.add(field.getKey(), resolve(field.getValue())));
                return object;
            }
            return element;
        }
    }

    /** The entry of a catalog part by id; an unknown id is a 404. */
    private JsonObject entry(String part, String id) {
        JsonObject entry = catalog.getAsJsonObject(part).getAsJsonObject(id);
        if (entry == null) {
            throw new Failure(404, false, "Unknown " + part + " entry " + id);
        }
        return entry;
    }

    /** The entry that a page stands for, failing as the catalog says. */
    private JsonObject checked(JsonObject part, String id) {
        JsonObject entry = part.getAsJsonObject(id);
        if (entry == null) {
            throw new Failure(404, false, "Unknown page id " + id);
        }
        JsonObject fail = entry.getAsJsonObject("fail");
        if (fail != null) {
            int count = failures.merge(entry, 1, Integer::sum);
            if (!fail.has("times") || count <= fail.get("times").getAsInt()) {
                throw new Failure(fail.has("status") ? fail.get("status").getAsInt() : 500,
                        fail.has("retryable") && fail.get("retryable").getAsBoolean(), "Failing entry " + id);
            }
        }
        return entry;
    }

    private static void requireDefault(String id) {
        if (!"default".equals(id)) {
            throw new Failure(404, false, "Unknown page id " + id);
        }
    }

    private static JsonObject findWidget(JsonObject groups, String id) {
        for (Map.Entry<String, JsonElement> group : groups.entrySet()) {
            JsonObject found = findWidget(group.getValue().getAsJsonObject().getAsJsonArray("widgets"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject findWidget(JsonArray widgets, String id) {
        for (JsonElement element : widgets == null ? new JsonArray() : widgets) {
            JsonObject widget = element.getAsJsonObject();
            JsonObject found = widget.get("id").getAsString().equals(id) ? widget
                    : findWidget(widget.getAsJsonArray("widgets"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The named fields that an object has. */
    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                picked.add(key, from.get(key));
            }
        }
        return picked;
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonArray list(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray array(JsonObject... items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}
