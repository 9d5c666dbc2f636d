package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in (BackendServer).
 * Health documents (/health/archives/*): the disease and surgery catalogues ("diseaseCatalogue",
 * "operationCatalogue": duid, name); the diseases of a user's past (type 0) or family (type 1) history
 * ("diseaseHistory": familyUserId, type, disease, diseaseDate, diseaseDuid, null for one typed in); the
 * surgeries ("operationHistory": familyUserId, operation, operationDate, operationDuid); the other histories
 * ("userRecords": the records as the app sends them, by uid and type). Each save replaces what the user held.
 */
final class HealthDocRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.get("/health/archives/selectDiseasePage", call -> DeviceRoutes.page(call, store.list("diseaseCatalogue")));
        server.get("/health/archives/selectOperationPage", call -> DeviceRoutes.page(call, store.list("operationCatalogue")));

        server.get("/health/archives/disease/history", call -> {
            Predicate<JsonObject> which = Store.field("familyUserId", call.require("familyUserId"))
                    .and(Store.field("type", call.require("type")));
            JsonObject history = new JsonObject();
            history.add("diseases", rows(store.find("diseaseHistory", which.and(o -> !o.get("diseaseDuid").isJsonNull())), "disease"));
            history.add("otherDiseases", rows(store.find("diseaseHistory", which.and(o -> o.get("diseaseDuid").isJsonNull())), "disease"));
            return history;
        });
        server.post("/health/archives/disease/history/add", call -> {
            String owner = call.require("familyUserId");
            String type = call.require("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject picked : list(call, "diseaseDuids")) {
                rows.add(catalogueRow(store, "diseaseCatalogue", picked, "disease"));
            }
            for (JsonObject typed : list(call, "otherDiseases")) rows.add(typedRow(typed, "disease"));
            store.remove("diseaseHistory", Store.field("familyUserId", owner).and(Store.field("type", type)));
            for (JsonObject row : rows) {
                row.addProperty("familyUserId", owner);
                row.addProperty("type", type);
                store.add("diseaseHistory", row);
            }
            return true;
        });

        server.get("/health/archives/operation/history", call -> {
            JsonObject history = new JsonObject();
            history.add("surgeryList", rows(store.find("operationHistory", Store.field("familyUserId", call.require("familyUserId"))), "operation"));
            return history;
        });
        server.post("/health/archives/operation/history/add", call -> {
            String owner = call.require("familyUserId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject picked : list(call, "operationDuids")) {
                rows.add(catalogueRow(store, "operationCatalogue", picked, "operation"));
            }
            for (JsonObject typed : list(call, "otherOperations")) rows.add(typedRow(typed, "operation"));
            store.remove("operationHistory", Store.field("familyUserId", owner));
            for (JsonObject row : rows) {
                row.addProperty("familyUserId", owner);
                store.add("operationHistory", row);
            }
            return true;
        });

        server.get("/health/archives/queryUserRecords", call -> store.find("userRecords",
                Store.field("uid", call.require("uid")).and(Store.field("type", call.require("type")))));
        server.post("/health/archives/addUserRecord", call -> {
            String uid = call.require("userUid");
            JsonArray types = call.params.getAsJsonArray("types");
            if (types == null || types.isEmpty()) throw new BackendServer.Fail(400, "types is required");
            for (JsonElement type : types) {
                store.remove("userRecords", Store.field("uid", uid).and(Store.field("type", type.getAsString())));
            }
            for (JsonObject record : list(call, "userRecordsBody")) {
                record.addProperty("uid", uid);
                store.add("userRecords", record);
            }
            return true;
        });
    }

    /** The objects of a list parameter; none when it is absent or null. */
    private static List<JsonObject> list(BackendServer.Call call, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = call.params.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) out.add(item.getAsJsonObject().deepCopy());
        return out;
    }

    /** A row picked from a catalogue (the app sends its duid under the name and the duid fields): the entry's name and duid. */
    private static JsonObject catalogueRow(Store store, String catalogue, JsonObject picked, String kind) throws BackendServer.Fail {
        JsonElement duid = picked.get(kind + "Duid");
        JsonObject entry = duid == null || duid.isJsonNull() ? null : store.first(catalogue, Store.field("duid", duid.getAsString()));
        if (entry == null) throw new BackendServer.Fail(400, "No such " + kind + ": " + duid);
        JsonObject row = new JsonObject();
        row.add(kind, entry.get("name"));
        row.add(kind + "Date", picked.get(kind + "Date"));
        row.add(kind + "Duid", entry.get("duid"));
        return row;
    }

    /** A row typed in by the user: its name, its date, and no duid. */
    private static JsonObject typedRow(JsonObject typed, String kind) throws BackendServer.Fail {
        JsonElement name = typed.get(kind);
        if (name == null || name.isJsonNull() || name.getAsString().isEmpty()) throw new BackendServer.Fail(400, kind + " is required");
        JsonObject row = new JsonObject();
        row.add(kind, name);
        row.add(kind + "Date", typed.get(kind + "Date"));
        row.add(kind + "Duid", JsonNull.INSTANCE);
        return row;
    }

    /** The rows as the app reads them: name, date and duid. */
    private static JsonArray rows(List<JsonObject> stored, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject o : stored) {
            JsonObject row = new JsonObject();
            for (String field : new String[] {kind, kind + "Date", kind + "Duid"}) row.add(field, o.get(field));
            out.add(row);
        }
        return out;
    }
}
