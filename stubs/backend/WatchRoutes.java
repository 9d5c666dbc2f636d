package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (BackendServer).
 * The watch: each user's watch functions ("userDeviceConfigs", one a uid: restHeartMeasureMode, sleepSwitch,
 * spo2MeasureSwitch, 0 off and 1 on), the medication orders waiting to go to the watch ("medicalOrderPlans":
 * id, uid, status 2 once sent, msgTitle, msgContent, medicalRecordVoList) and the Health Kit authorisation
 * ("healthKitAuths", one a uid: status, scopeList; a user who has not authorised has every scope of the
 * catalogue "healthKitScopes" (scopeName, scopeIdentifier) ungranted, and the authorisation page grants them all).
 */
final class WatchRoutes implements Routes {
    private static final String[] FUNCTIONS = {"restHeartMeasureMode", "sleepSwitch", "spo2MeasureSwitch"};

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        // The scopes the authorisation asks for, as the server starts (tests that clear the store seed their own).
        for (String scope : new String[] {"Steps", "Sleep", "Heart rate"}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("scopeName", scope);
            entry.addProperty("scopeIdentifier", scope.toLowerCase().replace(' ', '_'));
            store.add("healthKitScopes", entry);
        }
        server.get("/userDeviceConfig/getUserConfigByUid", call -> config(store, call.require("uid")));
        server.post("/userDeviceConfig/updateUserConfig", call -> {
            JsonObject config = config(store, call.require("uid"));
            for (String function : FUNCTIONS) {
                JsonElement value = call.params.get(function);
                if (value != null && !value.isJsonNull()) config.add(function, value);
            }
            return config;
        });
        server.get("/bc-medical-order-plan/app/selectDistributeMedical", call -> {
            String uid = call.require("uid");
            return store.first("medicalOrderPlans", o -> Store.field("uid", uid).test(o) && !Store.field("status", "2").test(o));
        });
        server.post("/bc-medical-order-plan/updateMedical", call -> {
            JsonObject plan = store.first("medicalOrderPlans", Store.field("id", call.require("id")));
            if (plan == null) throw new BackendServer.Fail(400, "No such medication order");
            plan.add("status", call.params.get("status"));
            return true;
        });
        server.get("/bc-healthKit/getAuthorizeStatus", call -> auth(store, call.require("uid")));
        server.get("/bc-healthKit/getHealthKitAuthorUrl", call ->
                server.baseUrl() + "/bc-healthKit/authorize?uid=" + call.require("uid"));
        // The authorisation page: the user grants every scope asked for.
        server.get("/bc-healthKit/authorize", call -> {
            JsonObject auth = auth(store, call.require("uid"));
            auth.addProperty("status", 1);
            auth.add("scopeList", scopes(store, 1));
            return true;
        });
    }

    private static JsonObject config(Store store, String uid) {
        return store.ofUid("userDeviceConfigs", uid, config -> {
            for (String function : FUNCTIONS) config.addProperty(function, 0);
        });
    }

    private static JsonObject auth(Store store, String uid) {
        return store.ofUid("healthKitAuths", uid, auth -> {
            auth.addProperty("status", 0);
            auth.add("scopeList", scopes(store, 0));
        });
    }

    /** The catalogue's scopes, each with status (1 granted, 0 not). */
    private static JsonArray scopes(Store store, int status) {
        JsonArray scopes = new JsonArray();
        for (JsonObject scope : store.list("healthKitScopes")) {
            JsonObject copy = scope.deepCopy();
            copy.addProperty("status", status);
            scopes.add(copy);
        }
        return scopes;
    }
}
