/*
 * The backend stand-in's community endpoints (see Backend, Routes): a community's (org's) member list, admins
 * first, paged by start and count from the "orgs" table (org id -> admins, members: user ids), each member named
 * from the "users" table; a community's announcement (welcome) kept on its org when edited; a game's community page config (name, icon, class, colours) from the "games" table, pinned
 * (top) when the signed-in user's focus areas hold the game; a union's settings as a user sees them (member,
 * admin, pinned), leaving it (exit_org), pinning or unpinning it among the user's focus areas.
 * A community page (org, e.g. a game's): its header (name, icon, the game's moment categories as tabs), its body
 * for the asking user (member or not, how many are in its rooms, its members' icons, its tool tabs), its rooms
 * ("im_rooms" whose org is it, by group: the org's "sorts") and banners (seed "game_banners"); a member's online
 * time, each report (report_org_online) adding one interval to it (table "org_online": org -> user -> seconds).
 */
package backend;

import static backend.Routes.result;
import static backend.Routes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * register first adds the page routes (registerPage), then the member, settings and focus-area
 * routes. Every handler reads and changes the one Store the backend holds, and Backend.serve runs
 * each of them under that store's lock. Shared helpers shape the records: member turns a user id
 * into a list entry (the id as a number, nick and picurl as name and icon), rooms gathers im_rooms
 * records by the org and sort in their room_base_info, and text reads a field or gives an empty
 * string.
 */
