package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.Base64;
import java.util.UUID;

/**
 * Part of the backend stand-in (BackendServer).
 * Settings and the profile: the daily goals kept on the user record (/user/info/updateBasic; getBasic is in
 * HomeRoutes), the reminder settings ("userConfigs", one a uid), a family member's basic profile (the user
 * record of familyUserId, its age counted from the birthday), and the object storage (Aliyun OSS) the avatar goes
 * to: STS credentials naming this server as the storage's endpoint, and the storage's own PUT and GET of an object
 * (kept in "ossObjects").
 */
final class SettingRoutes implements Routes {
    private static final String BUCKET = "app-files";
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
            JsonObject sts = new JsonObject();
            sts.addProperty("accessKeyId", "STS." + UUID.randomUUID());
            sts.addProperty("accessKeySecret", UUID.randomUUID().toString());
            sts.addProperty("securityToken", UUID.randomUUID().toString());
            sts.addProperty("endpoint", server.baseUrl());
            sts.addProperty("bucket", BUCKET);
            sts.addProperty("dir", "avatar/");
            return store.add("stsTokens", sts);
        });
        // The storage itself, at <endpoint>/<bucket>/<key>: a PUT signed with credentials handed out above keeps
        // the object, a GET serves it back.
        server.context("/" + BUCKET + "/", exchange -> {
            String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
            JsonObject object = store.first("ossObjects", Store.field("key", key));
            byte[] out = new byte[0];
            int status = 200;
            if (exchange.getRequestMethod().equals("PUT")) {
                JsonObject sts = store.first("stsTokens", Store.field("securityToken", String.valueOf(exchange.getRequestHeaders().getFirst("x-oss-security-token"))));
                if (sts == null || !String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).startsWith("OSS " + sts.get("accessKeyId").getAsString() + ":")) {
                    status = 403;
                } else {
                    byte[] content = exchange.getRequestBody().readAllBytes();
                    store.remove("ossObjects", Store.field("key", key));
                    object = store.add("ossObjects", new JsonObject());
                    object.addProperty("key", key);
                    object.addProperty("size", content.length);
                    object.addProperty("data", Base64.getEncoder().encodeToString(content));
                }
            } else if (object == null) {
                status = 404;
            } else {
                out = Base64.getDecoder().decode(object.get("data").getAsString());
            }
            exchange.sendResponseHeaders(status, out.length > 0 ? out.length : -1);
            exchange.getResponseBody().write(out);
            exchange.close();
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
