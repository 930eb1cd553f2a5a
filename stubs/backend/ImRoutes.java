/*
 * The chat endpoints of the backend stand-in (see Backend and Routes): sessions (one-to-one chats
 * and rooms), their messages and the contacts' basic info, friends and friend requests, and user
 * search, by the paths the app's IM Retrofit interfaces name. Tables of the store: im_sessions
 * (session_id -> session, with its members), im_messages (session_id -> messages, oldest first),
 * im_friends (user id -> friends' ids), im_friend_requests (user id -> requests to that user),
 * im_rooms (room id -> room info, members, banned users with their end time, black list, users who
 * turned the room's alerts off, notifications kept for members to pull), im_room_history (user id ->
 * rooms entered, oldest first),
 * im_read (user id -> session id -> last read sequence), im_game_areas (user id -> game id -> the user's accounts in
 * the game's areas), users, orgs (a user who joins a room's union is among its members). A message kept is pushed to
 * the session's other members (Backend.chatPush). A room's web page (app/chatroom/) shares a message into the room.
 */
package backend;

import static backend.Routes.result;
import static backend.Routes.failure;
import static backend.Routes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class ImRoutes {
    private static final int PAGE_SIZE = 20;

    private ImRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        registerFriends(backend);
        registerRooms(backend);
        registerRoomMore(backend);
        // the signed-in user's accounts in a game's areas (table im_game_areas: user id -> game id -> areas)
        backend.route("imsnssvr/get_user_game_areas", r -> {
            JsonObject games = store.object("im_game_areas").getAsJsonObject(r.userId());
            JsonElement areas = games == null ? null : games.get(r.param("game_id", "0"));
            return result("area_infos", areas == null ? new JsonArray() : areas, "next_index", 0);
        });
        backend.route("proxy/index/mwg_immsgsvr/send_1v1_msg", r -> send(store, r));
        backend.route("proxy/index/mwg_immsgsvr/send_room_msg", r -> send(store, r));
        backend.route("proxy/index/mwg_immsgsvr/get_history_msg_list", r -> history(store, r));
        backend.route("proxy/index/mwg_immsgsvr/get_user_session_list", r -> {
            JsonArray sessions = new JsonArray();
            for (String id : store.object("im_sessions").keySet()) {
                JsonObject session = store.record("im_sessions", id);
                if (isMember(session, r.userId())) {
                    sessions.add(withUnread(store, withLastMessage(store, session), r.userId()));
                }
            }
            return result("session_list", sessions, "next_seq", "", "has_more", false);
        });
        backend.route("proxy/index/mwg_immsgsvr/get_session_info", r -> {
            JsonObject session = store.record("im_sessions", r.param("session_id", ""));
            if (session == null) return failure(404, "no such session");
            return result("session_info", withUnread(store, withLastMessage(store, session), r.userId()));
        });
        backend.route("proxy/index/mwg_immsgsvr/del_session", r -> {
            JsonObject session = store.record("im_sessions", r.param("session_id", ""));
            if (session != null && session.has("members")) {
                session.getAsJsonArray("members").remove(new JsonPrimitive(r.userId()));
            }
            return result();
        });
        backend.route("proxy/index/mwg_immsgsvr/update_user_read_msg_seq", r -> {
            JsonObject read = store.object("im_read");
            if (!read.has(r.userId())) read.add(r.userId(), new JsonObject());
            read.getAsJsonObject(r.userId()).addProperty(r.param("session_id", ""), Long.parseLong(r.param("read_msg_seq", "0")));
            return result("report_span", 10, "report_msg_num", 20);
        });
        backend.route("proxy/index/mwg_immsgsvr/get_contact_basic_info", r -> {
            JsonArray infos = new JsonArray();
            JsonElement asked = r.params.get("contact_list");
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement contact : asked.getAsJsonArray()) {
                    String id = contact.getAsJsonObject().get("contact_id").getAsString();
                    JsonObject user = store.record("users", id.split("_")[0]);
                    JsonObject room = store.record("im_sessions", id);
                    if (user == null && room == null) continue;
                    infos.add(with(new JsonObject(), "contact_id", id,
                            "contact_type", contact.getAsJsonObject().has("contact_type") ? contact.getAsJsonObject().get("contact_type") : new JsonPrimitive(0),
                            "contact_name", user != null ? str(user, "nick") : str(room, "session_name"),
                            "contact_icon", user != null ? str(user, "picurl") : str(room, "session_icon")));
                }
            }
            return result("contact_infos", infos);
        });
    }

    private static void registerRooms(Backend backend) {
        Store store = backend.store;
        backend.route("proxy/index/mwg_room_svr/enter_room", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            if (isBlack(room, r.userId())) return failure(403, "blocked in this room");
            JsonArray members = room.getAsJsonArray("members");
            if (!r.userId().isEmpty() && !members.contains(new JsonPrimitive(r.userId()))) members.add(r.userId());
            JsonObject history = store.object("im_room_history");
            if (!history.has(r.userId())) history.add(r.userId(), new JsonArray());
            JsonArray mine = history.getAsJsonArray(r.userId());
            mine.remove(new JsonPrimitive(r.param("room_id", "")));
            mine.add(r.param("room_id", ""));
            return result("room_info", roomInfo(room, r.userId()));
        });
        backend.route("proxy/index/mwg_room_svr/quit_room", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            room.getAsJsonArray("members").remove(new JsonPrimitive(r.userId()));
            return result();
        });
        backend.route("proxy/index/mwg_room_svr/get_room_info", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            return result("room_info", roomInfo(room, r.userId()));
        });
        backend.route("proxy/index/mwg_room_svr/get_ban_info", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            return result("is_ban", banLeft(room, r.param("dst_tgpid", "")) > 0 ? 1 : 0);
        });
        backend.route("proxy/index/mwg_room_svr/ban_oper", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            JsonObject banned = room.getAsJsonObject("banned");
            String user = r.param("dst_tgpid", "");
            if ("1".equals(r.param("do_type", "0"))) {
                banned.addProperty(user, System.currentTimeMillis() / 1000 + Long.parseLong(r.param("duration", "0")));
            } else {
                banned.remove(user);
            }
            notify(store, room, 201, with(new JsonObject(), "dst_tgpid", Long.parseLong(user), "dst_name", nick(store, user),
                    "ban_status", "1".equals(r.param("do_type", "0")) ? 1 : 0, "remain_banned_time", banLeft(room, user)));
            return result();
        });
        backend.route("proxy/index/mwg_room_svr/get_black_info", r -> {
            for (String id : store.object("im_rooms").keySet()) {
                JsonObject room = store.record("im_rooms", id);
                if (room != null && str(room.getAsJsonObject("room_base_info"), "org_id").equals(r.param("org_id", ""))) {
                    return result("is_black", isBlack(room, r.param("dst_tgpid", "")) ? 1 : 0);
                }
            }
            return result("is_black", 0);
        });
        backend.route("proxy/index/mwg_room_svr/black_list_oper", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            JsonPrimitive user = new JsonPrimitive(r.param("dst_tgpid", ""));
            JsonArray black = room.getAsJsonArray("black");
            if ("1".equals(r.param("do_type", "0"))) {
                if (!black.contains(user)) black.add(user);
                room.getAsJsonArray("members").remove(user);
            } else {
                black.remove(user);
            }
            notify(store, room, 202, with(new JsonObject(), "dst_tgpid", Long.parseLong(user.getAsString()),
                    "dst_name", nick(store, user.getAsString()), "black_status", "1".equals(r.param("do_type", "0")) ? 1 : 0));
            return result();
        });
    }

    /** The room as the app reads it: base info, room-wide settings with the member count, and the asking user's state. */
    /** Room settings, announcements, notifications, members, history, unions and online states. */
    private static void registerRoomMore(Backend backend) {
        Store store = backend.store;
        backend.route("proxy/index/mwg_room_svr/oper_room_msg_alert", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            if (r.userId().isEmpty()) return failure(401, "not signed in");
            if (!room.has("alert_off")) room.add("alert_off", new JsonArray());
            JsonArray off = room.getAsJsonArray("alert_off");
            off.remove(new JsonPrimitive(r.userId()));
            if ("2".equals(r.param("oper_type", "1"))) off.add(r.userId());
            return result();
        });
        backend.route("proxy/index/mwg_room_svr/set_room_announcement", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            String owner = str(room.getAsJsonObject("room_base_info"), "owner_id");
            if (!owner.equals(r.userId())) return failure(403, "only the owner sets the announcement");
            JsonObject board = with(new JsonObject(), "author_tgpid", Long.parseLong(owner), "author_name", nick(store, owner),
                    "author_icon", "", "content", r.param("content", ""), "publish_time", System.currentTimeMillis() / 1000);
            JsonObject ext = room.getAsJsonObject("room_ext_info");
            ext.addProperty("is_set_announcement", 1);
            ext.add("announcement_info", board);
            notify(store, room, 1, with(new JsonObject(), "is_set_announcement", 1, "announcement", board));
            return result();
        });
        backend.route("proxy/index/mwg_room_svr/enter_room_pull_notify", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            return result("room_notify_list", room.has("notify") ? room.getAsJsonArray("notify") : new JsonArray());
        });
        backend.route("proxy/index/mwg_room_svr/get_room_user_list", r -> {
            JsonObject room = store.record("im_rooms", r.param("room_id", ""));
            if (room == null) return failure(404, "no such room");
            String owner = str(room.getAsJsonObject("room_base_info"), "owner_id");
            JsonArray admins = new JsonArray();
            JsonArray users = new JsonArray();
            for (JsonElement member : room.getAsJsonArray("members")) {
                (member.getAsString().equals(owner) ? admins : users).add(member);
            }
            int start = Integer.parseInt(r.param("start_index", "0"));
            int end = Math.min(users.size(), start + PAGE_SIZE);
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) page.add(onlineState(store, users.get(i).getAsString()));
            JsonArray adminList = new JsonArray();
            if (start == 0) for (JsonElement admin : admins) adminList.add(onlineState(store, admin.getAsString()));
            return result("total_num", users.size(), "next_index", end < users.size() ? end : -1,
                    "admin_list", adminList, "user_list", page);
        });
        backend.route("proxy/index/mwg_room_svr/get_user_enter_room_history", r -> {
            JsonObject history = store.object("im_room_history");
            JsonArray rooms = new JsonArray();
            JsonArray mine = history.has(r.userId()) ? history.getAsJsonArray(r.userId()) : new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject room = store.record("im_rooms", mine.get(i).getAsString());
                if (room == null) continue;
                JsonObject base = room.getAsJsonObject("room_base_info");
                rooms.add(with(new JsonObject(), "room_id", str(base, "room_id"), "room_name", str(base, "room_name"),
                        "org_id", str(base, "org_id"), "sort_id", str(base, "sort_id"), "org_icon", str(base, "org_icon"),
                        "room_icon", "", "room_type", str(base, "room_type")));
            }
            return result("next_index", -1, "room_list", rooms);
        });
        // the room's web page the room picker opens (app/chatroom/?room_id=): its script posts back the message the app's
        // bridge hands it (chatShareMsg), kept in the room as the user's
        backend.route("app/chatroom/", r -> {
            if (r.method.equals("GET")) {
                return new JsonPrimitive("<html><body><script>fetch(location.href, {method: 'POST', body: jsCallback.getChatShareMsg()});</script></body></html>");
            }
            r.params.addProperty("session_id", "room_" + r.param("room_id", ""));
            r.params.addProperty("session_type", 2);
            r.params.add("msg", with(new JsonObject(), "sender_id", r.userId(), "msg_type", r.params.get("msg_type"), "msg_content", r.params.get("msg_content")));
            return send(store, r);
        });
        backend.route("proxy/index/mwg_org_svr/join_org", r -> {
            if (r.userId().isEmpty()) return failure(401, "not signed in");
            for (String id : store.object("im_rooms").keySet()) {
                JsonObject room = store.record("im_rooms", id);
                JsonObject base = room.getAsJsonObject("room_base_info");
                if (!str(base, "org_id").equals(r.param("org_id", ""))) continue;
                if (isBlack(room, r.userId())) return failure(403, "blocked in this union");
                JsonArray orgMembers = room.getAsJsonArray("org_members");
                if (!orgMembers.contains(new JsonPrimitive(r.userId()))) orgMembers.add(r.userId());
                // and a member of the org (table orgs), whose member list the community shows
                JsonObject org = store.record("orgs", r.param("org_id", ""));
                if (org != null && !org.getAsJsonArray("members").contains(new JsonPrimitive(r.userId()))) org.getAsJsonArray("members").add(r.userId());
                JsonArray admins = new JsonArray();
                admins.add(with(new JsonObject(), "name", nick(store, str(base, "owner_id")), "icon", ""));
                return result("org_info", with(new JsonObject(), "org_name", str(base, "org_name"), "welcome", ""), "admins", admins);
            }
            return failure(404, "no such union");
        });
        backend.route("proxy/index/mwg_members_svr/bt_get_online_status", r -> {
            JsonArray states = new JsonArray();
            JsonElement asked = r.params.get("uid_list");
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement uid : asked.getAsJsonArray()) {
                    if (store.record("users", uid.getAsString()) != null) states.add(onlineState(store, uid.getAsString()));
                }
            }
            return result("user_info", states);
        });
    }

    /** A user's name, picture and online state (online_state, 4 offline when the user has none). */
    private static JsonObject onlineState(Store store, String userId) {
        JsonObject user = store.record("users", userId);
        int state = user != null && user.has("online_state") ? user.get("online_state").getAsInt() : 4;
        return with(new JsonObject(), "tgp_id", Long.parseLong(userId), "name", nick(store, userId),
                "icon", user == null ? "" : str(user, "picurl"), "online_state", state, "online_desc", "");
    }

    private static String nick(Store store, String userId) {
        JsonObject user = store.record("users", userId);
        return user == null ? "" : str(user, "nick");
    }

    /** Keeps a room notification (a change its members pull when they enter): its type and content. */
    private static void notify(Store store, JsonObject room, int type, JsonObject content) {
        if (!room.has("notify")) room.add("notify", new JsonArray());
        room.getAsJsonArray("notify").add(with(new JsonObject(), "msg_type", type, "content", content.toString(),
                "room_id", str(room.getAsJsonObject("room_base_info"), "room_id")));
    }

    private static JsonObject roomInfo(JsonObject room, String userId) {
        JsonObject ext = room.getAsJsonObject("room_ext_info").deepCopy();
        ext.addProperty("room_user_num", room.getAsJsonArray("members").size());
        long left = banLeft(room, userId);
        boolean alertOff = room.has("alert_off") && room.getAsJsonArray("alert_off").contains(new JsonPrimitive(userId));
        JsonObject mine = with(new JsonObject(), "if_recv_msg", alertOff ? 0 : 1,
                "is_in_org", room.getAsJsonArray("org_members").contains(new JsonPrimitive(userId)) ? 1 : 0,
                "is_banned", left > 0 ? 1 : 0, "ban_status", left > 0 ? 1 : 0, "remain_banned_time", left);
        // the room's owner may black-list and mute its users and isn't held by a room-wide mute or slow mode
        JsonArray permissions = new JsonArray();
        if (str(room.getAsJsonObject("room_base_info"), "owner_id").equals(userId)) for (int p = 1; p <= 4; p++) permissions.add(p);
        mine.add("permission_list", permissions);
        return with(new JsonObject(), "room_base_info", room.getAsJsonObject("room_base_info"), "room_ext_info", ext,
                "room_uniq_info", mine);
    }

    private static long banLeft(JsonObject room, String userId) {
        JsonElement until = room.getAsJsonObject("banned").get(userId);
        return until == null ? 0 : Math.max(0, until.getAsLong() - System.currentTimeMillis() / 1000);
    }

    private static boolean isBlack(JsonObject room, String userId) {
        return room.getAsJsonArray("black").contains(new JsonPrimitive(userId));
    }

    private static void registerFriends(Backend backend) {
        Store store = backend.store;
        backend.route("imsnssvr/get_friend_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : friends(store, r.userId())) {
                JsonObject user = store.record("users", id.getAsString());
                if (user == null) continue;
                list.add(with(new JsonObject(), "user_id", id.getAsString(), "user_nick", str(user, "nick"),
                        "user_logo_url", str(user, "picurl"), "gender", user.has("gender") ? user.get("gender") : new JsonPrimitive(0)));
            }
            // The list's version is its content's; a client holding that version is told nothing changed (refresh 0).
            long version = (friends(store, r.userId()).toString().hashCode() & 0x7fffffffL) + 1;
            int refresh = String.valueOf(version).equals(r.param("data_version", "0")) ? 0 : 1;
            return with(new JsonObject(), "result", 0, "err_msg", "", "next_start_index", 0, "friend_list", list,
                    "data_version", version, "refresh", refresh);
        });
        // The online state of each of the user's friends (state 4: offline, when the user has none).
        backend.route("imsnssvr/get_friend_online_state", r -> {
            JsonArray states = new JsonArray();
            for (JsonElement id : friends(store, r.userId())) {
                JsonObject user = store.record("users", id.getAsString());
                int state = user != null && user.has("online_state") ? user.get("online_state").getAsInt() : 4;
                states.add(with(new JsonObject(), "friend_uid", id.getAsString(), "state", state, "game_ids", new JsonArray()));
            }
            return with(new JsonObject(), "result", 0, "err_msg", "", "online_state_infos", states, "game_infos", new JsonArray());
        });
        // Game friends: the user's friends with an account in the game's area, as that account.
        backend.route("imsnssvr/get_game_friend_list", r -> {
            JsonArray list = gameFriends(store, r);
            long version = (list.toString().hashCode() & 0x7fffffffL) + 1;
            int refresh = String.valueOf(version).equals(r.param("data_version", "0")) ? 0 : 1;
            return with(new JsonObject(), "result", 0, "err_msg", "", "next_start_index", 0, "friend_list", list,
                    "data_version", version, "refresh", refresh);
        });
        backend.route("imsnssvr/get_game_friend_online_state", r -> {
            JsonArray states = new JsonArray();
            for (JsonElement friend : gameFriends(store, r)) {
                JsonObject user = store.record("users", str(friend.getAsJsonObject(), "user_id"));
                int state = user != null && user.has("online_state") ? user.get("online_state").getAsInt() : 4;
                states.add(with(new JsonObject(), "friend_uid", str(friend.getAsJsonObject(), "game_user_id"), "state", state));
            }
            return with(new JsonObject(), "result", 0, "err_msg", "", "online_state_infos", states);
        });
        backend.route("imsnssvr/apply_add_friend", r -> {
            String from = r.userId().isEmpty() ? r.param("user_id", "") : r.userId();
            String to = r.param("target_user_id", "");
            if (from.isEmpty() || to.isEmpty() || store.record("users", to) == null) return friendResult(1, "no such user");
            JsonObject counters = store.object("im_counters");
            long seq = (counters.has("friend_seq") ? counters.get("friend_seq").getAsLong() : 0) + 1;
            counters.addProperty("friend_seq", seq);
            JsonObject user = store.record("users", from);
            requests(store, to).add(with(new JsonObject(), "user_id", from, "seq", String.valueOf(seq),
                    "nick", user == null ? "" : str(user, "nick"), "face", user == null ? "" : str(user, "picurl"),
                    "verify_msg", r.param("verify_msg", ""), "proc_state", 0,
                    "apply_time", String.valueOf(System.currentTimeMillis())));
            return friendResult(0, "");
        });
        backend.route("imsnssvr/get_add_friend_application_list", r -> {
            String user = r.userId().isEmpty() ? r.param("user_id", "") : r.userId();
            return with(new JsonObject(), "result", 0, "err_msg", "", "next_index", "",
                    "apply_add_friend_list", requests(store, user), "expire_time", 72 * 60 * 60);
        });
        // The states of the user's friend requests (pending 0, accepted 1), for the new-friend list to bring its kept ones up to date.
        backend.route("imsnssvr/get_application_state_list", r -> {
            String user = r.userId().isEmpty() ? r.param("user_id", "") : r.userId();
            JsonArray states = new JsonArray();
            for (JsonElement request : requests(store, user)) {
                JsonObject fields = request.getAsJsonObject();
                states.add(with(new JsonObject(), "user_id", str(fields, "user_id"), "seq", str(fields, "seq"),
                        "proc_state", fields.get("proc_state").getAsInt(), "update_time", str(fields, "apply_time")));
            }
            return with(new JsonObject(), "result", 0, "err_msg", "", "next_index", "", "data_version", states.size(),
                    "state_infos", states);
        });
        backend.route("imsnssvr/add_friend", r -> {
            String applicant = r.param("apply_user_id", "");
            boolean found = false;
            for (JsonElement request : requests(store, r.userId())) {
                JsonObject fields = request.getAsJsonObject();
                if (str(fields, "user_id").equals(applicant) && fields.get("proc_state").getAsInt() == 0) {
                    fields.addProperty("proc_state", 1);
                    found = true;
                }
            }
            if (!found) return friendResult(1, "no such request");
            befriend(store, r.userId(), applicant);
            befriend(store, applicant, r.userId());
            return friendResult(0, "");
        });
        backend.route("imsnssvr/delete_friend", r -> {
            String other = r.param("target_user_id", "");
            friends(store, r.userId()).remove(new JsonPrimitive(other));
            friends(store, other).remove(new JsonPrimitive(r.userId()));
            return friendResult(0, "");
        });
        backend.route("imsnssvr/check_friendship", r -> with(new JsonObject(), "result", 0, "err_msg", "",
                "is_friend", friends(store, r.userId()).contains(new JsonPrimitive(r.param("target_user_id", ""))) ? 1 : 0));
        backend.route("privaza_bizsvr/do_search_user", r -> {
            String word = r.param("word", "").toLowerCase();
            JsonArray found = new JsonArray();
            for (String id : store.object("users").keySet()) {
                JsonObject user = store.record("users", id);
                if (user == null || word.isEmpty() || !(id.equals(word) || str(user, "nick").toLowerCase().contains(word))) continue;
                found.add(with(new JsonObject(), "uid", id, "tgpid", id, "nick", str(user, "nick"), "faceurl", str(user, "picurl"),
                        "gender", user.has("gender") ? user.get("gender") : new JsonPrimitive(0), "sign", str(user, "sign")));
            }
            return with(new JsonObject(), "result", 0, "err_msg", "", "total", found.size(), "next_index", 0, "info_list", found);
        });
    }

    private static JsonArray gameFriends(Store store, Backend.Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement id : friends(store, r.userId())) {
            JsonObject games = store.object("im_game_areas").getAsJsonObject(id.getAsString());
            JsonElement areas = games == null ? null : games.get(r.param("game_id", "0"));
            if (areas == null) continue;
            for (JsonElement area : areas.getAsJsonArray()) {
                if (!str(area.getAsJsonObject(), "area_id").equals(r.param("area_id", "0"))) continue;
                JsonObject user = store.record("users", id.getAsString());
                found.add(with(area.getAsJsonObject().deepCopy(), "user_id", id.getAsString(),
                        "user_logo_url", user == null ? "" : str(user, "picurl")));
            }
        }
        return found;
    }

    private static JsonArray friends(Store store, String userId) {
        JsonObject all = store.object("im_friends");
        if (!all.has(userId) || !all.get(userId).isJsonArray()) all.add(userId, new JsonArray());
        return all.getAsJsonArray(userId);
    }

    private static JsonArray requests(Store store, String userId) {
        JsonObject all = store.object("im_friend_requests");
        if (!all.has(userId) || !all.get(userId).isJsonArray()) all.add(userId, new JsonArray());
        return all.getAsJsonArray(userId);
    }

    private static void befriend(Store store, String userId, String friendId) {
        JsonArray list = friends(store, userId);
        if (!list.contains(new JsonPrimitive(friendId))) list.add(friendId);
    }

    private static JsonObject friendResult(int code, String message) {
        return with(new JsonObject(), "result", code, "err_msg", message);
    }

    /** Keeps the message at the session's end with the next sequence, and answers with the kept copy. */
    private static JsonObject send(Store store, Backend.Request r) {
        String sessionId = r.param("session_id", "");
        JsonElement sent = r.params.get("msg");
        if (sessionId.isEmpty() || sent == null || !sent.isJsonObject()) return failure(1, "no session or message");
        // a one-to-one session (single_A:B) is its two users', who write to each other once they are friends (else 20006;
        // no "msg" field, which the app reads as the message kept)
        String[] pair = sessionId.startsWith("single_") ? sessionId.substring("single_".length()).split(":") : new String[0];
        if (pair.length == 2 && !friends(store, pair[0]).contains(new JsonPrimitive(pair[1]))) return with(new JsonObject(), "result", 20006, "errmsg", "not friends yet");
        JsonObject session = store.record("im_sessions", sessionId);
        if (session == null) {
            JsonArray members = new JsonArray();
            for (String user : pair) members.add(user);
            session = with(new JsonObject(), "session_id", sessionId, "session_type", r.param("session_type", "0"),
                    "session_name", "", "session_icon", "", "members", members);
            store.object("im_sessions").add(sessionId, session);
        }
        JsonObject message = sent.getAsJsonObject().deepCopy();
        JsonArray messages = messages(store, sessionId);
        JsonObject counters = store.object("im_counters");
        long id = (counters.has("msg_id") ? counters.get("msg_id").getAsLong() : 0) + 1;
        counters.addProperty("msg_id", id);
        message.addProperty("id", id);
        message.addProperty("msg_seq", messages.size() + 1);
        message.addProperty("send_time", System.currentTimeMillis() / 1000);
        messages.add(message);
        String sender = str(message, "sender_id");
        if (!sender.isEmpty() && !isMember(session, sender) && session.has("members")) {
            session.getAsJsonArray("members").add(sender);
        }
        push(store, session, sender);
        return result("msg", message);
    }

    /** Tells the session's members, and a room's users in it, but not the sender, that a message was kept. */
    private static void push(Store store, JsonObject session, String sender) {
        Backend.ChatPush push = Backend.chatPush;
        if (push == null) return;
        String sessionId = str(session, "session_id");
        JsonArray to = session.has("members") ? session.getAsJsonArray("members").deepCopy() : new JsonArray();
        JsonObject room = store.record("im_rooms", sessionId.replaceFirst("^room_", ""));
        if (sessionId.startsWith("room_") && room != null) to.addAll(room.getAsJsonArray("members"));
        java.util.Set<String> told = new java.util.HashSet<>();
        for (JsonElement user : to) {
            if (!user.getAsString().equals(sender) && told.add(user.getAsString())) {
                push.onNewMessage(user.getAsString(), sessionId, Integer.parseInt(str(session, "session_type")));
            }
        }
    }

    /**
     * A page of the session's messages, newest first: the newest page on open, else the page before
     * (direction 0) or after (direction 1) start_seq, which itself is left out when filter_start_seq.
     */
    private static JsonObject history(Store store, Backend.Request r) {
        JsonArray messages = messages(store, r.param("session_id", ""));
        int size = messages.size();
        long start = r.param("start_seq", "").isEmpty() ? 0 : Long.parseLong(r.param("start_seq", ""));
        boolean filter = Boolean.parseBoolean(r.param("filter_start_seq", "false"));
        int from;
        int to; // indexes, to exclusive
        if (start == 0) {
            to = size;
            from = Math.max(0, to - PAGE_SIZE);
        } else if ("1".equals(r.param("direction", "0"))) {
            from = (int) Math.min(size, filter ? start : start - 1);
            to = Math.min(size, from + PAGE_SIZE);
        } else {
            to = (int) Math.max(0, Math.min(size, filter ? start - 1 : start));
            from = Math.max(0, to - PAGE_SIZE);
        }
        JsonArray page = new JsonArray();
        for (int i = to - 1; i >= from; i--) {
            page.add(messages.get(i));
        }
        boolean more = "1".equals(r.param("direction", "0")) && start != 0 ? to < size : from > 0;
        return result("msg_list", page, "next_seq", "", "has_more", more);
    }

    private static JsonArray messages(Store store, String sessionId) {
        JsonObject all = store.object("im_messages");
        if (!all.has(sessionId) || !all.get(sessionId).isJsonArray()) {
            all.add(sessionId, new JsonArray());
        }
        return all.getAsJsonArray(sessionId);
    }

    private static JsonObject withLastMessage(Store store, JsonObject session) {
        JsonObject copy = session.deepCopy();
        JsonArray messages = messages(store, str(session, "session_id"));
        if (messages.size() > 0) {
            copy.add("lastest_msg", messages.get(messages.size() - 1));
        }
        return copy;
    }

    /** Once the user has reported reading a session, its unread count is the others' messages after that point. */
    private static JsonObject withUnread(Store store, JsonObject session, String userId) {
        JsonObject read = store.object("im_read").getAsJsonObject(userId);
        JsonElement seq = read == null ? null : read.get(str(session, "session_id"));
        if (seq == null) return session;
        int unread = 0;
        for (JsonElement message : messages(store, str(session, "session_id"))) {
            JsonObject fields = message.getAsJsonObject();
            if (fields.get("msg_seq").getAsLong() > seq.getAsLong() && !str(fields, "sender_id").equals(userId)) unread++;
        }
        session.addProperty("unread_num", unread);
        return session;
    }

    /** A session with no member list is open to everyone (e.g. a public room). */
    private static boolean isMember(JsonObject session, String userId) {
        return !session.has("members") || userId.isEmpty()
                || session.getAsJsonArray("members").contains(new JsonPrimitive(userId));
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
