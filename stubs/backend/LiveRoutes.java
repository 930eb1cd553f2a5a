/*
 * The live endpoints of the backend stand-in (see Backend and Routes), by the paths the app's live
 * Retrofit interfaces name: a room's counts, following anchors and the follows list, the push
 * switches of the rooms a user follows, watch history, live tabs and the match schedule.
 * Tables of the store: live_rooms (live id -> room: owner_name, owner_pic, watch_num,
 * last_start_time, is_opened, game_id, game_name, room_name, live_type), live_follows (user id ->
 * followed live ids), live_push_closed (user id -> live ids whose start pushes the user turned
 * off), live_watch_history (user id -> the rooms the user watched, newest first, each with the
 * time it was reported in seconds), live_tabs (the live tabs there are, in order: tab_id, tab_type
 * 1 recommend / 2 web page / 3 game, tab_name, default 1 for the tabs a user has before choosing),
 * live_user_tabs (user id -> the tab ids the user chose, in the user's order), live_labels (tab id
 * -> the tab's labels: label_id, label_name, has_hero_flag, hero_label_list), match_games (the
 * games with a match schedule: game_id, game_name), match_seasons (seasons: season_id, game_id,
 * season_name, season_year, background_style, default_play_program_id, default_live_id and their
 * program_list; a program's begin_day and begin_clock say when it starts, in days from the
 * server's today and HH:mm), match_follows (user id -> "season_id:program_id" of the programs the
 * user subscribed to), match_tabs (game id -> the tabs its match page keeps after the chat room:
 * tab_type feeds / moment / h5, tab_id, tab_name and the type's own fields).
 */
package backend;