final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        registerPage(backend);
        backend.route("proxy/index/mwg_org_svr/get_org_members_list", r -> {
            JsonObject org = store.object("orgs").getAsJsonObject(r.param("org_id", ""));
            JsonArray members = new JsonArray(), admins = new JsonArray();
            int start = Integer.parseInt(r.param("start", "0")), count = Integer.parseInt(r.param("count", "20")), next = -1;
            if (org != null) {
                JsonArray all = org.getAsJsonArray("members");
                for (int i = start; i < all.size() && i < start + count; i++) members.add(member(store, all.get(i)));
                if (start + count < all.size()) next = start + count;
                if (start == 0) for (JsonElement id : org.getAsJsonArray("admins")) admins.add(member(store, id));
            }
            return with(result(), "members", members, "admins", admins, "next", next);
        });
        backend.route("proxy/index/mwg_org_svr/update_org", r -> {
            JsonObject request = r.params.getAsJsonObject("set_org_req");
            JsonObject org = request == null ? null : store.object("orgs").getAsJsonObject(request.get("org_id").getAsString());
            if (org == null) return Routes.failure(1, "no such org");
            if (request.has("welcome")) org.addProperty("welcome", request.get("welcome").getAsString());
            return result();
        });
        backend.route("proxy/index/wegameapp_gamesvr/get_game_config_new", r -> {
            String gameId = r.param("game_id", "");
            for (JsonElement element : store.list("games")) {
                JsonObject game = element.getAsJsonObject();
                if (!game.get("game_id").getAsString().equals(gameId)) continue;
                boolean top = false;
                JsonElement areas = store.object("focus_areas").get(r.userId());
                if (areas != null && areas.isJsonArray()) {
                    for (JsonElement area : areas.getAsJsonArray()) {
                        top |= area.isJsonObject() && area.getAsJsonObject().has("game_id")
                                && area.getAsJsonObject().get("game_id").getAsString().equals(gameId);
                    }
                }
                return with(result(), "game_name", game.get("game_name").getAsString(),
                        "game_icon", game.has("cover_image") ? game.get("cover_image").getAsString() : "",
                        "game_class", game.has("game_type") ? game.get("game_type").getAsInt() : 0,
                        "background_color", game.has("background_color") ? game.get("background_color").getAsString() : "#2d2d2d",
                        "top", top ? 1 : 0);
            }
            return Routes.failure(1, "no such game");
        });
        // a union's settings as the asking user (tgp_id) sees them: member, admin, pinned among their focus areas
        backend.route("proxy/index/mwg_org_svr/get_org_detail_manage", r -> {
            String orgId = r.param("org_id", ""), uid = r.param("tgp_id", r.userId());
            JsonObject org = store.object("orgs").getAsJsonObject(orgId);
            if (org == null) return Routes.failure(1, "no such org");
            JsonArray admins = new JsonArray();
            for (JsonElement id : org.getAsJsonArray("admins")) admins.add(member(store, id));
            return with(result(), "org_id", orgId, "org_name", org.has("name") ? org.get("name").getAsString() : "",
                    "org_icon", org.has("icon") ? org.get("icon").getAsString() : "", "org_background", "",
                    "welcome", org.has("welcome") ? org.get("welcome").getAsString() : "", "admins", admins,
                    "org_members_num", org.getAsJsonArray("members").size(),
                    "in_org", org.getAsJsonArray("members").contains(new JsonPrimitive(uid)) ? 1 : 0,
                    "is_admin", org.getAsJsonArray("admins").contains(new JsonPrimitive(uid)) ? 1 : 0,
                    "is_top", pinned(store, uid, orgId) ? 1 : 0);
        });
        backend.route("proxy/index/mwg_org_svr/exit_org", r -> {
            JsonObject org = store.object("orgs").getAsJsonObject(r.param("org_id", ""));
            JsonPrimitive uid = new JsonPrimitive(r.param("tgp_id", r.userId()));
            if (org == null || !org.getAsJsonArray("members").contains(uid)) return Routes.failure(1, "not a member");
            if (org.getAsJsonArray("admins").contains(uid)) return Routes.failure(2, "an admin can't exit");
            org.getAsJsonArray("members").remove(uid);
            return result();
        });
        // pins (tags 0) or unpins (tags 1) the areas' games among the signed-in user's focus areas
        backend.route("proxy/index/wegameapp_gamesvr/change_my_focus_area", r -> {
            if (r.userId().isEmpty()) return Routes.failure(1, "not signed in");
            JsonArray mine = store.object("focus_areas").has(r.userId()) ? store.object("focus_areas").getAsJsonArray(r.userId()) : new JsonArray();
            store.object("focus_areas").add(r.userId(), mine);
            for (JsonElement area : r.params.getAsJsonArray("areas")) {
                String game = area.getAsJsonObject().get("game_id").getAsString();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    if (mine.get(i).getAsJsonObject().get("game_id").getAsString().equals(game)) mine.remove(i);
                }
                if (r.param("tags", "0").equals("0")) mine.add(area);
            }
            return result();
        });
    }

    private static final int ONLINE_INTERVAL_MINUTES = 5;

    private static void registerPage(Backend backend) {
        Store store = backend.store;
        backend.route("mwg_org_svr/get_org_header", r -> {
            String orgId = r.param("org_id", "");
            JsonObject org = store.record("orgs", orgId);
            if (org == null) return Routes.failure(4, "no such community");
            JsonArray categories = new JsonArray();
            JsonElement seeded = store.object("moment_categories").get(orgId);
            if (seeded != null) {
                for (JsonElement c : seeded.getAsJsonArray()) {
                    categories.add(with(c.getAsJsonObject().deepCopy(), "category_id", c.getAsJsonObject().get("game_category").getAsString()));
                }
            }
            JsonArray gameInfo = new JsonArray();
            gameInfo.add(with(new JsonObject(), "gameid", orgId, "cate_info", categories));
            return result("org_id", Long.parseLong(orgId), "org_name", text(org, "name"), "org_icon", text(org, "icon"),
                    "org_background", text(org, "background"), "org_type", 1, "game_info", gameInfo, "other_tab_info", new JsonArray());
        });
        backend.route("proxy/index/mwg_org_svr/get_org_body", r -> {
            String orgId = r.param("org_id", "");
            JsonObject org = store.record("orgs", orgId);
            if (org == null) return Routes.failure(4, "no such community");
            JsonArray icons = new JsonArray();
            for (JsonElement id : org.getAsJsonArray("members")) icons.add(member(store, id).get("icon"));
            int inRooms = 0;
            for (JsonObject room : rooms(store, orgId, "")) inRooms += room.getAsJsonObject("room_ext_info").get("room_user_num").getAsInt();
            return result("in_org", org.getAsJsonArray("members").contains(new JsonPrimitive(r.userId())) ? 1 : 0,
                    "discussion_num", inRooms, "user_icon", icons, "online_time", "",
                    "tabs", org.has("tabs") ? org.get("tabs") : new JsonArray());
        });
        backend.route("proxy/index/mwg_room_svr/get_org_recomm_room_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject room : rooms(store, r.param("org_id", ""), r.param("sort_id", ""))) list.add(room);
            return result("next_index", -1, "room_list", list);
        });
        backend.route("proxy/index/mwg_room_svr/get_org_sort_list", r -> {
            String orgId = r.param("org_id", "");
            JsonObject org = store.record("orgs", orgId);
            if (org == null) return Routes.failure(4, "no such community");
            JsonArray groups = new JsonArray();
            JsonArray sorts = org.has("sorts") ? org.getAsJsonArray("sorts") : new JsonArray();
            for (JsonElement sort : sorts) {
                JsonObject group = with(sort.getAsJsonObject().deepCopy(), "org_id", orgId, "next_index", -1);
                if (!"false".equals(r.param("with_room_list", "true"))) {
                    JsonArray list = new JsonArray();
                    for (JsonObject room : rooms(store, orgId, text(group, "sort_id"))) list.add(room);
                    group.add("room_info_list", list);
                }
                groups.add(group);
            }
            return result("sort_list", groups);
        });
        backend.route("proxy/index/wegameapp_gamesvr/get_area_loop_banner", r -> {
            JsonElement banners = store.object("game_banners").get(r.param("game_id", ""));
            return result("event_list", banners != null ? banners : new JsonArray());
        });
        backend.route("proxy/index/mwg_org_svr/report_org_online", r -> {
            String orgId = r.param("org_id", "");
            JsonObject org = store.record("orgs", orgId);
            if (org == null || !org.getAsJsonArray("members").contains(new JsonPrimitive(r.userId()))) return Routes.failure(1, "not a member");
            JsonObject online = store.object("org_online").has(orgId) ? store.object("org_online").getAsJsonObject(orgId) : new JsonObject();
            store.object("org_online").add(orgId, online);
            long total = (online.has(r.userId()) ? online.get(r.userId()).getAsLong() : 0) + ONLINE_INTERVAL_MINUTES * 60;
            online.addProperty(r.userId(), total);
            return result("interval_time", ONLINE_INTERVAL_MINUTES, "total_duration", total);
        });
        backend.route("proxy/index/mwg_org_svr/get_online_time", r -> {
            String orgId = r.param("org_id", "");
            JsonObject org = store.record("orgs", orgId);
            JsonPrimitive uid = new JsonPrimitive(r.userId());
            if (org == null || !org.getAsJsonArray("members").contains(uid)) return Routes.failure(1, "not a member");
            JsonObject online = store.object("org_online").getAsJsonObject(orgId);
            JsonObject user = member(store, uid);
            return result("org_id", orgId, "total_time", online != null && online.has(r.userId()) ? online.get(r.userId()).getAsString() : "0",
                    "join_time", "", "is_admin", org.getAsJsonArray("admins").contains(uid) ? 1 : 0,
                    "user_info", with(new JsonObject(), "tgp_id", r.userId(), "name", user.get("name"), "icon", user.get("icon")));
        });
    }

    /** The org's rooms (of one group when sortId is given) as the room list beans read them. */
    private static java.util.List<JsonObject> rooms(Store store, String orgId, String sortId) {
        java.util.List<JsonObject> rooms = new java.util.ArrayList<>();
        for (String id : store.object("im_rooms").keySet()) {
            JsonObject room = store.record("im_rooms", id);
            JsonObject base = room == null ? null : room.getAsJsonObject("room_base_info");
            if (base == null || !text(base, "org_id").equals(orgId) || !(sortId.isEmpty() || sortId.equals(text(base, "sort_id")))) continue;
            rooms.add(with(new JsonObject(), "room_base_info", base, "room_ext_info", room.get("room_ext_info")));
        }
        return rooms;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static boolean pinned(Store store, String uid, String gameId) {
        JsonElement areas = store.object("focus_areas").get(uid);
        if (areas == null || !areas.isJsonArray()) return false;
        for (JsonElement area : areas.getAsJsonArray()) {
            if (area.isJsonObject() && area.getAsJsonObject().has("game_id")
                    && area.getAsJsonObject().get("game_id").getAsString().equals(gameId)) return true;
        }
        return false;
    }

    private static JsonObject member(Store store, JsonElement id) {
        JsonObject user = store.object("users").getAsJsonObject(id.getAsString());
        return with(new JsonObject(), "tgp_id", id.getAsInt(), "name", user == null ? "" : user.get("nick").getAsString(),
                "icon", user == null ? "" : text(user, "picurl"), "online_state", 0, "online_desc", "");
    }
}
