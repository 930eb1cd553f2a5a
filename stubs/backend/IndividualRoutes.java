/*
 * The profile, upload and share endpoints of the backend stand-in (see Backend and Routes), by the paths
 * the app's Retrofit interfaces name. Uploads: the sign endpoints hand out short-lived credentials and
 * a bucket; the files themselves go to the cloud store stand-in under cos/ (Backend keeps them and
 * serves them back). Tables of the store: upload_signs (the credentials handed out).
 */
package backend;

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
}
