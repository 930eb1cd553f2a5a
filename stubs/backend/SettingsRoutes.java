/*
 * The backend stand-in's reporting endpoints (see Backend, Routes): each business report that the
 * app posts is kept, with the user who sent it, and listed back by report type.
 * Table: business_reports (a list).
 */
package backend;

import static backend.Routes.result;
import static backend.Routes.failure;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("proxy/index/mwg_report_svr/report_business", r -> {
            if (!r.params.has("report_type") || r.param("report_type", "").isEmpty()) return failure(1, "no report_type");
            JsonObject report = r.params.deepCopy();
            report.addProperty("user_id", r.userId());
            report.addProperty("time", System.currentTimeMillis() / 1000);
            store.list("business_reports").add(report);
            return result();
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
}
