/*
 * The endpoints of the backend stand-in (see Backend), by the paths the app's Retrofit interfaces
 * name, answering in the shapes their response beans read. Adding one is a route(...) line here.
 * Tables of the store: config, key_values, app_info, version, bottom_tabs, home_tabs, accounts,
 * sessions, users, register, topics, feeds, web_tickets, push_tokens, files (served under files/), splash,
 * version_reports;
 * feed_stats, favorites, articles, article_likes, complaints, areas, focus_areas.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

final class Routes {
    private static final int PAGE_SIZE = 10;

    private Routes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        MomentRoutes.register(backend);
        ImRoutes.register(backend);
        MessageBoxRoutes.register(backend);
        IndividualRoutes.register(backend);
        SettingsRoutes.register(backend);
        LiveRoutes.register(backend);
        LivePageRoutes.register(backend);
        LiveRoomRoutes.register(backend);
        ChatServer.register(backend);
        CommunityRoutes.register(backend);

        // start: remote config, app info, version check, tab config
        backend.route("App/getConfInfo", r -> codeData(store.object("config")));
        backend.route("PrivazaApp/keyValue", r -> codeData(with(new JsonObject(), "json_text", store.object("key_values"))));
        backend.route("app_info/get_app_info", r -> {
            JsonObject app = store.object("app_info");
            return r.param("app_id", "").equals(app.get("app_id").getAsString())
                    ? result("app_info", app) : failure(1, "unknown app " + r.param("app_id", ""));
        });
        backend.route("conf/app/version/update", r -> versionCheck(backend, r));
        backend.route("tgp_app/update_tgpapp", r -> versionCheck(backend, r));
        backend.route("conf/button/bottom", r -> result("list", store.list("bottom_tabs")));
        // the version a channel's device runs (the splash page reports each new one): kept, with who reported it
        backend.route("conf/app/version/report", r -> {
            store.list("version_reports").add(with(new JsonObject(), "version", r.param("version", ""),
                    "channel", r.param("channel", "0"), "user_id", r.userId()));
            return codeData(new JsonObject());
        });
        // the splash picture (file_type 1) or video (2) on show now: the first of seed table splash whose
        // begin_time..end_time (seconds) holds the time; its file among the store's files gets its URL here and its md5
        backend.route("SplashAdvertising/getFile", r -> {
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement entry : store.list("splash")) {
                JsonObject splash = entry.getAsJsonObject().deepCopy();
                if (splash.get("begin_time").getAsLong() > now || splash.get("end_time").getAsLong() < now) continue;
                String url = splash.get("file_url").getAsString();
                byte[] file = url.startsWith("files/") ? store.file(url.substring("files/".length())) : null;
                if (file != null) {
                    splash.addProperty("file_url", backend.baseUrl() + url);
                    splash.addProperty("file_md5", md5(file));
                }
                return codeData(splash);
            }
            return failure(1, "no splash on show");
        });
        backend.route("HomeBottom/getUrl", r -> codeData(store.list("home_tabs")));

        // sign-in: the sign-in stand-in trades a platform account (guest: TOURIST and a device id) for
        // the app's user id and a ticket; a new account gets a new user with a nick of its own, as a sign-up gives
        // (ten characters at most, which the profile header shows whole; a user with no nick is unregistered)
        backend.route("clientapi/auth/login", r -> {
            String account = r.param("auth_type", "TOURIST") + ":" + r.param("openid", "");
            JsonElement known = store.object("accounts").get(account);
            String userId = known != null ? known.getAsString() : newUserId(store);
            if (known == null) {
                store.object("accounts").addProperty(account, userId);
                store.object("users").add(userId, with(new JsonObject(), "tgpid", userId, "nick", "User" + userId));
            }
            String ticket = UUID.randomUUID().toString().replace("-", "");
            store.object("sessions").addProperty(ticket, userId);
            store.list("login_records").add(with(new JsonObject(), "user_id", userId, "time", System.currentTimeMillis() / 1000,
                    "province", r.param("province", ""), "type_msg", r.param("auth_type", "TOURIST")));
            return codeData(with(result(), "user_id", userId, "openid", r.param("openid", ""), "uuid", userId,
                    "token", ticket, "session_key", ticket.substring(0, 16), "is_new", known == null ? 1 : 0));
        });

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
        // login safety: a user the seed marks unsafe (users.ID.unsafe = 1) is told where to secure the account
        backend.route("clientapi/login/get_login_safe_info", r -> {
            JsonObject user = store.record("users", r.userId());
            boolean unsafe = user != null && user.has("unsafe") && user.get("unsafe").getAsInt() == 1;
            return with(result(), "unsafe", unsafe ? 1 : 0, "unsafe_msg", unsafe ? "Your account signed in from a new device" : "",
                    "pwd_jump_url", unsafe ? "https://account.example/secure" : "", "pwd_prompt", unsafe ? "Secure account" : "");
        });
        backend.route("clientapi/login/universal_login_report", r -> {
            store.object("login_reports").addProperty(r.param("user_id", r.userId()), r.param("login_type", "0"));
            return with(new JsonObject(), "errorCode", 0, "errorMsg", "");
        });
        backend.route("clientapi/login/dau_report", r -> {
            store.object("active_users").addProperty(r.userId(), System.currentTimeMillis());
            return codeData(with(new JsonObject(), "result", 0));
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

        // feeds: recommend list, topic head and topic lists
        backend.route("proxy/index/feeds_list_svr/get_feeds_list", r -> page(store.list("feeds"), r.param("pos_content_id", "")));
        backend.route("proxy/index/feeds_list_svr/get_topic_head", r -> {
            JsonObject topic = store.record("topics", r.param("topic_id", ""));
            if (topic == null) return failure(1, "no such topic " + r.param("topic_id", ""));
            topic = topic.deepCopy();
            // a web tab's page among the store's files gets its URL here
            for (JsonElement tab : topic.getAsJsonArray("topic_tab")) {
                JsonObject h5 = tab.getAsJsonObject().getAsJsonObject("tag_h5");
                if (h5 != null) served(backend, h5, "scheme");
            }
            return with(result(), topic);
        });
        // a topic's feeds are those that name it; a tag in the request narrows them to the feeds that name that tag
        backend.route("proxy/index/feeds_list_svr/get_topic_feeds_list", r -> {
            JsonArray tags = new JsonArray();
            if (r.params.has("tag_list")) {
                r.params.getAsJsonArray("tag_list").forEach(tag -> tags.add(tag.getAsJsonObject().get("tag_id")));
            }
            JsonArray feeds = new JsonArray();
            for (JsonElement feed : store.list("feeds")) {
                String topic = r.param("topic_id", "");
                if ((topic.isEmpty() || names(feed, "topic_ids", new JsonPrimitive(topic)))
                        && (tags.isEmpty() || tags.asList().stream().anyMatch(tag -> names(feed, "tag_ids", tag)))) {
                    feeds.add(feed);
                }
            }
            return page(feeds, r.param("start_idx", ""));
        });

        // home: game news, feed detail and stats, favourites, articles, complaints, game areas
        backend.route("proxy/index/feeds_list_svr/get_game_feeds_list", r -> {
            JsonArray feeds = new JsonArray();
            for (JsonElement feed : store.list("feeds")) {
                if (feed.getAsJsonObject().getAsJsonObject("feed_base").get("game_id").getAsString().equals(r.param("game_id", ""))) {
                    feeds.add(feed);
                }
            }
            return page(feeds, r.param("start_idx", ""));
        });
        // a game's news page: the banners over its news feed (seed table news_banners, by game id)
        backend.route("proxy/index/wegameapp_gamesvr/get_news_config", r -> {
            JsonElement banners = store.object("news_banners").get(r.param("game_id", ""));
            return result("banners", banners != null ? banners : new JsonArray(), "tabs", new JsonArray());
        });
        backend.route("proxy/index/feeds_list_svr/get_feed_detail", r -> {
            JsonObject feed = feed(store, r.param("content_id", ""));
            if (feed == null) return failure(1, "no feed " + r.param("content_id", ""));
            JsonObject detail = feed.has("detail") ? feed.getAsJsonObject("detail").deepCopy() : new JsonObject();
            // the body's page among the store's files gets its URL here; the comment counts are the topic's kept comments
            served(backend, detail, "detail_url");
            int[] counts = commentCounts(store, feed.getAsJsonObject("feed_base").get("source_id").getAsString());
            // a video feed's detail is its video_info (title, video url and source type)
            JsonObject info = feed.getAsJsonObject(feed.has("news_info") ? "news_info" : "video_info").deepCopy();
            // whether the asker follows the feed's author, from the kept follows
            if (info.has("author_id")) {
                JsonElement followed = store.object("follows").get(r.userId());
                info.addProperty("is_follow", followed != null && followed.getAsJsonArray().contains(info.get("author_id")) ? 1 : 0);
            }
            return result(feed.getAsJsonObject("feed_base"), info, detail,
                    "totalreviewer", counts[0], "hotreviews", counts[1]);
        });
        backend.route("proxy/index/feeds_list_svr/set_feed_stat", r -> {
            store.list("feed_stats").add(r.params);
            return result();
        });
        backend.route("proxy/index/feeds_list_svr/set_favorite_feeds", r -> {
            JsonArray favorites = userList(store, "favorites", r.param("tgpid", r.userId()));
            for (JsonElement item : r.params.getAsJsonArray("feeds_list")) {
                JsonElement id = item.getAsJsonObject().get("content_id");
                for (int i = favorites.size() - 1; i >= 0; i--) {
                    if (favorites.get(i).getAsJsonObject().get("content_id").equals(id)) favorites.remove(i);
                }
                // set_type 0 sets the favourite, 1 takes it back (the detail page's helper sends 0 for the state it asks for)
                if (r.param("set_type", "1").equals("0")) favorites.add(item);
            }
            return result();
        });
        backend.route("proxy/index/feeds_list_svr/check_favorite_status", r -> {
            JsonArray favorites = userList(store, "favorites", r.param("tgpid", r.userId()));
            JsonArray status = new JsonArray();
            for (JsonElement item : r.params.getAsJsonArray("feeds_list")) {
                boolean favorite = false;
                for (JsonElement f : favorites) {
                    favorite |= f.getAsJsonObject().get("content_id").equals(item.getAsJsonObject().get("content_id"));
                }
                status.add(with(item.getAsJsonObject().deepCopy(), "favorite_status", favorite ? 1 : 0));
            }
            return result("feeds_list", status);
        });
        backend.route("proxy/index/feeds_list_svr/get_favorite_total", r ->
                result("favorite_total", userList(store, "favorites", r.param("tgpid", r.userId())).size()));
        backend.route("proxy/index/feeds_list_svr/get_favorite_feeds", r -> {
            JsonArray feeds = new JsonArray();
            JsonArray favorites = userList(store, "favorites", r.param("tgpid", r.userId()));
            for (int i = favorites.size() - 1; i >= 0; i--) { // the newest first
                JsonObject feed = feed(store, favorites.get(i).getAsJsonObject().get("content_id").getAsString());
                if (feed != null) feeds.add(feed);
            }
            return page(feeds, r.param("start_idx", ""));
        });
        backend.route("wegameapp_lsvr/get_article", r -> {
            JsonObject article = store.record("articles", r.param("iid", ""));
            if (article == null) return failure(1, "no article " + r.param("iid", ""));
            JsonArray likes = userList(store, "article_likes", r.param("iid", ""));
            JsonObject data = article.deepCopy();
            int[] counts = commentCounts(store, r.param("iid", ""));
            data.add("feeds_data", with(data.has("feeds_data") ? data.getAsJsonObject("feeds_data") : new JsonObject(),
                    "great_num", likes.size(), "can_great", likes.contains(new JsonPrimitive(r.userId())) ? 0 : 1,
                    "in_comm_num", counts[0], "hot_comm_num", counts[1]));
            return with(result(), "data", data);
        });
        backend.route("wegameapp_lsvr/set_user_great", r -> {
            JsonArray likes = userList(store, "article_likes", r.param("iid", ""));
            likes.remove(new JsonPrimitive(r.userId()));
            if (r.param("optype", "").equals("1")) likes.add(r.userId());
            return result("great_num", likes.size());
        });
        backend.route("privaza_feeds/inform_op", r -> {
            store.list("complaints").add(JsonParser.parseString(r.param("p", "{}")));
            // this service's wrapper says 1 for a report taken, its data 0
            return with(result(), "result", 1, "data", result());
        });
        backend.route("proxy/index/wegameapp_gamesvr/get_all_games_icon_entry", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement group : store.list("areas")) {
                JsonElement type = group.getAsJsonObject().get("area_type");
                if (!r.params.has("area_types") || r.params.getAsJsonArray("area_types").isEmpty()
                        || r.params.getAsJsonArray("area_types").contains(type)) {
                    groups.add(group);
                }
            }
            return result("areas", groups);
        });
        backend.route("proxy/index/wegameapp_gamesvr/search_area_list", r -> {
            String keyword = r.param("keyword", "").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement group : store.list("areas")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("area_items")) {
                    if (!keyword.isEmpty() && item.getAsJsonObject().get("name").getAsString().toLowerCase().contains(keyword)) {
                        found.add(item);
                    }
                }
            }
            JsonArray groups = new JsonArray();
            if (!found.isEmpty()) groups.add(with(new JsonObject(), "area_type", 0, "area_type_name", "", "is_end", true, "area_items", found));
            return result("areas", groups);
        });
        backend.route("Ads/show", r -> {
            JsonElement ad = store.object("home_ads").get(String.valueOf(r.params.has("position_id") ? r.params.get("position_id").getAsInt() : 0));
            return ad == null ? with(new JsonObject(), "code", 1, "msg", "no ad for this position") : codeData(ad);
        });
        backend.route("get_game_info", r -> {
            JsonArray games = new JsonArray();
            JsonArray ids = r.params.has("game_id") ? r.params.getAsJsonArray("game_id") : new JsonArray();
            for (JsonElement game : store.list("games")) {
                if (ids.isEmpty() || ids.contains(new JsonPrimitive(game.getAsJsonObject().get("game_id").getAsInt()))) {
                    games.add(game);
                }
            }
            return result("game_list", games);
        });
        backend.route("proxy/index/wegameapp_gamesvr/get_my_focus_area", r ->
                result("areas", userList(store, "focus_areas", r.param("tgpid", r.userId()))));
        backend.route("proxy/index/wegameapp_gamesvr/set_my_focus_area", r -> {
            if (r.userId().isEmpty()) return failure(1, "not signed in");
            store.object("focus_areas").add(r.userId(), r.params.getAsJsonArray("areas"));
            return result();
        });
    }

    /** A page among the store's files named under the key (files/NAME) gets the backend's URL for it. */
    private static void served(Backend backend, JsonObject o, String key) {
        if (o.has(key) && o.get(key).getAsString().startsWith("files/")) o.addProperty(key, backend.baseUrl() + o.get(key).getAsString());
    }

    /** The feed with that content id, or null. */
    private static JsonObject feed(Store store, String contentId) {
        for (JsonElement feed : store.list("feeds")) {
            if (feed.getAsJsonObject().getAsJsonObject("feed_base").get("content_id").getAsString().equals(contentId)) {
                return feed.getAsJsonObject();
            }
        }
        return null;
    }

    /** The count of a topic's kept comments, and of those liked at least once (the hot ones). */
    private static int[] commentCounts(Store store, String topic) {
        int[] counts = new int[2];
        for (JsonElement c : store.list("comments")) {
            if (!c.getAsJsonObject().get("topicid").getAsString().equals(topic)) continue;
            counts[0]++;
            if (c.getAsJsonObject().get("totalup").getAsInt() > 0) counts[1]++;
        }
        return counts;
    }

    /** The list kept under that key in a record table, made empty when there is none yet. */
    private static JsonArray userList(Store store, String table, String key) {
        JsonElement list = store.object(table).get(key);
        if (list == null || !list.isJsonArray()) {
            list = new JsonArray();
            store.object(table).add(key, list);
        }
        return list.getAsJsonArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One past the highest numeric user id in the store. */
    private static String newUserId(Store store) {
        long max = 10000;
        for (String id : store.object("users").keySet()) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // ids that aren't numbers don't count
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * The newest build in the store against the client's version: update_flag 1 when the client is older.
     * A package among the store's files gets its download URL on this server, its md5 and its size.
     */
    private static JsonObject versionCheck(Backend backend, Backend.Request r) {
        JsonObject data = backend.store.object("version").deepCopy();
        String url = data.has("url") ? data.get("url").getAsString() : "";
        byte[] apk = url.startsWith("files/") ? backend.store.file(url.substring("files/".length())) : null;
        if (apk != null) {
            data.addProperty("url", backend.baseUrl() + url);
            data.addProperty("md5", md5(apk));
            data.addProperty("apk_size", String.valueOf(apk.length));
        }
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

    /** Whether the record's list field holds the value (compared as strings). */
    private static boolean names(JsonElement record, String field, JsonElement value) {
        JsonElement list = record.getAsJsonObject().get(field);
        return list != null && list.getAsJsonArray().asList().stream().anyMatch(v -> v.getAsString().equals(value.getAsString()));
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
    static JsonObject result(Object... fields) {
        return with(with(new JsonObject(), "result", 0, "errmsg", ""), fields);
    }

    static JsonObject failure(int code, String message) {
        return with(new JsonObject(), "result", code, "errmsg", message, "code", code, "msg", message);
    }

    /** Adds name/value pairs to the object; a JsonObject in the place of a name adds all its fields. */
    static JsonObject with(JsonObject object, Object... fields) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] instanceof JsonObject) {
                ((JsonObject) fields[i]).entrySet().forEach(e -> object.add(e.getKey(), e.getValue()));
                continue;
            }
            String name = (String) fields[i];
            Object value = fields[++i];
            if (value instanceof JsonElement) object.add(name, (JsonElement) value);
            else if (value instanceof Number) object.addProperty(name, (Number) value);
            else if (value instanceof Boolean) object.addProperty(name, (Boolean) value);
            else object.addProperty(name, String.valueOf(value));
        }
        return object;
    }
}
