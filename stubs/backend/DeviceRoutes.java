package backend;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the backend stand-in (BackendServer).
 * Devices: the platform's device catalogue ("platformDevices") and the devices matched to each user
 * ("userDevices", records carrying uid and product: a match copies its product's catalogue entry with the
 * device's mac in place of the user's record of that product, an unbind takes the mac off again).
 * The platform list answers the signed-in user's devices bound by a match (those with a mac).
 */
final class DeviceRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.get("/client/device/list", call -> page(call, store.find("userDevices", o -> call.user != null
                && Store.field("uid", call.user.get("uid").getAsString()).test(o) && o.has("mac"))));
        server.get("/user/device/getUserMatch", call ->
                page(call, store.find("userDevices", Store.field("uid", call.require("uid")))));
        // Binds a device to the user: the catalogue's entry of its product, with the device's MAC and SN.
        server.post("/user/device/match", call -> {
            String uid = call.require("uid");
            String mac = call.require("mac");
            JsonObject match = new JsonObject();
            JsonObject model = store.first("platformDevices", Store.field("product", call.require("product")));
            if (model != null) model.entrySet().forEach(e -> match.add(e.getKey(), e.getValue()));
            match.addProperty("uid", uid);
            match.addProperty("product", call.str("product"));
            match.addProperty("mac", mac);
            match.addProperty("deviceMac", mac);
            match.addProperty("deviceSn", call.str("deviceSn"));
            match.addProperty("imei", call.str("deviceSn"));
            match.addProperty("state", 1);
            // It takes the place of the user's record of that device, or of its product.
            store.remove("userDevices", o -> Store.field("uid", uid).test(o)
                    && (Store.field("mac", mac).test(o) || Store.field("product", call.str("product")).test(o)));
            return store.add("userDevices", match);
        });
        // Unbinds the device: its record keeps the product, without the device's MAC and SN.
        server.delete("/user/device/removeMatch", call -> {
            String uid = call.require("uid");
            String mac = call.require("mac");
            JsonObject match = store.first("userDevices", o -> Store.field("uid", uid).test(o) && Store.field("mac", mac).test(o));
            if (match == null) return false;
            for (String field : new String[] {"mac", "deviceMac", "deviceSn", "imei"}) match.remove(field);
            return true;
        });
    }

    /** The first pageSize records (all when no pageSize is given). */
    static List<JsonObject> page(BackendServer.Call call, List<JsonObject> all) {
        String size = call.str("pageSize");
        return size == null ? all : all.subList(0, Math.min(all.size(), Integer.parseInt(size)));
    }
}
