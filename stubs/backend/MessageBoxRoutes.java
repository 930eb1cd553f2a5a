/*
 * The message box's endpoint of the backend stand-in (see Backend and Routes): api/message_box/query_msg,
 * a page (offset, count) of the signed-in user's messages of one type, newest first. System notices
 * (msgtype 100001) are kept in the store's msgbox_notices table (user id -> notices); comment messages
 * (100002) are the comments others posted on the user's moments, and like messages (100003) the user's
 * moments others liked, both read from the moments and comments the app posted. message_box/query_fans:
 * a user's followers (the follows table).
 */
package backend;

import static backend.Routes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Builds every message of the asked type for the caller on each request and then cuts the page
 * from that list, so comment and like messages are always derived from the comments and moments
 * lists as they stand at the moment of the call. Comment messages follow the order of the comments
 * list, and like messages follow the order of the moments list. Each msgid is the message time
 * times 1000 plus the low ten bits of the hash of the comment id or moment iid. Fans are found by
 * scanning every user's follow list for the uid as a string.
 */
final class MessageBoxRoutes {
    private static final int TYPE_SYSTEM = 100001;
    private static final int TYPE_COMMENT = 100002;
    private static final int TYPE_LIKE = 100003;
    private static final long APP_ID = 50000008L;

    private MessageBoxRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("api/message_box/query_msg", r -> {
            String user = r.userId();
            int type = Integer.parseInt(r.param("msgtype", "0"));
            JsonArray all = new JsonArray();
            if (type == TYPE_SYSTEM) {
                JsonObject notices = store.object("msgbox_notices");
                if (notices.has(user)) all = notices.getAsJsonArray(user);
            } else if (type == TYPE_COMMENT) {
                for (JsonElement c : store.list("comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    JsonObject moment = moment(store, comment.get("topicid").getAsString());
                    String author = comment.get("tgpid").getAsString();
                    if (moment == null || !owner(moment).equals(user) || author.equals(user)) continue;
                    long time = comment.get("lasttime").getAsLong();
                    all.add(with(message(type, time, str(comment, "id")), "msgsubtype", 1, "user_info", userInfo(store, author),
                            "comment_info", with(new JsonObject(), "comment_nick", str(comment, "nick"),
                                    "comment_content", str(comment, "content"), "comment_state", 0,
                                    "comment_scheme", "apppage://moment_detail?iid=" + moment.get("iid").getAsString()),
                            "feed_info", feedInfo(moment)));
                }
            } else if (type == TYPE_LIKE) {
                for (JsonElement m : store.list("moments")) {
                    JsonObject moment = m.getAsJsonObject();
                    if (!owner(moment).equals(user) || !moment.has("likers")) continue;
                    JsonArray users = new JsonArray();
                    for (JsonElement liker : moment.getAsJsonArray("likers")) {
                        if (!liker.getAsString().equals(user)) users.add(userInfo(store, liker.getAsString()));
                    }
                    if (users.size() == 0) continue;
                    all.add(with(message(type, moment.get("time").getAsLong(), moment.get("iid").getAsString()), "msgsubtype", 1, "user_total", users.size(),
                            "user_list", users, "feed_info", feedInfo(moment)));
                }
            }
            int offset = Integer.parseInt(r.param("offset", "0"));
            int end = Math.min(all.size(), offset + Integer.parseInt(r.param("count", "20")));
            JsonArray page = new JsonArray();
            for (int i = offset; i < end; i++) page.add(all.get(i));
            return with(new JsonObject(), "ErrorCode", 0, "ErrorInfo", "", "data", with(new JsonObject(), "msg_list", page));
        });
        // the user's (uid) followers, a page of 20 from offset, as the new fans page lists them
        backend.route("message_box/query_fans", r -> {
            String uid = r.param("uid", "0");
            JsonObject follows = store.object("follows");
            JsonArray fans = new JsonArray();
            for (String fan : follows.keySet()) {
                if (!follows.getAsJsonArray(fan).contains(new com.google.gson.JsonPrimitive(uid))) continue;
                JsonObject user = store.record("users", fan);
                fans.add(with(new JsonObject(), "uid", fan, "nick", user == null ? fan : str(user, "nick"),
                        "faceurl", user == null ? "" : str(user, "picurl"), "gender", user != null && user.has("gender") ? user.get("gender").getAsInt() : 1,
                        "level", 1, "type", 0, "timestamp", System.currentTimeMillis() / 1000, "nowstamp", System.currentTimeMillis() / 1000,
                        "user_scheme", "apppage://person_page?userId=" + fan));
            }
            int offset = Math.max(0, Integer.parseInt(r.param("offset", "0")));
            int end = Math.min(fans.size(), offset + 20);
            JsonArray page = new JsonArray();
            for (int i = offset; i < end; i++) page.add(fans.get(i));
            return with(new JsonObject(), "result", 0, "info_list", page, "next_offset", end, "is_end", end < fans.size() ? 0 : 1);
        });
    }

    private static JsonObject message(int type, long time, String about) {
        return with(new JsonObject(), "msgid", time * 1000 + (about.hashCode() & 0x3ff), "msgtype", type, "appid", APP_ID,
                "timestamp", time, "nowtime", System.currentTimeMillis() / 1000, "hasread", 0);
    }

    private static JsonObject userInfo(Store store, String id) {
        JsonObject user = store.record("users", id);
        return with(new JsonObject(), "user_nick", user == null ? id : str(user, "nick"), "user_pic", user == null ? "" : str(user, "picurl"),
                "user_scheme", "apppage://person_page?userId=" + id, "user_type", 0);
    }

    private static JsonObject feedInfo(JsonObject moment) {
        String content = JsonParser.parseString(str(moment, "data").isEmpty() ? "{}" : str(moment, "data")).getAsJsonObject().has("content")
                ? JsonParser.parseString(str(moment, "data")).getAsJsonObject().get("content").getAsString() : "";
        return with(new JsonObject(), "feed_nick", moment.getAsJsonObject("owner_info").get("nick").getAsString(),
                "feed_type", moment.get("type").getAsInt(), "feed_appid", APP_ID, "feed_state", 1, "feed_content", content,
                "feed_scheme", "apppage://moment_detail?iid=" + moment.get("iid").getAsString());
    }

    private static String owner(JsonObject moment) {
        return moment.getAsJsonObject("owner_info").get("uid").getAsString();
    }

    private static JsonObject moment(Store store, String iid) {
        for (JsonElement m : store.list("moments")) {
            if (m.getAsJsonObject().get("iid").getAsString().equals(iid)) return m.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
