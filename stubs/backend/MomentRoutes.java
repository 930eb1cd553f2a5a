/*
 * The backend stand-in's moment, comment and follow endpoints (see Backend, Routes): moments that
 * are published are kept in the store and listed back by the feeds (follow timeline, a game's and its category tabs',
 * a topic's, a user's own), comments are kept per moment with their replies.
 * Likes are kept per moment and comment (likers).
 * Votes are kept on the moment's vote cards (each option's voters).
 * Tables: moments, comments, follows (user id -> ids followed), moment_categories (game id -> tags).
 */
package backend;

import static backend.Routes.result;
import static backend.Routes.failure;
import static backend.Routes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.function.Predicate;

/**
 * Keeps moments and comments as JSON objects inside the store's lists, and the handlers change
 * those objects in place, so a like, vote, hide, pin or reply shows in every later listing. Feeds
 * and the detail page hand out deep copies, and the per-caller fields (supportedByMe, the owner's
 * status, now_time) are set only on those copies. New moments and comments are put at the front
 * through addFirst, so the lists run newest first. The feeds keep that order after a stable sort
 * that brings pinned moments ahead. Moments and comments are found by a linear scan on iid or id.
 */
final class MomentRoutes {
    private static final int PAGE_SIZE = 10;
    private static final int FORWARD = 7;

