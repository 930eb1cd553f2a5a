/*
 * The profile, upload and share endpoints of the backend stand-in (see Backend and Routes), by the paths
 * the app's Retrofit interfaces name. Uploads: the sign endpoints hand out short-lived credentials and
 * a bucket; the files themselves go to the cloud store stand-in under cos/ (Backend keeps them and
 * serves them back). Tables of the store: upload_signs (the credentials handed out), push_switches (each
 * user's notification switches; push_switch_defaults seeds a user who has set none).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class IndividualRoutes {
    /** How long upload credentials last, in seconds. */
    private static final long SIGN_LIFETIME = 1800;

    private IndividualRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // image upload: credentials for the cloud store and the bucket of the app id
        backend.route("conf/Sts/getSts", r -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject credentials = new JsonObject();
            credentials.addProperty("tmpSecretId", UUID.randomUUID().toString());
            credentials.addProperty("tmpSecretKey", UUID.randomUUID().toString());
            credentials.addProperty("sessionToken", UUID.randomUUID().toString());
            store.object("upload_signs").add(credentials.get("tmpSecretId").getAsString(), credentials);
            JsonObject cfg = new JsonObject();
            cfg.addProperty("bucket", "app-" + r.param("gameId", "0"));
            cfg.addProperty("region", "local");
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 0);
            answer.add("credentials", credentials);
            answer.add("cfg", cfg);
            answer.addProperty("startTime", now);
            answer.addProperty("expiredTime", now + SIGN_LIFETIME);
            return answer;
        });
        // notification switches: the user's list, and the switches a user sets kept over it
        backend.route("proxy/index/mwg_lol_proxy/get_message_notify_setting", r ->
                Routes.result("switch_list", pushSwitches(store, r.param("tgp_id", "0").equals("0") ? r.userId() : r.param("tgp_id", ""))));
        backend.route("proxy/index/mwg_lol_proxy/set_message_notify_switch", r -> {
            if (r.userId().isEmpty()) return Routes.failure(1, "not signed in");
            JsonArray switches = pushSwitches(store, r.userId());
            for (JsonElement posted : r.params.has("switch_list") ? r.params.getAsJsonArray("switch_list") : new JsonArray()) {
                JsonElement type = posted.getAsJsonObject().get("switch_type");
                JsonObject known = null;
                for (JsonElement s : switches) {
                    if (s.getAsJsonObject().get("switch_type").equals(type)) known = s.getAsJsonObject();
                }
                if (known == null) switches.add(posted.deepCopy());
                else known.add("switch_state", posted.getAsJsonObject().get("switch_state"));
            }
            store.object("push_switches").add(r.userId(), switches);
            return Routes.result();
        });
        // video upload: a publish signature
        backend.route("conf/Sts/getVideoUploadSign", r -> {
            String key = UUID.randomUUID().toString();
            JsonObject sign = new JsonObject();
            sign.addProperty("key", key);
            sign.addProperty("gameId", r.param("gameId", "0"));
            store.object("upload_signs").add(key, sign);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 0);
            answer.addProperty("key", key);
            return answer;
        });
    }

    /** The user's switches as kept, else a copy of the seeded defaults. */
    private static JsonArray pushSwitches(Store store, String userId) {
        JsonElement mine = store.object("push_switches").get(userId);
        return mine != null ? mine.getAsJsonArray() : store.list("push_switch_defaults").deepCopy();
    }
}
