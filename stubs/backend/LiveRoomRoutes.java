/*
 * The live room's endpoints of the backend stand-in (see Backend and Routes; LiveRoutes serves the
 * room's counts, following and watch history, ChatServer its chat): a room's detail as the room page
 * opens it, a room's stream addresses, and the live rooms recommended when a room is not on air.
 * Table live_rooms (live id -> room): a room on air (is_opened 1) streams its stream_urls (path,
 * resolution, rate_level), served under files/; live_follows (user id -> followed live ids) says
 * whether the viewer follows its anchor.
 */
package backend;

import static backend.Routes.failure;
import static backend.Routes.result;
import static backend.Routes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

final class LiveRoomRoutes {
    private LiveRoomRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // a room's detail: its anchor, title, game, counts, whether the viewer follows it, and its streams when on air
        backend.route("mwg_live_svr/get_live_detail", r -> {
            String liveId = r.param("live_id", "");
            JsonObject room = store.record("live_rooms", liveId);
            if (room == null) return failure(404, "no such live " + liveId);
            JsonObject detail = room.deepCopy();
            detail.remove("stream_urls");
            JsonElement follows = store.object("live_follows").get(r.userId());
            boolean followed = follows != null && follows.getAsJsonArray().contains(new JsonPrimitive(Long.parseLong(liveId)));
            int followers = 0;
            for (String user : store.object("live_follows").keySet()) {
                if (store.object("live_follows").getAsJsonArray(user).contains(new JsonPrimitive(Long.parseLong(liveId)))) followers++;
            }
            return result(detail, "live_id", Long.parseLong(liveId), "gameid", room.has("game_id") ? room.get("game_id") : new JsonPrimitive(-1),
                    "last_livetime", room.has("last_start_time") ? room.get("last_start_time") : new JsonPrimitive(0),
                    "is_subcribe", followed ? 1 : 0, "follows_num", followers,
                    "stream_urls", with(new JsonObject(), "default_rate_level", 0, "urls", streams(backend, room)));
        });
        // a room's stream addresses (none while it is not on air)
        backend.route("mwg_live_svr/get_live_stream", r -> {
            JsonObject room = store.record("live_rooms", r.param("live_id", ""));
            if (room == null) return failure(404, "no such live " + r.param("live_id", ""));
            return result("urls", streams(backend, room));
        });
        // the rooms on air of a game (p: {"game_id", "count"}), most watched first
        backend.route("wegameapp_live_svr/get_reco_live_list", r -> {
            JsonObject p = JsonParser.parseString(r.param("p", "{}")).getAsJsonObject();
            int gameId = p.has("game_id") ? p.get("game_id").getAsInt() : -1;
            int count = p.has("count") ? p.get("count").getAsInt() : 10;
            JsonArray lists = new JsonArray();
            store.object("live_rooms").entrySet().stream()
                    .filter(e -> onAir(e.getValue().getAsJsonObject()))
                    .filter(e -> gameId < 0 || e.getValue().getAsJsonObject().get("game_id").getAsInt() == gameId)
                    .sorted((a, b) -> Integer.compare(watching(b.getValue().getAsJsonObject()), watching(a.getValue().getAsJsonObject())))
                    .limit(count)
                    .forEach(e -> {
                        JsonObject room = e.getValue().getAsJsonObject();
                        lists.add(with(new JsonObject(), "live_id", Long.parseLong(e.getKey()), "room_name", room.get("room_name"),
                                "owner_name", room.get("owner_name"), "owner_pic", room.get("owner_pic"),
                                "room_pic", room.has("room_pic") ? room.get("room_pic") : new JsonPrimitive(""),
                                "game_id", room.get("game_id"), "game_name", room.get("game_name"), "live_type", room.get("live_type"),
                                "user_num", watching(room), "idx", lists.size()));
                    });
            return result("data", result("lists", lists, "finished", 1));
        });
    }

    private static boolean onAir(JsonObject room) {
        return room.has("is_opened") && room.get("is_opened").getAsInt() == 1;
    }

    private static int watching(JsonObject room) {
        return room.has("watch_num") ? room.get("watch_num").getAsInt() : 0;
    }

    private static JsonArray streams(Backend backend, JsonObject room) {
        JsonArray urls = new JsonArray();
        if (!onAir(room) || !room.has("stream_urls")) return urls;
        for (JsonElement stream : room.getAsJsonArray("stream_urls")) {
            JsonObject s = stream.getAsJsonObject();
            urls.add(with(new JsonObject(), "url", backend.baseUrl() + "files/" + s.get("path").getAsString(),
                    "resolution", s.get("resolution"), "rate_level", s.get("rate_level")));
        }
        return urls;
    }
}
