package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (BackendServer).
 * Measurements a device screen uploads: each record of a batch (measureDataList: measureItemType, measureMode,
 * measureData as JSON text, mainUserId) is kept in "measures" with the batch's uid, series, deviceUuid and
 * deviceModelDuid.
 */
final class MeasureRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        server.post("/measure/uploadBatch", call -> {
            String uid = call.require("uid");
            JsonElement list = call.params.get("measureDataList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
                throw new BackendServer.Fail(400, "measureDataList is required");
            }
            for (JsonElement item : list.getAsJsonArray()) {
                JsonObject record = item.getAsJsonObject().deepCopy();
                record.addProperty("uid", uid);
                for (String field : new String[] {"series", "deviceUuid", "deviceModelDuid"}) {
                    record.add(field, call.params.get(field));
                }
                server.store.add("measures", record);
            }
            return true;
        });
    }
}
