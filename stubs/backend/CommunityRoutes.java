/*
 * The backend stand-in's community endpoints (see Backend, Routes): a community's (org's) member list, admins
 * first, paged by start and count from the "orgs" table (org id -> admins, members: user ids), each member named
 * from the "users" table.
 */
package backend;

import static backend.Routes.result;
import static backend.Routes.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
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
    }

    private static JsonObject member(Store store, JsonElement id) {
        JsonObject user = store.object("users").getAsJsonObject(id.getAsString());
        return with(new JsonObject(), "tgp_id", id.getAsInt(), "name", user == null ? "" : user.get("nick").getAsString(),
                "icon", user == null ? "" : user.get("picurl").getAsString(), "online_state", 0, "online_desc", "");
    }
}
