/*
 * Registers the Home and Mine tab paths on the server, each handler finding or changing records in
 * the server's store by uid. A membership read sets remainingDays to the whole days from now to
 * endDate, never below zero. Binding a health manager copies the manager's uid, nickname, avatar
 * and department onto the member's record. Grade statistics count the user's records for each
 * grade listed under the type, and give an empty map for an unlisted type. setContact raises
 * version by one, so a new contact starts at 1. getBasic returns the stored goals and a base64 PNG
 * data URL of a 200-by-200 QR code of the uid.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in (BackendServer).
 * The Home and Mine tabs: membership ("memberServiceInfo", one record a uid; its remainingDays counted from
 * endDate), the health managers a member can bind by QR code ("healthManagers"), new messages ("messages",
 * unread while readState is 0), system alerts ("sysMessages"), medication tasks ("medicalOrders", due at
 * reminderTime), graded measurements ("gradeRecords": uid, type, level) counted per grade, the SOS contact
 * ("sosContacts") and the user's basic record with the QR code that links a family member.
 */
final class HomeRoutes implements Routes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The grades of each statistics type (1 blood pressure, 2 blood sugar, 3 uric acid, 4 ketone, 5 lipids). */
    private static final Map<String, int[]> GRADES = Map.of(
            "1", new int[] {10001, 10002, 10003, 10004, 10005, 10006, 10007},
            "2", new int[] {50001, 50002, 50003, 510004, 51005, 51006},
            "3", new int[] {50002, 50003},
            "4", new int[] {50001, 50002, 50003, 510004, 51005, 51006},
            "5", new int[] {140001, 140002, 140003, 140004});

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.get("/member-service-info/selectMemberServiceInfoByUid", call -> {
            JsonObject info = store.first("memberServiceInfo", Store.field("uid", call.require("uid")));
            if (info != null && info.has("endDate")) {
                LocalDateTime end = LocalDateTime.parse(info.get("endDate").getAsString(), TIME);
                info.addProperty("remainingDays", Math.max(0, Duration.between(LocalDateTime.now(), end).toDays()));
            }
            return info;
        });
        server.post("/member-approval/bindHealthManagerByScan", call -> {
            String uid = call.require("uid");
            JsonObject manager = store.first("healthManagers", Store.field("uid", call.require("managerUid")));
            if (manager == null) throw new BackendServer.Fail(400, "No such health manager");
            JsonObject info = store.ofUid("memberServiceInfo", uid, record -> record.addProperty("memberType", 0));
            info.add("managerUid", manager.get("uid"));
            info.add("managerNickName", manager.get("nickName"));
            info.add("managerAvatar", manager.get("avatar"));
            info.add("managerDeptName", manager.get("deptName"));
            return true;
        });
        server.get("/message-notifications/app/getNewMessageCount", call -> store.find("messages",
                o -> Store.field("uid", call.str("uid")).test(o) && Store.field("readState", "0").test(o)).size());
        server.get("/bc/home/getLastSysMessage", call -> {
            List<JsonObject> alerts = store.find("sysMessages", Store.field("uid", call.require("uid")));
            return alerts.isEmpty() ? null : alerts.get(alerts.size() - 1);
        });
        server.get("/sys/message/app/user/list/message", call -> DeviceRoutes.page(call, store.find("sysMessages",
                o -> Store.field("uid", call.str("uid")).test(o)
                        && (call.str("readState") == null || Store.field("readState", call.str("readState")).test(o)))));
        server.get("/bc-medical-order-plan/app/selectTodayMedicalOrderList", call -> store.find("medicalOrders",
                o -> Store.field("uid", call.str("uid")).test(o) && LocalDate.now().equals(
                        LocalDate.ofInstant(java.time.Instant.ofEpochMilli(o.get("reminderTime").getAsLong()), ZoneId.systemDefault()))));
        server.get("/bc/home/grade/statistics", call -> {
            String uid = call.require("uid");
            String type = call.require("type");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (int grade : GRADES.getOrDefault(type, new int[0])) {
                counts.put(String.valueOf(grade), store.find("gradeRecords", o -> Store.field("uid", uid).test(o)
                        && Store.field("type", type).test(o) && Store.field("level", String.valueOf(grade)).test(o)).size());
            }
            return counts;
        });
        server.get("/user/info/getUserContact", call -> store.first("sosContacts", Store.field("uid", call.require("uid"))));
        server.post("/user/info/addContact", call -> {
            String uid = call.require("uid");
            if (store.first("sosContacts", Store.field("uid", uid)) != null) throw new BackendServer.Fail(400, "Contact already set");
            JsonObject contact = store.add("sosContacts", new JsonObject());
            contact.addProperty("pid", store.list("sosContacts").size());
            contact.addProperty("uid", uid);
            contact.addProperty("version", 0);
            contact.addProperty("createTime", LocalDateTime.now().format(TIME));
            return setContact(contact, call);
        });
        server.post("/user/info/updateContact", call -> {
            JsonObject contact = store.first("sosContacts", Store.field("uid", call.require("uid")));
            if (contact == null) throw new BackendServer.Fail(400, "No contact set");
            return setContact(contact, call);
        });
        server.post("/user/info/clearUserContact", call -> store.remove("sosContacts", Store.field("uid", call.require("uid"))) > 0);
        server.get("/user/info/getBasic", call -> {
            String uid = call.require("uid");
            JsonObject user = store.first("users", Store.field("uid", uid));
            if (user == null) throw new BackendServer.Fail(400, "No such user");
            JsonObject basic = new JsonObject();
            for (String goal : new String[] {"stepTarget", "sleepTarget", "calorieTarget", "distanceTarget"}) {
                if (user.has(goal)) basic.add(goal, user.get(goal));
            }
            basic.addProperty("qrCode", "data:image/png;base64," + Base64.getEncoder().encodeToString(qrPng(uid)));
            return basic;
        });
    }

    private static JsonObject setContact(JsonObject contact, BackendServer.Call call) throws BackendServer.Fail {
        contact.addProperty("phone", call.require("phone"));
        contact.addProperty("relation", call.str("relation"));
        contact.addProperty("version", contact.get("version").getAsInt() + 1);
        return contact;
    }

    /** A PNG of the QR code that holds text. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
