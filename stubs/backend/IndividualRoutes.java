/*
 * The profile, upload and share endpoints of the backend stand-in (see Backend and Routes), by the paths
 * the app's Retrofit interfaces name. Uploads: the sign endpoints hand out short-lived credentials and
 * a bucket; the files themselves go to the cloud store stand-in under cos/ (Backend keeps them and
 * serves them back). Tables of the store: upload_signs (the credentials handed out), push_switches (each
 * user's notification switches; push_switch_defaults seeds a user who has set none), titles (each game's
 * titles; game 0: the platform's own), user_titles (per user: the title ids lit, and the title worn in each game), played_games (per user: the
 * games played, with seconds played in all and today), game_store (buy_scheme: the page where games are bought),
 * game_roles (per user and game: the roles, each with hide_status 1 when hidden from the profile), role_cards (per user: the
 * role cards the profile shows, one per game), real_names (the
 * users certified by their real name), real_name_page (url: the page where a user certifies).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

final class IndividualRoutes {
    /** How long upload credentials last, in seconds. */
    private static final long SIGN_LIFETIME = 1800;

    private IndividualRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // image upload: credentials for the cloud store and the bucket of the app id
        backend.route("conf/Sts/getSts", r -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject credentials = new JsonObject();
            credentials.addProperty("tmpSecretId", UUID.randomUUID().toString());
            credentials.addProperty("tmpSecretKey", UUID.randomUUID().toString());
            credentials.addProperty("sessionToken", UUID.randomUUID().toString());
            store.object("upload_signs").add(credentials.get("tmpSecretId").getAsString(), credentials);
            JsonObject cfg = new JsonObject();
            cfg.addProperty("bucket", "app-" + r.param("gameId", "0"));
            cfg.addProperty("region", "local");
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 0);
            answer.add("credentials", credentials);
            answer.add("cfg", cfg);
            answer.addProperty("startTime", now);
            answer.addProperty("expiredTime", now + SIGN_LIFETIME);
            return answer;
        });
        // notification switches: the user's list, and the switches a user sets kept over it
        backend.route("proxy/index/mwg_lol_proxy/get_message_notify_setting", r ->
                Routes.result("switch_list", pushSwitches(store, r.param("tgp_id", "0").equals("0") ? r.userId() : r.param("tgp_id", ""))));
        backend.route("proxy/index/mwg_lol_proxy/set_message_notify_switch", r -> {
            if (r.userId().isEmpty()) return Routes.failure(1, "not signed in");
            JsonArray switches = pushSwitches(store, r.userId());
            for (JsonElement posted : r.params.has("switch_list") ? r.params.getAsJsonArray("switch_list") : new JsonArray()) {
                JsonElement type = posted.getAsJsonObject().get("switch_type");
                JsonObject known = null;
                for (JsonElement s : switches) {
                    if (s.getAsJsonObject().get("switch_type").equals(type)) known = s.getAsJsonObject();
                }
                if (known == null) switches.add(posted.deepCopy());
                else known.add("switch_state", posted.getAsJsonObject().get("switch_state"));
            }
            store.object("push_switches").add(r.userId(), switches);
            return Routes.result();
        });
        // titles: a user's titles of a game, lit or not, and the one worn; wearing one or taking it off
        // (game 0 asks for every game's titles; the platform's own titles, kept under game 0, come from get_my_title_list)
        backend.route("proxy/index/mwg_title_svr/get_game_title_list", r -> {
            String gameId = r.param("game_id", "0");
            java.util.List<String> games = new java.util.ArrayList<>();
            for (String game : store.object("titles").keySet()) {
                if (gameId.equals("0") ? !game.equals("0") : game.equals(gameId)) games.add(game);
            }
            return Routes.result("game_title_list", titleList(store, r.param("dstid", "0"), games, gameId));
        });
        backend.route("proxy/index/mwg_title_svr/get_my_title_list", r ->
                Routes.result("plat_list", titleList(store, r.param("dstid", "0"), java.util.Collections.singletonList("0"), "0")));
        // the games a user's titles come from, as the title page's tabs
        backend.route("proxy/index/mwg_title_svr/get_title_game_tab_list", r -> {
            JsonArray tabs = new JsonArray();
            for (String game : store.object("titles").keySet()) {
                JsonArray titles = store.object("titles").getAsJsonArray(game);
                if (game.equals("0") || titles.size() == 0) continue;
                tabs.add(Routes.with(new JsonObject(), "game_id", Long.parseLong(game),
                        "game_name", titles.get(0).getAsJsonObject().get("game_name").getAsString()));
            }
            return Routes.result("game_tab_list", Routes.with(new JsonObject(), "game_tabs", tabs, "total_num", tabs.size(), "is_finish", 1, "next", ""));
        });
        backend.route("proxy/index/mwg_title_svr/set_title", r -> {
            if (r.userId().isEmpty()) return Routes.failure(1, "not signed in");
            JsonObject mine = userTitles(store, r.userId());
            String gameId = r.param("game_id", "0");
            JsonElement titleId = r.params.get("title_id");
            if (r.param("op_type", "0").equals("0")) {
                mine.getAsJsonObject("worn").remove(gameId);
            } else if (titleId != null && mine.getAsJsonArray("lit").contains(titleId)) {
                mine.getAsJsonObject("worn").add(gameId, titleId);
            } else {
                return Routes.failure(2, "title not lit");
            }
            store.object("user_titles").add(r.userId(), mine);
            return Routes.result();
        });
        // a profile's header: the user, who they follow and who follows them, and whether the asker follows them
        backend.route("user_center/get_gamer_info", r -> {
            String dst = r.param("dst", r.userId());
            JsonObject user = store.record("users", dst);
            if (user == null) return Routes.failure(1, "no such user");
            boolean watched = MomentRoutes.followedBy(store, r.param("uid", r.userId())).contains(new JsonPrimitive(dst));
            JsonObject info = Routes.with(new JsonObject(), "tgpid", dst, "nick", user.has("nick") ? user.get("nick").getAsString() : "",
                    "picurl", user.has("picurl") ? user.get("picurl").getAsString() : "", "gender", user.has("gender") ? user.get("gender").getAsInt() : 0,
                    "sign", user.has("sign") ? user.get("sign").getAsString() : "", "fans_num", fans(store, dst).size(),
                    "watch_num", MomentRoutes.followedBy(store, dst).size(), "watch_status", watched ? 1 : 0);
            JsonObject online = Routes.with(new JsonObject(), "status", user.has("online_state") ? user.get("online_state").getAsInt() : 0);
            JsonObject answer = Routes.with(new JsonObject(), "result", 0, "info", info, "online_status", online,
                    "game_total", user.has("dev_game_list") ? user.getAsJsonArray("dev_game_list").size() : 0);
            return answer;
        });
        // a user's fans and follows, a page at a time (offset, count), each user with their own counts
        backend.route("user_center/get_fans_list", r -> userPage(store, fans(store, r.param("dst", "0")), r));
        backend.route("user_center/get_watch_list", r -> userPage(store, MomentRoutes.followedBy(store, r.param("dst", "0")), r));
        // the header's roulette: every title the user has lit, in all games, with the one worn in each marked
        backend.route("proxy/index/mwg_title_svr/get_head_title_list", r -> {
            String userId = r.param("dstid", "0");
            JsonObject mine = userTitles(store, userId);
            JsonArray list = new JsonArray();
            for (String gameId : store.object("titles").keySet()) {
                JsonElement wornId = mine.getAsJsonObject("worn").get(gameId);
                for (JsonElement t : store.object("titles").getAsJsonArray(gameId)) {
                    JsonObject title = t.getAsJsonObject();
                    if (!mine.getAsJsonArray("lit").contains(title.get("id"))) continue;
                    list.add(Routes.with(new JsonObject(), "id", title.get("id").getAsInt(), "name", title.get("name").getAsString(),
                            "desc", title.get("desc").getAsString(), "game_id", Long.parseLong(gameId), "is_lighted", 1,
                            "is_on", title.get("id").equals(wornId) ? 1 : 0));
                }
            }
            return Routes.with(new JsonObject(), "result", 0, "total_num", list.size(), "lighted_num", list.size(),
                    "new_title_num", 0, "is_finish", 1, "next", "", "title_list", list);
        });
        // a user's games (other_tgpid, 0 for the asker), ten from start_index, with the hours played in all and today
        backend.route("proxy/index/wegameapp_gamesvr/get_my_game", r -> {
            String userId = r.param("other_tgpid", "0").equals("0") ? r.userId() : r.param("other_tgpid", "0");
            JsonElement played = store.object("played_games").get(userId);
            JsonArray games = played == null ? new JsonArray() : played.getAsJsonArray();
            int start = Integer.parseInt(r.param("start_index", "0"));
            int total = 0, today = 0;
            JsonArray page = new JsonArray();
            for (int i = 0; i < games.size(); i++) {
                JsonObject game = games.get(i).getAsJsonObject();
                total += game.get("game_time").getAsInt();
                today += game.has("today_time") ? game.get("today_time").getAsInt() : 0;
                if (i >= start && i < start + 10) page.add(game);
            }
            return Routes.with(new JsonObject(), "result", 0, "total", games.size(), "games", page, "next_index", start + page.size(),
                    "total_duration", total, "today_duration", today, "buy_scheme", store.object("game_store").has("buy_scheme")
                            ? store.object("game_store").get("buy_scheme").getAsString() : "");
        });
        // the user's game roles, game by game (seed table game_roles: user -> game id -> roles), each shown on the profile or hidden
        backend.route("proxy/index/mwg_role_svr/get_role_list", r -> {
            JsonElement mine = store.object("game_roles").get(r.userId());
            JsonObject answer = Routes.with(new JsonObject(), "result", 0, "errmsg", "");
            JsonArray order = new JsonArray();
            if (mine != null) {
                for (String gameId : mine.getAsJsonObject().keySet()) {
                    JsonArray roles = mine.getAsJsonObject().getAsJsonArray(gameId);
                    String list = gameId.equals("26") ? "lol" : gameId.equals("1") ? "dnf" : gameId.equals("2") ? "cf" : null;
                    if (list == null) continue;
                    order.add(Integer.parseInt(gameId));
                    answer.add(list + "_role_list", Routes.with(new JsonObject(), "game_id", Integer.parseInt(gameId), "next", "",
                            "is_finish", 1, "total", roles.size(), list + "_roles", roles));
                }
            }
            answer.add("game_id_order", order);
            return answer;
        });
        // the role cards a profile shows (seed table role_cards: user -> one card per game), for the user dst or the signer
        backend.route("proxy/index/mwg_role_svr/get_role_card_list", r -> {
            JsonElement cards = store.object("role_cards").get(r.param("dst", "").isEmpty() ? r.userId() : r.param("dst", ""));
            return Routes.result("list", cards != null ? cards : new JsonArray());
        });
        backend.route("proxy/index/mwg_role_svr/set_role_state", r -> {
            JsonObject set = r.params.getAsJsonObject("role_set");
            JsonObject role = set == null || !set.has("lol_role") ? null : set.getAsJsonObject("lol_role");
            JsonElement mine = store.object("game_roles").get(r.userId());
            JsonElement roles = mine == null || role == null ? null : mine.getAsJsonObject().get(set.get("game_id").getAsString());
            if (roles == null) return Routes.failure(1, "no such role");
            for (JsonElement e : roles.getAsJsonArray()) {
                JsonObject kept = e.getAsJsonObject();
                if (kept.get("slol_id").equals(role.get("slol_id")) && kept.get("area_id").getAsInt() == role.get("area_id").getAsInt()) {
                    kept.addProperty("hide_status", set.get("hide_op").getAsInt());
                    return Routes.result();
                }
            }
            return Routes.failure(1, "no such role");
        });
        // real-name certification: whether the user is certified (seed table real_names: user id -> true), else the page that certifies
        backend.route("realname_proxy/check_certification", r -> {
            boolean certified = store.object("real_names").has(r.userId());
            JsonElement page = store.object("real_name_page").get("url");
            return Routes.with(new JsonObject(), "result", 0, "errmsg", "", "cert_info", Routes.with(new JsonObject(),
                    "is_real_name", certified ? 1 : 0, "judge_page", certified || page == null ? "" : page.getAsString()));
        });
        // video upload: a publish signature
        backend.route("conf/Sts/getVideoUploadSign", r -> {
            String key = UUID.randomUUID().toString();
            JsonObject sign = new JsonObject();
            sign.addProperty("key", key);
            sign.addProperty("gameId", r.param("gameId", "0"));
            store.object("upload_signs").add(key, sign);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 0);
            answer.addProperty("key", key);
            return answer;
        });
    }

    /** A page of the given user ids as list rows (nick, face, sign, fans, follow and moment counts, whether the asker uid follows them), and their total. */
    private static JsonObject userPage(Store store, JsonArray ids, Backend.Request r) {
        int offset = Integer.parseInt(r.param("offset", "0"));
        int count = Integer.parseInt(r.param("count", "10"));
        JsonArray asked = MomentRoutes.followedBy(store, r.param("uid", "0"));
        JsonArray rows = new JsonArray();
        for (int i = offset; i < Math.min(ids.size(), offset + count); i++) {
            String id = ids.get(i).getAsString();
            JsonObject user = store.record("users", id);
            rows.add(Routes.with(new JsonObject(), "tgpid", id, "nick", user != null && user.has("nick") ? user.get("nick").getAsString() : "",
                    "picurl", user != null && user.has("picurl") ? user.get("picurl").getAsString() : "",
                    "sign", user != null && user.has("sign") ? user.get("sign").getAsString() : "", "fans_num", fans(store, id).size(),
                    "watch_num", MomentRoutes.followedBy(store, id).size(), "status", asked.contains(new JsonPrimitive(id)) ? 1 : 0,
                    "sended_feeds_num", MomentRoutes.posts(store, id)));
        }
        return Routes.with(new JsonObject(), "result", 0, "total", ids.size(), "info_list", rows);
    }

    /** The users who follow the user (from follows). */
    static JsonArray fans(Store store, String id) {
        JsonArray fans = new JsonArray();
        JsonObject follows = store.object("follows");
        for (String fan : follows.keySet()) {
            if (follows.getAsJsonArray(fan).contains(new JsonPrimitive(id))) fans.add(fan);
        }
        return fans;
    }

    /**
     * The user's titles of the given games, lit or not, with the one worn under wornKey marked set_on_title, the
     * lit count and the user's name and face.
     */
    private static JsonObject titleList(Store store, String userId, java.util.List<String> games, String wornKey) {
        JsonObject mine = userTitles(store, userId);
        JsonArray lit = mine.getAsJsonArray("lit");
        JsonElement wornId = mine.getAsJsonObject("worn").get(wornKey);
        JsonArray titles = new JsonArray();
        JsonObject worn = null;
        int litCount = 0;
        for (String game : games) {
            for (JsonElement t : store.object("titles").getAsJsonArray(game)) {
                JsonObject title = t.getAsJsonObject().deepCopy();
                boolean isLit = lit.contains(title.get("id"));
                title.addProperty("is_lighted", isLit ? 1 : 0);
                title.addProperty("is_gameitem", game.equals("0") ? 0 : 1);
                title.addProperty("title_type", "title_item");
                if (isLit) litCount++;
                if (title.get("id").equals(wornId)) worn = title;
                titles.add(title);
            }
        }
        JsonObject user = store.record("users", userId);
        JsonObject list = Routes.with(new JsonObject(), "title_info", titles, "total_num", titles.size(), "light_total", litCount,
                "user_name", user != null && user.has("nick") ? user.get("nick").getAsString() : "",
                "user_icon", user != null && user.has("picurl") ? user.get("picurl").getAsString() : "",
                "common_title", "How titles are won", "common_content", "Titles light up as you reach their goals in the game.",
                "game_background", "", "next", "", "is_finish", 1);
        if (worn != null) list.add("set_on_title", worn);
        return list;
    }

    /** The user's titles as kept ({lit: [ids], worn: {game: id}}), empty for a user with none. */
    private static JsonObject userTitles(Store store, String userId) {
        JsonElement mine = store.object("user_titles").get(userId);
        JsonObject titles = mine != null ? mine.getAsJsonObject() : new JsonObject();
        if (!titles.has("lit")) titles.add("lit", new JsonArray());
        if (!titles.has("worn")) titles.add("worn", new JsonObject());
        return titles;
    }

    /** The user's switches as kept, else a copy of the seeded defaults. */
    private static JsonArray pushSwitches(Store store, String userId) {
        JsonElement mine = store.object("push_switches").get(userId);
        return mine != null ? mine.getAsJsonArray() : store.list("push_switch_defaults").deepCopy();
    }
}
