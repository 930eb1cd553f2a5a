/*
 * The endpoints of the backend stand-in (see Backend), by the paths the app's Retrofit interfaces
 * name, answering in the shapes their response beans read. Adding one is a route(...) line here.
 * Tables of the store: config, key_values, app_info, version, bottom_tabs, home_tabs, users,
 * register, feeds, web_tickets, push_tokens.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class Routes {
    private static final int PAGE_SIZE = 10;

    private Routes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        MomentRoutes.register(backend);

        // start: remote config, app info, version check, tab config
        backend.route("App/getConfInfo", r -> codeData(store.object("config")));
        backend.route("PrivazaApp/keyValue", r -> codeData(with(new JsonObject(), "json_text", store.object("key_values"))));
        backend.route("app_info/get_app_info", r -> {
            JsonObject app = store.object("app_info");
            return r.param("app_id", "").equals(app.get("app_id").getAsString())
                    ? result("app_info", app) : failure(1, "unknown app " + r.param("app_id", ""));
        });
        backend.route("conf/app/version/update", r -> versionCheck(store, r));
        backend.route("tgp_app/update_tgpapp", r -> versionCheck(store, r));
        backend.route("conf/button/bottom", r -> result("list", store.list("bottom_tabs")));
        backend.route("HomeBottom/getUrl", r -> codeData(store.list("home_tabs")));

        // users: profile read and edit, registration state, web ticket, push token
        backend.route("mwg_user_info/bt_get_user_info", r -> {
            JsonArray info = new JsonArray();
            for (JsonElement id : r.params.has("tgpid_list") ? r.params.getAsJsonArray("tgpid_list") : new JsonArray()) {
                JsonObject user = id.isJsonNull() ? null : store.record("users", id.getAsString());
                if (user != null) info.add(user);
            }
            return result("info", info);
        });
        backend.route("mwg_user_info/set_base_info", r -> {
            if (r.userId().isEmpty()) return failure(1, "not signed in");
            JsonObject user = store.record("users", r.userId());
            if (user == null) {
                user = with(new JsonObject(), "tgpid", r.userId());
                store.object("users").add(r.userId(), user);
            }
            for (String field : new String[]{"nick", "picurl", "gender", "sign"}) {
                if (r.params.has(field)) user.add(field, r.params.get(field));
            }
            return result();
        });
        backend.route("wegameapp_lsvr/get_limit", r -> {
            JsonObject user = store.record("users", r.userId());
            boolean registered = user != null && user.has("nick") && !user.get("nick").getAsString().isEmpty();
            return with(result(), "is_finish_reg", registered ? 1 : 0, store.object("register"));
        });
        backend.route("clientapi/auth/get_web_tmp_ticket", r -> {
            String ticket = UUID.randomUUID().toString().replace("-", "");
            store.object("web_tickets").addProperty(ticket, r.param("user_id", ""));
            return codeData(with(result(), "user_id", r.param("user_id", ""), "openid", r.param("user_id", ""),
                    "wtt", ticket, "sk", ticket.substring(0, 16)));
        });
        backend.route("xingeproxy/SetAccountTokenNew", r -> {
            store.object("push_tokens").add(r.param("account", r.userId()), r.params);
            return result();
        });
        backend.route("xingeproxy/LogoutAccountTokenNew", r -> {
            store.object("push_tokens").remove(r.param("account", r.userId()));
            return result();
        });

        // feeds: recommend list, topic lists, favorites
        backend.route("proxy/index/feeds_list_svr/get_feeds_list", r -> page(store.list("feeds"), r.param("pos_content_id", "")));
        backend.route("proxy/index/feeds_list_svr/get_topic_feeds_list", r -> {
            String topic = r.param("topic_id", "");
            JsonArray feeds = new JsonArray();
            for (JsonElement feed : store.list("feeds")) {
                JsonElement topics = feed.getAsJsonObject().get("topic_ids");
                if (topic.isEmpty() || topics != null && topics.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(topic))) {
                    feeds.add(feed);
                }
            }
            return page(feeds, r.param("start_idx", ""));
        });
    }

    /** The newest build in the store against the client's version: update_flag 1 when the client is older. */
    private static JsonObject versionCheck(Store store, Backend.Request r) {
        JsonObject data = store.object("version").deepCopy();
        long client;
        try {
            client = Long.parseLong(r.param("version", "0"));
        } catch (NumberFormatException e) {
            client = 0;
        }
        boolean older = client < data.get("build_no").getAsLong();
        data.addProperty("update_flag", older ? 1 : 0);
        if (!older) {
            data.addProperty("force_update", 0);
        }
        return with(codeData(data), "code", "0");
    }

    /** One page of a list; next_idx is where the next page starts, empty at the end. */
    private static JsonObject page(JsonArray items, String from) {
        int start = from.isEmpty() ? 0 : Integer.parseInt(from);
        int end = Math.min(items.size(), start + PAGE_SIZE);
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(items.get(i));
        }
        return result("feeds_info", page, "top_feeds", new JsonArray(),
                "next_idx", end < items.size() ? String.valueOf(end) : "", "is_finish", end < items.size() ? 0 : 1);
    }

    /** The {code, msg, data} answer. */
    private static JsonObject codeData(JsonElement data) {
        return with(new JsonObject(), "code", 0, "msg", "", "data", data);
    }

    /** The {result, errmsg, ...} answer. */
    private static JsonObject result(Object... fields) {
        return with(with(new JsonObject(), "result", 0, "errmsg", ""), fields);
    }

    private static JsonObject failure(int code, String message) {
        return with(new JsonObject(), "result", code, "errmsg", message, "code", code, "msg", message);
    }

    /** Adds name/value pairs to the object; a JsonObject in the place of a name adds all its fields. */
    private static JsonObject with(JsonObject object, Object... fields) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] instanceof JsonObject) {
                ((JsonObject) fields[i]).entrySet().forEach(e -> object.add(e.getKey(), e.getValue()));
                continue;
            }
            String name = (String) fields[i];
            Object value = fields[++i];
            if (value instanceof JsonElement) object.add(name, (JsonElement) value);
            else if (value instanceof Number) object.addProperty(name, (Number) value);
            else object.addProperty(name, String.valueOf(value));
        }
        return object;
    }
}
