/*
 * The backend stand-in's reporting endpoints (see Backend, Routes): each business report that the
 * app posts is kept, with the user who sent it, and listed back by report type; so are feed card
 * reports and community (user, room) reports. Moments shown are kept as posted.
 * Tables: business_reports, feed_reports, community_reports, feed_exposures (lists).
 * Third-party authorization (the login server's oauth2.0 paths): an app registered in openapi_apps
 * (by client id) is verified by its game id, package, redirect uri and scopes, and a signed-in user's
 * credential for it is a new code, kept in openapi_grants (a list).
 * Login records: the user's sign-ins that Routes keeps in login_records (a list), newest first.
 */
package backend;

import static backend.Routes.result;
import static backend.Routes.failure;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("proxy/index/mwg_report_svr/report_business", r -> {
            if (!r.params.has("report_type") || r.param("report_type", "").isEmpty()) return failure(1, "no report_type");
            return keep(store, "business_reports", r);
        });
        // a feed card's views and taps (feed_report_list), a user or room reported from a community, moments shown (p)
        backend.route("proxy/index/mwg_report_svr/feeds_report", r -> keep(store, "feed_reports", r));
        backend.route("proxy/index/mwg_room_svr/community_report_oper", r -> keep(store, "community_reports", r));
        backend.route("privaza_feeds/report_expose_op", r -> {
            store.list("feed_exposures").add(JsonParser.parseString(r.param("p", "{}")));
            return result();
        });
        backend.route("web/oauth2.0/verify_mobile_app", r -> {
            JsonObject app = store.record("openapi_apps", r.param("client_id", ""));
            if (app == null) return failure(2610010, "unknown client");
            if (!app.get("game_id").getAsString().equals(r.param("game_id", ""))) return failure(2610046, "wrong game");
            String pkg = r.param("android_package_name", "");
            if (!pkg.isEmpty() && !pkg.equals(app.get("android_package_name").getAsString())) return failure(2610047, "wrong package");
            String redirect = r.param("redirect_uri", "");
            if (!redirect.isEmpty() && !redirect.equals(app.get("redirect_uri").getAsString())) return failure(2610100, "wrong redirect uri");
            JsonArray descriptions = new JsonArray();
            JsonArray asked = r.params.has("scopes") && r.params.get("scopes").isJsonArray() ? r.params.getAsJsonArray("scopes") : new JsonArray();
            for (JsonElement scope : asked) {
                JsonElement description = null;
                for (JsonElement known : app.getAsJsonArray("scope_descriptions")) {
                    if (known.getAsJsonObject().get("scope").getAsString().equals(scope.getAsString())) description = known;
                }
                if (description == null) return failure(2610104, "scope not granted to the app: " + scope.getAsString());
                descriptions.add(description);
            }
            JsonObject answer = result("application_name", app.get("application_name").getAsString());
            answer.add("scope_descriptions", descriptions);
            return answer;
        });
        // the signed-in user's (cookie tgp_id) credential for the app: a new code, kept; an unknown user's login has expired
        backend.route("web/oauth2.0/query_app_credential", r -> {
            if (r.userId().isEmpty() || store.record("users", r.userId()) == null) return result("token_expires", 1);
            JsonObject app = store.record("openapi_apps", r.param("client_id", ""));
            if (app == null || !app.get("game_id").getAsString().equals(r.param("game_id", ""))) return failure(2610010, "unknown client");
            String code = java.util.UUID.randomUUID().toString().replace("-", "");
            JsonObject grant = new JsonObject();
            grant.addProperty("user_id", r.userId());
            grant.addProperty("client_id", r.param("client_id", ""));
            grant.addProperty("code", code);
            grant.addProperty("time", System.currentTimeMillis() / 1000);
            store.list("openapi_grants").add(grant);
            return result("token_expires", 0, "code", code, "redirect_uri", app.get("redirect_uri").getAsString() + "?code=" + code);
        });
        // the signed-in user's logins, newest first (the sign-in keeps one for each)
        backend.route("clientapi/login/get_login_record_list", r -> {
            JsonArray records = new JsonArray();
            for (JsonElement record : store.list("login_records")) {
                if (record.getAsJsonObject().get("user_id").getAsString().equals(r.userId())) records.add(record);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) newestFirst.add(records.get(i));
            return result("login_list", newestFirst);
        });
        // the reports kept, newest last; a report_type narrows them to that type
        backend.route("proxy/index/mwg_report_svr/get_business_reports", r -> {
            JsonArray reports = new JsonArray();
            for (JsonElement report : store.list("business_reports")) {
                String type = r.param("report_type", "");
                if (type.isEmpty() || type.equals(report.getAsJsonObject().get("report_type").getAsString())) reports.add(report);
            }
            JsonObject answer = result();
            answer.add("reports", reports);
            return answer;
        });
    }

    /** Keeps the request's fields with the user who sent it and the time in the list table; answers result 0. */
    private static JsonObject keep(Store store, String table, Backend.Request r) {
        JsonObject report = r.params.deepCopy();
        report.addProperty("user_id", r.userId());
        report.addProperty("time", System.currentTimeMillis() / 1000);
        store.list(table).add(report);
        return result();
    }
}