    private MomentRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("mwg_feeds_proxy/universal_send_feeds", r -> publish(store, r));
        backend.route("mwg_feeds_proxy/universal_get_time_line", r -> {
            String uid = uid(r);
            JsonArray followed = followedBy(store, uid);
            JsonObject page = feeds(store, r, m -> {
                String owner = owner(m);
                return owner.equals(uid) || followed.contains(new JsonPrimitive(owner));
            });
            page.addProperty("follow_count", followed.size());
            page.addProperty("exist_follow", followed.size() > 0 ? 1 : 0);
            return page;
        });
        // one moment's detail (its page), with its owner beside it
        backend.route("mwg_feeds_proxy/universal_get_feed_info", r -> {
            JsonObject moment = moment(store, r.param("iid", ""));
            if (moment == null || moment.has("hidden")) return failure(1, "no such moment");
            JsonObject data = moment.deepCopy();
            data.addProperty("now_time", now());
            markMyVotes(data, uid(r));
            // its comments, and the hot ones among them (liked), which its comment list pages through
            int all = 0, hot = 0;
            for (JsonElement c : store.list("comments")) {
                if (!c.getAsJsonObject().get("topicid").getAsString().equals(moment.get("iid").getAsString())) continue;
                all++;
                if (c.getAsJsonObject().get("totalup").getAsInt() > 0) hot++;
            }
            data.addProperty("in_comm_num", all);
            data.addProperty("hot_comm_num", hot);
            markFollowed(store, data, uid(r));
            return result("data", data, "owner_info", data.get("owner_info"));
        });
        // the short-video list: the game's video moments from the one opened (iid), a page from start_index
        backend.route("proxy/index/wegameapp_gamesvr/get_recomm_video", r -> {
            JsonArray videos = new JsonArray();
            JsonObject first = moment(store, r.param("iid", ""));
            if (first != null && isVideo(first)) videos.add(first);
            for (JsonElement m : store.list("moments")) {
                JsonObject moment = m.getAsJsonObject();
                if (moment != first && isVideo(moment) && !moment.has("hidden")
                        && (first == null || game(moment).equals(game(first)))) videos.add(moment);
            }
            int start = Integer.parseInt(r.param("start_index", "0").matches("\\d+") ? r.param("start_index", "0") : "0");
            int end = Math.min(videos.size(), start + Integer.parseInt(r.param("size", String.valueOf(PAGE_SIZE))));
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) page.add(videos.get(i));
            return result("time_list", page, "tran_list", new JsonArray(), "next_index", String.valueOf(end),
                    "is_end", end >= videos.size());
        });
        // a vote on a moment's vote cards: each vote's chosen options count the voter once (a second vote is refused)
        backend.route("mwg_feeds_proxy/submit_vote", r -> {
            String uid = uid(r);
            JsonObject moment = moment(store, r.param("iid", ""));
            if (moment == null || !moment.has("vote_set_info")) return failure(1, "no such vote");
            for (JsonElement v : r.params.has("votes") ? r.params.getAsJsonArray("votes") : new JsonArray()) {
                for (JsonElement card : moment.getAsJsonObject("vote_set_info").getAsJsonArray("votes")) {
                    if (!card.getAsJsonObject().get("vote_id").getAsString().equals(v.getAsJsonObject().get("vote_id").getAsString())) continue;
                    for (JsonElement o : card.getAsJsonObject().getAsJsonArray("options")) {
                        if (votedBy(o.getAsJsonObject(), uid)) return failure(10000, "already voted");
                    }
                    for (JsonElement o : card.getAsJsonObject().getAsJsonArray("options")) {
                        JsonObject option = o.getAsJsonObject();
                        if (!v.getAsJsonObject().getAsJsonArray("options").contains(option.get("id"))) continue;
                        if (!option.has("voters")) option.add("voters", new JsonArray());
                        option.getAsJsonArray("voters").add(uid);
                        option.addProperty("supportedCount", option.get("supportedCount").getAsInt() + 1);
                    }
                }
            }
            return result();
        });
        // the feed menu: delete (the author's own), hide, mark essential, pin to the top
        backend.route("mwg_feeds_proxy/universal_del_feeds", r -> {
            String uid = uid(r);
            JsonArray ops = new JsonArray();
            for (JsonElement iid : r.params.has("iid_list") ? r.params.getAsJsonArray("iid_list") : new JsonArray()) {
                JsonObject moment = moment(store, iid.getAsString());
                boolean own = moment != null && owner(moment).equals(uid);
                if (own) store.list("moments").remove(moment);
                ops.add(with(new JsonObject(), "iid", iid.getAsString(), "result", own ? 0 : 1));
            }
            return with(result(), "data", with(new JsonObject(), "op_list", ops));
        });
        backend.route("mwg_feeds_proxy/universal_hide_feeds", r -> menuOp(store, r, (m, p) -> m.addProperty("hidden", true)));
        backend.route("mwg_feeds_proxy/universal_set_essential_feeds", r -> menuOp(store, r,
                (m, p) -> m.addProperty("essential_code", p.get("oper").getAsInt() == 1 ? 2 : 0)));
        backend.route("mwg_feeds_proxy/universal_set_top_feeds", r -> menuOp(store, r,
                (m, p) -> m.addProperty("top_flag", p.get("oper").getAsInt() == 1 ? 1 : 0)));
        backend.route("mwg_feeds_proxy/universal_get_game_feeds", r -> feeds(store, r, m -> game(m).equals(r.param("game_id", ""))));
        // the game's developers' moments (authors of type 5)
        backend.route("mwg_feeds_proxy/universal_get_game_developer_feeds", r -> feeds(store, r, m -> game(m).equals(r.param("game_id", ""))
                && m.getAsJsonObject("owner_info").has("type") && m.getAsJsonObject("owner_info").get("type").getAsInt() == 5));
        backend.route("mwg_feeds_proxy/universal_get_game_essential_feeds", r -> feeds(store, r,
                m -> game(m).equals(r.param("game_id", "")) && m.has("essential_code") && m.get("essential_code").getAsInt() != 0));
        // a game's category tab: its moments tagged with the category (tagid)
        backend.route("mwg_feeds_proxy/universal_get_test_game_area_feeds_list", r -> feeds(store, r, m -> game(m).equals(r.param("game_id", ""))
                && m.has("tagids") && m.getAsJsonArray("tagids").contains(new JsonPrimitive(r.param("tagid", "")))));
        backend.route("mwg_feeds_proxy/universal_get_topic_feeds_list", r -> feeds(store, r, m -> inTopic(m, r.param("topicid", ""))));
        backend.route("mwg_feeds_proxy/universal_get_topic_essential_list", r -> feeds(store, r,
                m -> inTopic(m, r.param("topicid", "")) && m.has("essential_code") && m.get("essential_code").getAsInt() != 0));
        // topics whose name holds the typed word, from the kept moments' topics, the most used first
        backend.route("api/mobile/lua/mwg_feeds_proxy/universal_get_suggest_topic_list", r -> {
            String word = r.param("word", "");
            java.util.Map<String, JsonObject> topics = new java.util.LinkedHashMap<>();
            for (JsonElement m : store.list("moments")) {
                JsonObject moment = m.getAsJsonObject();
                if (!moment.has("topic_ctx")) continue;
                for (JsonElement t : moment.getAsJsonArray("topic_ctx")) {
                    JsonObject topic = t.getAsJsonObject();
                    String name = topic.has("content") ? topic.get("content").getAsString() : "";
                    if (name.isEmpty() || !name.toLowerCase().contains(word.toLowerCase())) continue;
                    JsonObject row = topics.computeIfAbsent(name, n -> with(new JsonObject(), "topic_name", n,
                            "topicid", topic.has("topicid") ? topic.get("topicid").getAsString() : "", "feeds_num", 0));
                    row.addProperty("feeds_num", row.get("feeds_num").getAsInt() + 1);
                }
            }
            java.util.List<JsonObject> rows = new java.util.ArrayList<>(topics.values());
            rows.sort((a, b) -> b.get("feeds_num").getAsInt() - a.get("feeds_num").getAsInt());
            int count = (int) Math.max(0, Long.parseLong(r.param("count", "5").isEmpty() ? "5" : r.param("count", "5")));
            JsonArray list = new JsonArray();
            for (JsonObject row : rows.subList(0, Math.min(count, rows.size()))) list.add(row);
            return result("topiclist", list);
        });
        backend.route("user_center/universal_get_sended_feeds", r -> feeds(store, r, m -> owner(m).equals(r.param("dst_uid", ""))));
        backend.route("mwg_feeds_proxy/bt_get_game_category", r -> {
            JsonArray games = new JsonArray();
            JsonArray ids = r.params.has("gameid") ? r.params.getAsJsonArray("gameid") : new JsonArray();
            // the square's tab row (asked with all_tab_sort): the posts, essential and developers' tabs, then the game's categories
            JsonArray sorted = new JsonArray();
            for (String fixed : new String[]{"10003", "10001", "10002"}) sorted.add(fixed);
            for (JsonElement id : ids) {
                JsonElement tags = store.object("moment_categories").get(id.getAsString());
                JsonArray cates = new JsonArray();
                if (tags != null) {
                    for (JsonElement tag : tags.getAsJsonArray()) {
                        JsonObject cate = tag.getAsJsonObject().deepCopy();
                        if (!cate.has("category_id")) cate.addProperty("category_id", cate.get("game_category").getAsString());
                        cates.add(cate);
                        sorted.add(cate.get("category_id").getAsString());
                    }
                }
                games.add(with(new JsonObject(), "gameid", id.getAsString(), "cate_info", cates));
            }
            if (!r.params.has("all_tab_sort")) return result("game_info", games);
            JsonArray fixedTabs = new JsonArray();
            fixedTabs.add(with(new JsonObject(), "category_id", 10003, "name", "Posts", "type", 1));
            fixedTabs.add(with(new JsonObject(), "category_id", 10001, "name", "Essential", "type", 1));
            fixedTabs.add(with(new JsonObject(), "category_id", 10002, "name", "Developers", "type", 1));
            return result("game_info", games, "other_tab_info", fixedTabs, "sorted_category_id", sorted);
        });
        // users to follow (the follow list page): every other user, with their counts and whether the caller follows them (status)
        backend.route("proxy/index/mwg_recommend_watch/get_recommend_watch_list", r -> {
            String uid = r.param("tgpid", "");
            if (uid.isEmpty() || uid.equals("0")) uid = r.userId();
            JsonArray followed = followedBy(store, uid);
            JsonArray users = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : store.object("users").entrySet()) {
                if (e.getKey().equals(uid)) continue;
                JsonObject user = e.getValue().getAsJsonObject();
                users.add(with(new JsonObject(), "uid", e.getKey(), "nick", user.has("nick") ? user.get("nick").getAsString() : e.getKey(),
                        "faceurl", user.has("picurl") ? user.get("picurl").getAsString() : "", "sended_feeds_num", posts(store, e.getKey()),
                        "watch_num", followedBy(store, e.getKey()).size(), "fans_num", IndividualRoutes.fans(store, e.getKey()).size(),
                        "status", followed.contains(new JsonPrimitive(e.getKey())) ? 1 : 0));
            }
            return result("user_info_list", users, "next", "", "is_finish", 1);
        });
        backend.route("privaza_feeds/follow_user_op", r -> {
            JsonObject p = JsonParser.parseString(r.param("p", "{}")).getAsJsonObject();
            String uid = p.get("uid").getAsString(), watched = p.get("watch_id").getAsString();
            if (uid.equals("0") || watched.equals("0")) return failure(1, "no such user");
            JsonArray followed = followedBy(store, uid);
            store.object("follows").add(uid, followed);
            followed.remove(new JsonPrimitive(watched));
            if (p.get("optype").getAsInt() == 1) followed.add(watched);
            // this operation answers result 1 on success, as all its callers read it
            return with(result(), "result", 1, "data", result());
        });

        // likes: a moment's (p: iid, uid, optype 1 like / 2 un-like) and a comment's (action 1 like / 0 un-like)
        backend.route("privaza_feeds/like_feeds_op", r -> {
            JsonObject p = JsonParser.parseString(r.param("p", "{}")).getAsJsonObject();
            JsonObject moment = moment(store, p.get("iid").getAsString());
            if (moment == null) return failure(1, "no such moment");
            like(moment, "great_num", p.get("uid").getAsString(), p.get("optype").getAsInt() == 1);
            return with(result(), "data", result());
        });
        backend.route("comment/comment/likecomment", r -> {
            JsonObject comment = comment(store, r.param("cmt_id", ""));
            if (comment == null || !comment.get("topicid").getAsString().equals(r.param("topicid", ""))) return failure(1, "no such comment");
            like(comment, "totalup", r.userId(), r.param("action", "1").equals("1"));
            return with(result(), "data", with(new JsonObject(), "cmt_id", comment.get("id").getAsString(), "totalup", comment.get("totalup").getAsInt()));
        });

        // comments of a moment (topicid is the moment's iid), newest first, with their replies
        backend.route("comment/comment/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : store.list("comments")) {
                if (c.getAsJsonObject().get("topicid").getAsString().equals(r.param("topicid", ""))) list.add(c);
            }
            int start = Integer.parseInt(r.param("rstart", "0"));
            int end = Math.min(list.size(), Math.max(start, Integer.parseInt(r.param("rend", String.valueOf(start + PAGE_SIZE)))));
            JsonArray page = new JsonArray();
            for (int i = start; i < end; i++) page.add(list.get(i));
            return with(result(), "data", with(new JsonObject(), "lastpage", end >= list.size() ? 1 : 0,
                    "svr_time", now(), "data", page));
        });
        // the signed-in user's marks on comments and replies (cmt_id[]): action 1 where they liked it
        backend.route("comment/get_remark_record.fcg", r -> {
            JsonArray records = new JsonArray();
            JsonElement ids = r.params.get("cmt_id[]");
            if (ids != null) for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject comment = comment(store, id.getAsString());
                boolean liked = comment != null && comment.has("likers") && comment.getAsJsonArray("likers").contains(new JsonPrimitive(r.userId()));
                records.add(with(new JsonObject(), "cmt_id", id.getAsString(), "action", liked ? 1 : 0));
            }
            return result("data", records);
        });
        backend.route("comment/comment/add", r -> {
            if (uid(r).isEmpty()) return failure(1, "not signed in");
            String id = "c" + (store.list("comments").size() + 1) + "_" + Long.toString(System.nanoTime(), 36);
            JsonObject comment = with(author(store, uid(r)), "id", id, "topicid", r.param("topicid", ""),
                    "appid", r.param("appid", "0"), "content", r.param("content", ""), "pic_info", r.param("pic_info", ""), "lasttime", now(),
                    "totalup", 0, "totaldown", 0, "totalreply", 0, "reply_data", with(new JsonObject(), "cmt_id", id, "replies", new JsonArray()));
            addFirst(store.list("comments"), comment);
            countComment(store, r.param("topicid", ""), 1);
            return with(result(), "data", with(new JsonObject(), "content", comment.get("content").getAsString(),
                    "topicid", r.param("topicid", ""), "comment", with(new JsonObject(), "_id", id), "owner_info", ownerInfo(store, uid(r))));
        });
        backend.route("comment/comment/reply", r -> {
            JsonObject comment = comment(store, r.param("cmt_id", ""));
            if (comment == null) return failure(1, "no such comment");
            if (uid(r).isEmpty()) return failure(1, "not signed in");
            JsonArray replies = comment.getAsJsonObject("reply_data").getAsJsonArray("replies");
            String id = r.param("cmt_id", "") + "_r" + Long.toString(System.nanoTime(), 36);
            JsonObject author = author(store, uid(r));
            replies.add(with(new JsonObject(), "id", id, "content", r.param("content", ""), "pic_info", r.param("pic_info", ""), "tgpid", uid(r),
                    "nick", author.get("nick").getAsString(), "reply_to", r.param("reply_to", "").matches("\\d+") ? Long.parseLong(r.param("reply_to", "")) : 0, "lasttime", now()));
            comment.addProperty("totalreply", replies.size());
            return with(result(), "data", with(new JsonObject(), "cmt_id", r.param("cmt_id", ""),
                    "content", r.param("content", ""), "reply", with(new JsonObject(), "_id", id), "owner_info", ownerInfo(store, uid(r))));
        });
        backend.route("comment/comment/replylist", r -> {
            JsonObject comment = comment(store, r.param("cmt_id", ""));
            if (comment == null) return failure(1, "no such comment");
            JsonArray replies = comment.getAsJsonObject("reply_data").getAsJsonArray("replies");
            return with(result(), "data", with(result(), "comment_info", with(comment.deepCopy(), "owner_info", ownerInfo(store, comment.get("tgpid").getAsString())), "data", replies, "lastpage", 1, "svr_time", now()));
        });
        backend.route("comment/comment/del", r -> {
            JsonObject comment = comment(store, r.param("_id", ""));
            if (comment == null) return deleteReply(store, r);
            if (!comment.get("tgpid").getAsString().equals(uid(r))) return failure(2, "not the author");
            store.list("comments").remove(comment);
            countComment(store, comment.get("topicid").getAsString(), -1);
            return with(result(), "data", with(new JsonObject(), "_id", r.param("_id", ""), "topicid", comment.get("topicid").getAsString()));
        });
    }

    /** Keeps the moment (its owner the signed-in user) first in the store, and answers its new iid. */
    private static JsonObject publish(Store store, Backend.Request r) {
        String uid = uid(r);
        if (uid.isEmpty() || uid.equals("0")) return failure(1, "not signed in");
        if (r.param("data", "").isEmpty()) return failure(2, "empty moment");
        String iid = "m" + (store.list("moments").size() + 1) + "_" + Long.toString(System.nanoTime(), 36);
        JsonObject author = author(store, uid);
        JsonObject moment = with(new JsonObject(), "iid", iid, "type", Integer.parseInt(r.param("type", "4")),
                "game_id", Long.parseLong(r.param("game_id", "0")), "data", r.param("data", ""), "time", System.currentTimeMillis(),
                "owner_info", with(new JsonObject(), "uid", uid, "nick", author.get("nick").getAsString(),
                        "faceurl", author.get("faceurl").getAsString(), "type", 0),
                "comm_num", 0, "great_num", 0, "can_great", 1, "show_flag", 1, "top_flag", 0, "essential_code", 0);
        if (!r.param("tiid", "").isEmpty()) {
            moment.addProperty("tiid", r.param("tiid", ""));
            moment.addProperty("type", FORWARD);
        }
        if (r.params.has("topic_ctx")) moment.add("topic_ctx", r.params.get("topic_ctx"));
        if (r.params.has("tagids")) moment.add("tagids", r.params.get("tagids"));
        // the vote cards built for it: open until now plus their duration (0: no end), no votes yet
        JsonArray votes = new JsonArray();
        for (JsonElement b : r.params.has("votes") ? r.params.getAsJsonArray("votes") : new JsonArray()) {
            JsonObject built = b.getAsJsonObject();
            int duration = built.has("expireDurationInSec") ? built.get("expireDurationInSec").getAsInt() : 0;
            JsonArray options = new JsonArray();
            for (JsonElement o : built.getAsJsonArray("options")) {
                options.add(with(new JsonObject(), "id", iid + "_v" + votes.size() + "_" + options.size(),
                        "text", o.getAsJsonObject().get("text").getAsString(), "supportedCount", 0));
            }
            votes.add(with(new JsonObject(), "vote_id", iid + "_v" + votes.size(), "title", built.get("title").getAsString(),
                    "dead_line", duration == 0 ? 0 : now() + duration, "options", options));
        }
        if (votes.size() > 0) moment.add("vote_set_info", with(new JsonObject(), "votes", votes));
        addFirst(store.list("moments"), moment);
        return result("new_iid", iid);
    }

    /** A page of the moments that match, from begin; tran_list holds the moments their forwards forward. */
    private static JsonObject feeds(Store store, Backend.Request r, Predicate<JsonObject> match) {
        JsonArray all = new JsonArray();
        for (JsonElement m : store.list("moments")) {
            if (!m.getAsJsonObject().has("hidden") && match.test(m.getAsJsonObject())) all.add(m);
        }
        // pinned moments first, the rest in their kept order
        java.util.List<JsonElement> ordered = new java.util.ArrayList<>();
        all.forEach(ordered::add);
        ordered.sort(java.util.Comparator.comparingInt(m -> m.getAsJsonObject().has("top_flag") ? -m.getAsJsonObject().get("top_flag").getAsInt() : 0));
        all = new JsonArray();
        ordered.forEach(all::add);
        int start = (int) Math.max(0, Long.parseLong(r.param("begin", "0")));
        int end = Math.min(all.size(), start + PAGE_SIZE);
        JsonArray page = new JsonArray(), sources = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject m = all.get(i).getAsJsonObject().deepCopy();
            m.addProperty("now_time", now());
            markMyVotes(m, uid(r));
            markFollowed(store, m, uid(r));
            page.add(m);
            if (m.has("tiid")) {
                for (JsonElement s : store.list("moments")) {
                    if (s.getAsJsonObject().get("iid").getAsString().equals(m.get("tiid").getAsString())) sources.add(s);
                }
            }
        }
        return result("time_list", page, "tran_list", sources, "next", end, "latest", start,
                "is_finish", end < all.size() ? 0 : 1);
    }

    private static JsonObject author(Store store, String uid) {
        JsonObject user = store.record("users", uid);
        String nick = user != null && user.has("nick") ? user.get("nick").getAsString() : uid;
        String face = user != null && user.has("picurl") ? user.get("picurl").getAsString() : "";
        return with(new JsonObject(), "tgpid", uid, "nick", nick, "faceurl", face);
    }

    /** The user as an answer's owner_info names them: the author's nick and faceurl, their type and verified title (0 and "" unless the users table gives them). */
    private static JsonObject ownerInfo(Store store, String uid) {
        JsonObject user = store.record("users", uid);
        boolean known = user != null;
        return with(author(store, uid), "uid", uid, "type", known && user.has("type") ? user.get("type").getAsInt() : 0,
                "vdesc", known && user.has("vdesc") ? user.get("vdesc").getAsString() : "");
    }

    /** A feed-menu operation on the moment p (JSON in the p param) names: answers result 0, or fails for an unknown moment. */
    private static JsonObject menuOp(Store store, Backend.Request r, java.util.function.BiConsumer<JsonObject, JsonObject> op) {
        JsonObject p = JsonParser.parseString(r.param("p", "{}")).getAsJsonObject();
        JsonObject moment = moment(store, p.has("iid") ? p.get("iid").getAsString() : "");
        if (moment == null) return failure(1, "no such moment");
        op.accept(moment, p);
        return with(result(), "data", result());
    }

    /** Marks, on a listed copy of a moment, the vote options the user voted for (supportedByMe). */
    private static void markMyVotes(JsonObject moment, String uid) {
        if (!moment.has("vote_set_info")) return;
        for (JsonElement card : moment.getAsJsonObject("vote_set_info").getAsJsonArray("votes")) {
            for (JsonElement o : card.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                option.addProperty("supportedByMe", votedBy(option, uid));
            }
        }
    }

    /** The owner's status as the asker sees it: 1 where the asker follows the moment's owner. */
    private static void markFollowed(Store store, JsonObject moment, String uid) {
        moment.getAsJsonObject("owner_info").addProperty("status", followedBy(store, uid).contains(new JsonPrimitive(owner(moment))) ? 1 : 0);
    }

    /** The users the user follows, as kept (a new list where the user follows nobody yet). */
    static JsonArray followedBy(Store store, String uid) {
        return store.object("follows").has(uid) ? store.object("follows").getAsJsonArray(uid) : new JsonArray();
    }

    /** How many moments the user has published. */
    static int posts(Store store, String uid) {
        int posts = 0;
        for (JsonElement m : store.list("moments")) if (owner(m.getAsJsonObject()).equals(uid)) posts++;
        return posts;
    }

    /** Whether the user is among the option's voters. */
    private static boolean votedBy(JsonObject option, String uid) {
        return option.has("voters") && option.getAsJsonArray("voters").contains(new JsonPrimitive(uid));
    }

    private static JsonObject moment(Store store, String iid) {
        for (JsonElement m : store.list("moments")) {
            if (m.getAsJsonObject().get("iid").getAsString().equals(iid)) return m.getAsJsonObject();
        }
        return null;
    }

    /** Adds the user to the item's likers or takes them off, and moves its count field with it. */
    private static void like(JsonObject item, String count, String uid, boolean like) {
        if (!item.has("likers")) item.add("likers", new JsonArray());
        JsonArray likers = item.getAsJsonArray("likers");
        boolean had = likers.remove(new JsonPrimitive(uid));
        if (like) likers.add(uid);
        item.addProperty(count, item.get(count).getAsInt() + (like ? 1 : 0) - (had ? 1 : 0));
    }

    private static JsonObject comment(Store store, String id) {
        for (JsonElement c : store.list("comments")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    /** Deletes the signed-in user's own reply, found by its id among the comments' replies. */
    private static JsonObject deleteReply(Store store, Backend.Request r) {
        for (JsonElement c : store.list("comments")) {
            JsonArray replies = c.getAsJsonObject().getAsJsonObject("reply_data").getAsJsonArray("replies");
            for (JsonElement reply : replies) {
                if (!reply.getAsJsonObject().get("id").getAsString().equals(r.param("_id", ""))) continue;
                if (!reply.getAsJsonObject().get("tgpid").getAsString().equals(uid(r))) return failure(2, "not the author");
                replies.remove(reply);
                c.getAsJsonObject().addProperty("totalreply", replies.size());
                return with(result(), "data", with(new JsonObject(), "_id", r.param("_id", "")));
            }
        }
        return failure(1, "no such comment");
    }

    private static void countComment(Store store, String iid, int delta) {
        for (JsonElement m : store.list("moments")) {
            JsonObject moment = m.getAsJsonObject();
            if (moment.get("iid").getAsString().equals(iid)) {
                moment.addProperty("comm_num", Math.max(0, moment.get("comm_num").getAsInt() + delta));
            }
        }
    }

    private static void addFirst(JsonArray list, JsonElement item) {
        JsonArray rest = new JsonArray();
        for (JsonElement e : list) rest.add(e);
        while (list.size() > 0) list.remove(0);
        list.add(item);
        list.addAll(rest);
    }

    private static boolean inTopic(JsonObject moment, String topic) {
        if (!moment.has("topic_ctx")) return false;
        for (JsonElement t : moment.getAsJsonArray("topic_ctx")) {
            JsonElement id = t.getAsJsonObject().get("topicid");
            if (id != null && id.getAsString().equals(topic)) return true;
        }
        return false;
    }

    /** A video moment: a user's own clip (8) or a video from a video site (6). */
    private static boolean isVideo(JsonObject moment) {
        int type = moment.get("type").getAsInt();
        return type == 8 || type == 6;
    }

    private static String owner(JsonObject moment) {
        return moment.getAsJsonObject("owner_info").get("uid").getAsString();
    }

    private static String game(JsonObject moment) {
        return moment.get("game_id").getAsString();
    }

    /** The caller: the uid the request names, else the signed-in user. */
    private static String uid(Backend.Request r) {
        String uid = r.param("uid", "");
        return uid.isEmpty() || uid.equals("0") ? r.userId() : uid;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
