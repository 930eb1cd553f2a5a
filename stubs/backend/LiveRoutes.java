/*
 * The live endpoints of the backend stand-in (see Backend and Routes), by the paths the app's live
 * Retrofit interfaces name: a room's counts, and the push switches of the rooms a user follows.
 * Tables of the store: live_rooms (live id -> room: owner_name, owner_pic, watch_num,
 * last_start_time), live_follows (user id -> followed live ids), live_push_closed (user id -> live
 * ids whose start pushes the user turned off).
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
