package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;

/**
 * Part of the backend stand-in (BackendServer).
 * Settings and the profile: the daily goals kept on the user record (/user/info/updateBasic; getBasic is in
 * HomeRoutes), the reminder settings ("userConfigs", one a uid), a family member's basic profile (the user
 * record of familyUserId, its age counted from the birthday), and the object storage the avatar goes to: a
 * write policy naming this server as the storage host, uploads kept in "ossObjects" and read back as they are.
 */
final class SettingRoutes implements Routes {
    private static final String[] GOALS = {"stepTarget", "sleepTarget", "calorieTarget", "distanceTarget"};
    private static final String[] PROFILE = {"nickName", "avatar", "sex", "birthday", "weight", "height", "m62"};

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.post("/user/info/updateBasic", call -> copy(call.params, user(store, call.require("uid")), GOALS));
        server.get("/user/config/query", call -> config(store, call.require("uid")));
        server.post("/user/config/update", call -> {
            JsonObject config = config(store, call.require("uid"));
            if (call.params.has("sportSwitch")) config.add("sportSwitch", call.params.get("sportSwitch"));
            return config;
        });
        server.get("/family/getFmBasic", call -> {
            JsonObject profile = withAge(user(store, call.require("familyUserId")).deepCopy());
            profile.remove("password");
            profile.remove("token");
            return profile;
        });
        server.post("/family/updateFmBasic", call -> {
            call.require("mainUserId");
            copy(call.params, user(store, call.require("familyUserId")), PROFILE);
            return true;
        });
        server.get("/tool/aliyun/getSTSToken", call -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("host", server.baseUrl() + "/oss");
            policy.addProperty("dir", "avatar/");
            return policy;
        });
        server.post("/oss/upload", call -> {
            String key = call.require("key");
            byte[] content = Base64.getDecoder().decode(call.require("file"));
            store.remove("ossObjects", Store.field("key", key));
            JsonObject object = new JsonObject();
            object.addProperty("key", key);
            object.addProperty("size", content.length);
            object.addProperty("data", call.str("file"));
            store.add("ossObjects", object);
            return server.baseUrl() + "/oss/object?key=" + key;
        });
        server.get("/oss/object", call -> {
            JsonObject object = store.first("ossObjects", Store.field("key", call.require("key")));
            if (object == null) throw new BackendServer.Fail(404, "No such object");
            return Base64.getDecoder().decode(object.get("data").getAsString());
        });
    }

    /** The user record with its age counted from the birthday (ageF), as the app reads it. */
    static JsonObject withAge(JsonObject record) {
        if (record.has("birthday")) {
            record.addProperty("ageF", Period.between(LocalDate.parse(record.get("birthday").getAsString()), LocalDate.now()).getYears());
        }
        return record;
    }

    private static JsonObject user(Store store, String uid) throws BackendServer.Fail {
        JsonObject user = store.first("users", Store.field("uid", uid));
        if (user == null) throw new BackendServer.Fail(400, "No such user");
        return user;
    }

    private static JsonObject config(Store store, String uid) {
        return store.ofUid("userConfigs", uid, config -> config.addProperty("sportSwitch", 0));
    }

    /** Copies the given fields that are present from params into record. */
    private static JsonObject copy(JsonObject params, JsonObject record, String[] fields) {
        for (String field : fields) {
            JsonElement value = params.get(field);
            if (value != null && !value.isJsonNull()) record.add(field, value);
        }
        return record;
    }
}
