package backend;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (BackendServer).
 * The 4G detection devices (glucose and pressure meters, Ys devices): the platform's devices, known by the code
 * each carries ("detectDevices": uuid = the code a scan reads or a user types as IMEI / serial number, deviceType,
 * deviceAlias, name, picturePath), and the devices bound to users ("userDetectionDevices": such a record with the
 * user's uid, imei and state 1). Platform devices ("platformDevices", DeviceRoutes) are found by their deviceAlias.
 */
final class DetectDeviceRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.get("/device/getDeviceListByUuid", call -> store.find("detectDevices", Store.field("uuid", call.require("uuid"))));
        server.get("/client/device/by/alias", call ->
                store.first("platformDevices", Store.field("deviceAlias", call.require("deviceAlias"))));
        server.post("/userDetectionDevice/add", call -> {
            String uid = call.require("uid");
            String imei = call.require("imei");
            JsonObject device = store.first("detectDevices", Store.field("uuid", imei));
            if (device == null) throw new BackendServer.Fail(400, "No device with this number");
            if (store.first("userDetectionDevices", Store.field("uuid", imei)) != null) {
                throw new BackendServer.Fail(400, "This device is already bound");
            }
            JsonObject bound = store.add("userDetectionDevices", device.deepCopy());
            bound.addProperty("uid", uid);
            bound.addProperty("imei", imei);
            bound.addProperty("state", 1);
            return true;
        });
        server.get("/userDetectionDevice/getByUid", call -> {
            String deviceType = call.require("deviceType");
            return store.first("userDetectionDevices", o -> Store.field("uid", call.str("uid")).test(o)
                    && Store.field("deviceType", deviceType).test(o)
                    && (call.str("imei") == null || Store.field("imei", call.str("imei")).test(o)));
        });
        server.post("/userDetectionDevice/del", call -> {
            String uid = call.require("uid");
            String imei = call.require("imei");
            if (store.remove("userDetectionDevices", o -> Store.field("uid", uid).test(o) && Store.field("uuid", imei).test(o)) == 0) {
                throw new BackendServer.Fail(400, "No such bound device");
            }
            return true;
        });
    }
}
