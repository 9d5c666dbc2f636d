package backend;

import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Sign-in stand-in (sign-in services are not rebuilt): a phone number signs in with its password or
 * the last SMS code sent to it; a number not seen before gets a new user record. That code also sets a
 * new password (resetPwd), and is used up by it. Each sign-in hands
 * out a new token, the value the app sends in its authorization header. No SMS leaves the machine:
 * the code is kept in the store ("smsCodes") and printed.
 */
final class AccountRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.post("/user/login/sendSmsCode", call -> {
            String phone = call.require("phone");
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            store.remove("smsCodes", Store.field("phone", phone));
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("code", code);
            store.add("smsCodes", sms);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        server.post("/user/login/login", call -> {
            String phone = call.require("phone");
            JsonObject user = store.first("users", Store.field("phone", phone));
            String code = call.str("code");
            String password = call.str("password");
            if (code != null) {
                if (store.first("smsCodes", o -> o.get("phone").getAsString().equals(phone)
                        && o.get("code").getAsString().equals(code)) == null) {
                    throw new BackendServer.Fail(400, "Wrong verification code");
                }
            } else if (user == null || !user.has("password") || !user.get("password").getAsString().equals(password)) {
                throw new BackendServer.Fail(400, "Wrong phone number or password");
            }
            return signIn(store, phone);
        });
        server.post("/user/login/resetPwd", call -> {
            String phone = call.require("phone");
            String password = call.require("password");
            JsonObject user = store.first("users", Store.field("phone", phone));
            if (user == null) throw new BackendServer.Fail(400, "No user with this phone number");
            if (store.remove("smsCodes", o -> o.get("phone").getAsString().equals(phone)
                    && o.get("code").getAsString().equals(call.str("verifyCode"))) == 0) {
                throw new BackendServer.Fail(400, "Wrong verification code");
            }
            user.addProperty("password", password);
            return true;
        });
    }

    /** Signs phone in: its user record (made if new) with a new token and its age. */
    static JsonObject signIn(Store store, String phone) {
        JsonObject user = store.first("users", Store.field("phone", phone));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("phone", phone);
            user.addProperty("nickName", "User " + phone.substring(Math.max(0, phone.length() - 4)));
            store.add("users", user);
        }
        user.addProperty("token", UUID.randomUUID().toString());
        return SettingRoutes.withAge(user.deepCopy());
    }
}
