/*
 * The chat endpoints of the backend stand-in (see Backend and Routes): sessions (one-to-one chats
 * and rooms), their messages and the contacts' basic info, by the paths the app's IM Retrofit
 * interfaces name. Tables of the store: im_sessions (session_id -> session, with its members),
 * im_messages (session_id -> messages, oldest first), users.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ImRoutes {
    private static final int PAGE_SIZE = 20;

    private ImRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("proxy/index/mwg_immsgsvr/send_1v1_msg", r -> send(store, r));
        backend.route("proxy/index/mwg_immsgsvr/send_room_msg", r -> send(store, r));
        backend.route("proxy/index/mwg_immsgsvr/get_history_msg_list", r -> history(store, r));
        backend.route("proxy/index/mwg_immsgsvr/get_user_session_list", r -> {
            JsonArray sessions = new JsonArray();
            for (String id : store.object("im_sessions").keySet()) {
                JsonObject session = store.record("im_sessions", id);
                if (isMember(session, r.userId())) {
                    sessions.add(withLastMessage(store, session));
                }
            }
            return result("session_list", sessions, "next_seq", "", "has_more", false);
        });
        backend.route("proxy/index/mwg_immsgsvr/get_session_info", r -> {
            JsonObject session = store.record("im_sessions", r.param("session_id", ""));
            if (session == null) return failure(404, "no such session");
            return result("session_info", withLastMessage(store, session));
        });
        backend.route("proxy/index/mwg_immsgsvr/del_session", r -> {
            JsonObject session = store.record("im_sessions", r.param("session_id", ""));
            if (session != null && session.has("members")) {
                session.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(r.userId()));
            }
            return result();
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
                            "contact_type", contact.getAsJsonObject().has("contact_type") ? contact.getAsJsonObject().get("contact_type") : new com.google.gson.JsonPrimitive(0),
                            "contact_name", user != null ? str(user, "nick") : str(room, "session_name"),
                            "contact_icon", user != null ? str(user, "picurl") : str(room, "session_icon")));
                }
            }
            return result("contact_infos", infos);
        });
    }

    /** Keeps the message at the session's end with the next sequence, and answers with the kept copy. */
    private static JsonObject send(Store store, Backend.Request r) {
        String sessionId = r.param("session_id", "");
        JsonElement sent = r.params.get("msg");
        if (sessionId.isEmpty() || sent == null || !sent.isJsonObject()) return failure(1, "no session or message");
        JsonObject session = store.record("im_sessions", sessionId);
        if (session == null) {
            session = with(new JsonObject(), "session_id", sessionId, "session_type", r.param("session_type", "0"),
                    "session_name", "", "session_icon", "", "members", new JsonArray());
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
        return result("msg", message);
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

    /** A session with no member list is open to everyone (e.g. a public room). */
    private static boolean isMember(JsonObject session, String userId) {
        return !session.has("members") || userId.isEmpty()
                || session.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(userId));
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject result(Object... fields) {
        return with(with(new JsonObject(), "result", 0, "errmsg", ""), fields);
    }

    private static JsonObject failure(int code, String message) {
        return with(new JsonObject(), "result", code, "errmsg", message);
    }

    private static JsonObject with(JsonObject object, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            if (value instanceof JsonElement) object.add((String) fields[i], (JsonElement) value);
            else if (value instanceof Number) object.addProperty((String) fields[i], (Number) value);
            else if (value instanceof Boolean) object.addProperty((String) fields[i], (Boolean) value);
            else object.addProperty((String) fields[i], String.valueOf(value));
        }
        return object;
    }
}
