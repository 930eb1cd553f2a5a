/*
 * The live pages' endpoints of the backend stand-in (see Backend and Routes, and LiveRoutes for the
 * rooms' counts, tabs, history, following and the my-follows page's list): the anchors recommended
 * to the user, the live tab's anchor strip (followed and recommended), and a tab's (or tag's) live
 * rooms a page at a time. Tables: live_rooms (live id -> room), live_follows (user id -> followed live ids, kept as
 * followed), live_tabs (tab_id 3_<game id> is a game's tab). A room's tags (optional "tags" array)
 * are what a tag's list filters by.
 */
package backend;

import static backend.Routes.result;
import static backend.Routes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class LivePageRoutes {
    private LivePageRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // anchors the user may like: the rooms not followed, most watched first
        backend.route("wegameapp_live_svr/get_my_reco_lives", r ->
                result("reco_list", rooms(store, r.userId(), false)));
        // the anchor strip: followed anchors (on air first) and recommended ones
        backend.route("mwg_live_proxy/fmt_get_reco_follow_list_v2", r -> {
            JsonArray followed = rooms(store, r.userId(), true);
            return result("followed_lists", followed, "reco_lists", rooms(store, r.userId(), false),
                    "living_count", living(followed), "followed_lists_total_count", followed.size());
        });
        // a tab's live rooms (3_<game id>: that game's; others: all), of one tag when tag_id is given
        backend.route("mwg_live_svr/get_live_list", r -> {
            String tabId = r.param("tab_id", "");
            String tagId = r.param("tag_id", "");
            int offset = Integer.parseInt(r.param("offset", "0"));
            int count = Integer.parseInt(r.param("count", "20"));
            List<JsonObject> matching = new ArrayList<>();
            for (JsonElement e : rooms(store, r.userId(), null)) {
                JsonObject room = e.getAsJsonObject();
                if (tabId.startsWith("3_") && !tabId.substring(2).equals(room.has("game_id") ? room.get("game_id").getAsString() : "")) continue;
                if (!tagId.isEmpty() && !(room.has("tags") && room.getAsJsonArray("tags").contains(new JsonPrimitive(tagId)))) continue;
                matching.add(room);
            }
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(matching.size(), offset + count); i++) {
                JsonObject room = matching.get(i);
                page.add(with(room, "user_num", room.has("watch_num") ? room.get("watch_num").getAsLong() : 0));
            }
            return result("live_list", page, "finished", offset + count >= matching.size() ? 1 : 0);
        });
    }

    /** The rooms followed by the user (followed true), not followed (false) or all (null), most watched first. */
    private static JsonArray rooms(Store store, String userId, Boolean followed) {
        JsonArray follows = follows(store, userId);
        List<JsonObject> rooms = new ArrayList<>();
        for (String id : store.object("live_rooms").keySet()) {
            JsonPrimitive liveId = new JsonPrimitive(Long.parseLong(id));
            boolean isFollowed = follows.contains(liveId);
            if (followed != null && followed != isFollowed) continue;
            JsonObject room = store.record("live_rooms", id).deepCopy();
            room.add("live_id", liveId);
            room.addProperty("is_followed", isFollowed);
            room.addProperty("follow_num", followers(store, liveId));
            rooms.add(room);
        }
        rooms.sort((a, b) -> {
            int onAir = Integer.compare(opened(b), opened(a));
            return onAir != 0 ? onAir : Long.compare(watching(b), watching(a));
        });
        JsonArray list = new JsonArray();
        rooms.forEach(list::add);
        return list;
    }

    private static int opened(JsonObject room) {
        return room.has("is_opened") ? room.get("is_opened").getAsInt() : 0;
    }

    private static long watching(JsonObject room) {
        return room.has("watch_num") ? room.get("watch_num").getAsLong() : 0;
    }

    private static int living(JsonArray rooms) {
        int count = 0;
        for (JsonElement room : rooms) count += opened(room.getAsJsonObject()) == 1 ? 1 : 0;
        return count;
    }

    private static int followers(Store store, JsonPrimitive liveId) {
        int count = 0;
        for (String user : store.object("live_follows").keySet()) {
            if (follows(store, user).contains(liveId)) count++;
        }
        return count;
    }

    private static JsonArray follows(Store store, String userId) {
        JsonElement list = store.object("live_follows").get(userId);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }
}