import static backend.Routes.result;
import static backend.Routes.failure;
import static backend.Routes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        registerMatches(backend);
        // a room's counts: those watching it, and those following it
        backend.route("mwg_live_proxy/get_live_num_info", r -> {
            String liveId = r.param("live_id", "");
            JsonObject room = store.record("live_rooms", liveId);
            if (room == null) return failure(404, "no such live " + liveId);
            int watching = room.has("watch_num") ? room.get("watch_num").getAsInt() : 0;
            return result("watch_num", watching, "follows_num", followers(store, liveId));
        });
        // the rooms the user follows, each with its start-push switch
        backend.route("mwg_live_proxy/get_live_xinge_close_list", r -> {
            JsonArray rooms = new JsonArray();
            JsonArray closed = list(store, "live_push_closed", r.userId());
            for (JsonElement id : list(store, "live_follows", r.userId())) {
                JsonObject room = store.record("live_rooms", id.getAsString());
                if (room == null) continue;
                JsonObject info = room.deepCopy();
                info.addProperty("live_id", id.getAsLong());
                info.addProperty("follow_num", followers(store, id.getAsString()));
                info.addProperty("close_xinge", closed.contains(id) ? 1 : 0);
                rooms.add(info);
            }
            return result("live_info_list", rooms);
        });
        // type 1 turns a followed room's start pushes off, 0 on again
        backend.route("mwg_live_proxy/set_live_xinge_close_item", r -> {
            if (r.userId().isEmpty()) return failure(1, "not signed in");
            JsonArray closed = list(store, "live_push_closed", r.userId());
            JsonPrimitive id = new JsonPrimitive(Long.parseLong(r.param("live_id", "0")));
            closed.remove(id);
            if ("1".equals(r.param("type", "0"))) closed.add(id);
            store.object("live_push_closed").add(r.userId(), closed);
            return result();
        });
        // following a room's anchor (mod 1) or no longer (mod 2)
        backend.route("mwg_live_proxy/fmt_sub_live", r -> {
            String liveId = r.param("live_id", "");
            if (store.record("live_rooms", liveId) == null) return failure(404, "no such live " + liveId);
            JsonArray follows = list(store, "live_follows", r.userId());
            JsonPrimitive id = new JsonPrimitive(Long.parseLong(liveId));
            follows.remove(id);
            if ("1".equals(r.param("mod", "1"))) follows.add(id);
            store.object("live_follows").add(r.userId(), follows);
            return result();
        });
        // the rooms the user follows, a page at a time (p: {"offset", "count"}), with how many are
        // on air, and the rooms on air the user does not follow as recommendations
        backend.route("wegameapp_live_svr/get_reco_follow_list", r -> {
            JsonObject page = com.google.gson.JsonParser.parseString(r.param("p", "{}")).getAsJsonObject();
            int offset = page.has("offset") ? page.get("offset").getAsInt() : 0;
            int count = page.has("count") ? page.get("count").getAsInt() : 20;
            JsonArray follows = list(store, "live_follows", r.userId());
            JsonArray followed = new JsonArray();
            JsonArray recommended = new JsonArray();
            int living = 0;
            for (String id : store.object("live_rooms").keySet()) {
                JsonObject info = attentionInfo(store, id);
                boolean isFollowed = follows.contains(new JsonPrimitive(Long.parseLong(id)));
                if (isFollowed && info.get("is_opened").getAsInt() == 1) living++;
                if (isFollowed) followed.add(info);
                else if (info.get("is_opened").getAsInt() == 1) recommended.add(info);
            }
            JsonArray pageOfFollowed = new JsonArray();
            for (int i = offset; i < Math.min(followed.size(), offset + count); i++) pageOfFollowed.add(followed.get(i));
            return result("data", result("followed_lists", pageOfFollowed, "reco_lists", recommended, "offset", offset,
                    "count", pageOfFollowed.size(), "living_count", living, "followed_lists_total_count", followed.size()));
        });
        // a live tab's labels (some of them hero labels with their heroes)
        backend.route("mwg_live_svr/get_sec_tab_list", r -> {
            JsonElement labels = store.object("live_labels").get(r.param("tab_id", ""));
            return result("label_list", labels != null ? labels : new JsonArray());
        });
        // whether a room is on air now
        backend.route("mwg_live_svr/get_live_open_status", r -> {
            JsonObject room = store.record("live_rooms", r.param("live_id", ""));
            if (room == null) return failure(404, "no such live " + r.param("live_id", ""));
            return result("is_opened", room.has("is_opened") ? room.get("is_opened").getAsInt() : 0);
        });
        // the most watched anchors (of a game when gid is given; only those on air when online is 1)
        backend.route("mwg_live_proxy/online_rank_list", r -> {
            long gameId = Long.parseLong(r.param("gid", "0"));
            boolean online = "1".equals(r.param("online", "0"));
            java.util.List<JsonObject> rooms = new java.util.ArrayList<>();
            for (String id : store.object("live_rooms").keySet()) {
                JsonObject room = store.record("live_rooms", id);
                if (gameId != 0 && (!room.has("game_id") || room.get("game_id").getAsLong() != gameId)) continue;
                if (online && (!room.has("is_opened") || room.get("is_opened").getAsInt() != 1)) continue;
                rooms.add(room);
            }
            rooms.sort((a, b) -> Integer.compare(b.get("watch_num").getAsInt(), a.get("watch_num").getAsInt()));
            JsonArray anchors = new JsonArray();
            for (JsonObject room : rooms) {
                JsonObject anchor = new JsonObject();
                anchor.add("name", room.get("owner_name"));
                anchor.add("icon", room.get("owner_pic"));
                anchor.add("live_type", room.has("live_type") ? room.get("live_type") : new JsonPrimitive(0));
                anchors.add(anchor);
            }
            return result("anchor_list", anchors, "jump_url", "");
        });
        // the Live tab's red point: the notice on show now (seed live_tab_red_point: title, intent, version,
        // duration in seconds), answered as code/msg/data; none when the seed holds none
        backend.route("LiveRedPoint/getData", r -> {
            JsonElement notice = store.object("live_tab_red_point");
            return with(new JsonObject(), "code", notice.getAsJsonObject().size() > 0 ? 0 : 1, "msg", "", "data", notice);
        });
        // the user's live tabs and the others; the user keeps the tabs chosen, in the chosen order
        backend.route("proxy/index/mwg_live_svr/get_user_common_and_other_tab", r -> userTabs(store, r.userId()));
        backend.route("proxy/index/mwg_live_svr/mgr_user_live_tab", r -> {
            JsonElement tabs = r.params.get("common_used_tab_list");
            if (tabs == null || !tabs.isJsonArray()) return failure(1, "no common_used_tab_list");
            JsonArray ids = new JsonArray();
            for (JsonElement tab : tabs.getAsJsonArray()) ids.add(tab.getAsJsonObject().get("tab_id"));
            store.object("live_user_tabs").add(r.userId(), ids);
            return result();
        });
        // the rooms the user entered: each goes to the front of the user's history
        backend.route("mwg_live_svr/report_live_watch_history", r -> {
            JsonArray history = list(store, "live_watch_history", r.userId());
            JsonElement ids = r.params.get("liveids");
            if (ids == null || !ids.isJsonArray()) return failure(1, "no liveids");
            for (JsonElement id : ids.getAsJsonArray()) {
                if (store.record("live_rooms", id.getAsString()) == null) continue;
                JsonArray kept = new JsonArray();
                for (JsonElement watch : history) {
                    if (!watch.getAsJsonObject().get("live_id").getAsString().equals(id.getAsString())) kept.add(watch);
                }
                JsonObject watch = new JsonObject();
                watch.addProperty("live_id", id.getAsString());
                watch.addProperty("watch_time", System.currentTimeMillis() / 1000);
                history = new JsonArray();
                history.add(watch);
                history.addAll(kept);
            }
            store.object("live_watch_history").add(r.userId(), history);
            return result();
        });
        // the user's history from offset, a page at a time: finish is 1 on the last page
        backend.route("mwg_live_svr/get_live_watch_history", r -> {
            JsonArray history = list(store, "live_watch_history", r.userId());
            int offset = Integer.parseInt(r.param("offset", "0"));
            int end = Math.min(history.size(), offset + WATCH_PAGE);
            JsonArray page = new JsonArray();
            for (int i = offset; i < end; i++) {
                JsonObject watch = history.get(i).getAsJsonObject();
                String liveId = watch.get("live_id").getAsString();
                JsonObject room = store.record("live_rooms", liveId);
                if (room == null) continue;
                JsonObject entry = new JsonObject();
                JsonObject info = liveInfo(room, liveId);
                // a room's reason line and its code, always sent: empty when the room has none
                for (String field : new String[]{"explain", "explain_code"}) {
                    if (!info.has(field)) info.addProperty(field, "");
                }
                entry.add("live_info", info);
                entry.add("watch_time", watch.get("watch_time"));
                page.add(entry);
            }
            return result("watch_list", page, "next_offset", end, "finish", end >= history.size() ? 1 : 0);
        });
    }

    private static final int WATCH_PAGE = 10;

    /** The match schedule: the games that have one, a game's seasons and programs, subscribing. */
    private static void registerMatches(Backend backend) {
        Store store = backend.store;
        backend.route("mwg_match_proxy/get_match_tab_list", r -> result("game_list", store.list("match_games")));
        // the tabs a game's match page keeps under its player, after its chat room (code/msg/data answer)
        backend.route("LiveEvent/getTab", r -> {
            JsonElement tabs = store.object("match_tabs").get(r.param("game_id", "0"));
            return with(new JsonObject(), "code", 0, "msg", "", "data", tabs != null && tabs.isJsonArray() ? tabs : new JsonArray());
        });
        // a game's seasons with their programs, each program's start time set from the server's
        // today and its subscribed state for the user; with no game named (0, the Live tab's match
        // page), the first game that has a schedule
        backend.route("mwg_match_proxy/get_match_info", r -> {
            long gameId = Long.parseLong(r.param("game_id", "0"));
            JsonArray games = store.list("match_games");
            if (gameId == 0 && games.size() > 0) gameId = games.get(0).getAsJsonObject().get("game_id").getAsLong();
            long now = System.currentTimeMillis() / 1000;
            java.time.LocalDate today = java.time.LocalDate.now();
            JsonArray follows = list(store, "match_follows", r.userId());
            JsonArray seasons = new JsonArray();
            for (JsonElement element : store.list("match_seasons")) {
                JsonObject season = element.getAsJsonObject().deepCopy();
                if (season.get("game_id").getAsLong() != gameId) continue;
                for (JsonElement p : season.getAsJsonArray("program_list")) {
                    JsonObject program = p.getAsJsonObject();
                    java.time.LocalDateTime begin = today.plusDays(program.get("begin_day").getAsLong())
                            .atTime(java.time.LocalTime.parse(program.get("begin_clock").getAsString()));
                    program.addProperty("begin_time", begin.atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
                    String key = season.get("season_id").getAsString() + ":" + program.get("program_id").getAsString();
                    program.addProperty("is_follow", follows.contains(new JsonPrimitive(key)));
                }
                seasons.add(season);
            }
            return result("server_timestamp", now, "season_list", seasons, "guess_intent", "", "history_matches_intent", "");
        });
        // op 1 subscribes the user to a program, 2 ends the subscription
        backend.route("mwg_match_proxy/sub_match_program", r -> {
            String op = r.param("op", "-1");
            if (!op.equals("1") && !op.equals("2")) return failure(2, "bad op " + op);
            JsonPrimitive key = new JsonPrimitive(r.param("season_id", "0") + ":" + r.param("program_id", "0"));
            JsonArray follows = list(store, "match_follows", r.userId());
            follows.remove(key);
            if (op.equals("1")) follows.add(key);
            store.object("match_follows").add(r.userId(), follows);
            return result("reward_num", 0);
        });
    }

    /** The user's tabs (chosen, or the default ones), then the others, in live_tabs order. */
    private static JsonObject userTabs(Store store, String userId) {
        JsonArray all = store.list("live_tabs");
        JsonElement chosen = store.object("live_user_tabs").get(userId);
        JsonArray common = new JsonArray();
        JsonArray other = new JsonArray();
        if (chosen != null) {
            for (JsonElement id : chosen.getAsJsonArray()) {
                for (JsonElement tab : all) {
                    if (tab.getAsJsonObject().get("tab_id").equals(id)) common.add(tab);
                }
            }
        }
        for (JsonElement tab : all) {
            boolean isDefault = tab.getAsJsonObject().has("default") && tab.getAsJsonObject().get("default").getAsInt() == 1;
            if (chosen == null && isDefault) common.add(tab);
            else if (!common.contains(tab)) other.add(tab);
        }
        return result("common_tab_list", common, "other_tab_list", other);
    }

    /** A room as the live card and history entries carry it: the stored room with its live id. */
    private static JsonObject liveInfo(JsonObject room, String liveId) {
        JsonObject info = room.deepCopy();
        info.addProperty("live_id", Long.parseLong(liveId));
        return info;
    }

    /** A room as the follows list carries it: its live id, watchers and followers. */
    private static JsonObject attentionInfo(Store store, String liveId) {
        JsonObject info = liveInfo(store.record("live_rooms", liveId), liveId);
        if (!info.has("is_opened")) info.addProperty("is_opened", 0);
        info.addProperty("user_num", info.has("watch_num") ? info.get("watch_num").getAsInt() : 0);
        info.addProperty("follow_num", followers(store, liveId));
        return info;
    }

    private static int followers(Store store, String liveId) {
        int count = 0;
        JsonPrimitive id = new JsonPrimitive(Long.parseLong(liveId));
        for (String user : store.object("live_follows").keySet()) {
            if (list(store, "live_follows", user).contains(id)) count++;
        }
        return count;
    }

    private static JsonArray list(Store store, String table, String userId) {
        JsonElement list = store.object(table).get(userId);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }
}
