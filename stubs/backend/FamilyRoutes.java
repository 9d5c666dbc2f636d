package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (BackendServer).
 * Family members: a relation ("familyRelations": mainUserId, familyUserId) lets the main user view the
 * family user's data. A member is added by phone with the SMS code last sent to that phone (see
 * AccountRoutes), or by the uid their QR code holds. The lists answer each relation with the other
 * user's name, phone and avatar.
 */
final class FamilyRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.get("/familyRelative/query", call -> rows(store,
                store.find("familyRelations", Store.field("mainUserId", call.require("mainUserId"))), "familyUserId"));
        server.get("/familyRelative/mainUserList", call -> rows(store,
                store.find("familyRelations", Store.field("familyUserId", call.require("familyUserId"))), "mainUserId"));
        server.post("/familyRelative/bind", call -> {
            String phone = call.require("phone");
            String code = call.require("code");
            if (store.first("smsCodes", o -> Store.field("phone", phone).test(o) && Store.field("code", code).test(o)) == null) {
                throw new BackendServer.Fail(400, "Wrong verification code");
            }
            JsonObject member = store.first("users", Store.field("phone", phone));
            if (member == null) throw new BackendServer.Fail(400, "No user has this phone number");
            return link(store, call.require("mainUserId"), member.get("uid").getAsString());
        });
        server.post("/familyRelative/linkFriendByQrCode", call -> {
            String uid = call.require("familyUserId");
            if (store.first("users", Store.field("uid", uid)) == null) throw new BackendServer.Fail(400, "No such user");
            return link(store, call.require("mainUserId"), uid);
        });
        server.post("/familyRelative/unbind", call -> {
            String main = call.require("mainUserId");
            String family = call.require("familyUserId");
            if (store.remove("familyRelations", o -> Store.field("mainUserId", main).test(o)
                    && Store.field("familyUserId", family).test(o)) == 0) {
                throw new BackendServer.Fail(400, "Not bound");
            }
            return true;
        });
    }

    private static boolean link(Store store, String main, String family) throws BackendServer.Fail {
        if (main.equals(family)) throw new BackendServer.Fail(400, "You cannot bind yourself");
        if (store.first("familyRelations", o -> Store.field("mainUserId", main).test(o)
                && Store.field("familyUserId", family).test(o)) != null) {
            throw new BackendServer.Fail(400, "Already bound");
        }
        JsonObject relation = new JsonObject();
        relation.addProperty("mainUserId", main);
        relation.addProperty("familyUserId", family);
        store.add("familyRelations", relation);
        return true;
    }

    /** The relations, each with the name, phone and avatar of the user under otherField. */
    private static List<JsonObject> rows(Store store, List<JsonObject> relations, String otherField) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject relation : relations) {
            JsonObject row = relation.deepCopy();
            JsonObject other = store.first("users", Store.field("uid", relation.get(otherField).getAsString()));
            if (other != null) {
                row.add("name", other.get("nickName"));
                row.add("phone", other.get("phone"));
                row.add("autoAvatar", other.get("avatar"));
            }
            rows.add(row);
        }
        return rows;
    }
}
