package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (BackendServer).
 * Health plans ("schemes": pid, type 1 diet / 2 sport), the sport library ("sports": pid, sportTime in minutes,
 * sportIntensity a grade name), questionnaires ("questionnaires": pid, title …) and their answers
 * ("questionnaireResults": familyUserId, questionnairePid, createTime in ms), and the cardiovascular risk.
 * The risk is computed here from the person's user record (sex, ageF, height, weight) and the risk factors
 * of their last answers to the cardiovascular questionnaire (pid 1; its result holds one field per factor key,
 * 1 when present), by a model chosen here: the 10-year risk is 1 - 0.95^H, where H doubles every 10
 * years of age from 50, is 1.5 times for men and is multiplied by each present factor's hazard ratio.
 */
final class PlanRoutes implements Routes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The factor keys, in the order of their ids (1..9) as the app's CVDRiskFactor numbers them. */
    private static final String[] FACTORS = {"affluence", "atrialFibrillation", "cholesterol", "chronicNephropathy",
            "diabetic", "rheumatoidArthritis", "sbp", "smoking", "weight"};
    private static final double[] HAZARD = {1.2, 2.0, 1.4, 1.6, 2.0, 1.4, 1.6, 1.8, 1.3};
    /** Family history: a factor of the risk that no one can act on. */
    private static final double FAMILY_HAZARD = 1.5;

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.get("/scheme/selectPage", call -> page(call, store.find("schemes", Store.field("type", call.require("type")))));
        server.get("/health/sports/selectPage", call -> page(call, store.find("sports", o -> {
            int minutes = o.get("sportTime").getAsInt();
            String start = call.str("durationStart");
            String end = call.str("durationEnd");
            String intensity = call.str("sportIntensity");
            return (start == null || minutes >= Integer.parseInt(start)) && (end == null || minutes < Integer.parseInt(end))
                    && (intensity == null || Store.field("sportIntensity", intensity).test(o));
        })));
        server.get("/questionnaire/app/page", call -> {
            List<JsonObject> page = page(call, store.list("questionnaires"));
            List<JsonObject> answers = answers(store, call.str("familyUserId"));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject stored : page) {
                JsonObject q = stored.deepCopy();
                shown.add(q);
                for (JsonObject a : answers) {
                    if (a.get("questionnairePid").getAsLong() == q.get("pid").getAsLong()) {
                        q.addProperty("lastDate", format(a.get("createTime").getAsLong()));
                        break;
                    }
                }
            }
            return shown;
        });
        server.post("/questionnaire/result/history", call -> {
            List<JsonObject> history = new ArrayList<>();
            for (JsonObject a : answers(store, call.require("familyUserId"))) {
                JsonObject q = store.first("questionnaires", Store.field("pid", a.get("questionnairePid").getAsString()));
                JsonObject item = a.deepCopy();
                item.add("questionnaireName", q == null ? null : q.get("title"));
                item.add("coverUrl", q == null ? null : q.get("coverUrl"));
                history.add(item);
            }
            return history;
        });
        server.get("/user/cvd/getUserShape", call -> {
            JsonObject person = store.first("users", Store.field("uid", call.require("familyUserId")));
            if (person == null || !person.has("height") || !person.has("weight")) return null;
            double metres = person.get("height").getAsDouble() / 100;
            double bmi = person.get("weight").getAsDouble() / (metres * metres);
            JsonObject shape = new JsonObject();
            shape.addProperty("shapePath", "/shape/" + (bmi < 18.5 ? "lean" : bmi < 24 ? "normal" : bmi < 28 ? "overweight" : "obese") + ".png");
            return shape;
        });
        server.get("/user/cvd/cvdCalculate", call -> risk(store, call, false));
        server.post("/user/cvd/cvdCalculateByFactor", call -> risk(store, call, true));
    }

    /** Records after the one whose pid is fieldIndex (from the first when none is given), pageSize of them. */
    private static List<JsonObject> page(BackendServer.Call call, List<JsonObject> all) {
        all.sort(Comparator.comparingLong(o -> o.get("pid").getAsLong()));
        String after = call.str("fieldIndex");
        if (after != null) all.removeIf(o -> o.get("pid").getAsLong() <= Long.parseLong(after));
        return DeviceRoutes.page(call, all);
    }

    /** The person's answers, newest first. */
    private static List<JsonObject> answers(Store store, String familyUserId) {
        List<JsonObject> answers = store.find("questionnaireResults", Store.field("familyUserId", familyUserId));
        answers.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return answers;
    }

    /**
     * The risk of the person's last answers; byFactor: the factors whose parameter is 1 are taken as acted on
     * (gone). Null when the person has no answers or no age.
     */
    private static JsonObject risk(Store store, BackendServer.Call call, boolean byFactor) throws BackendServer.Fail {
        String familyUserId = call.require("familyUserId");
        JsonObject person = store.first("users", Store.field("uid", familyUserId));
        JsonObject answers = null;
        for (JsonObject a : answers(store, familyUserId)) {
            if (a.get("questionnairePid").getAsLong() == 1) {
                answers = a;
                break;
            }
        }
        if (person == null || !person.has("ageF") || answers == null) return null;
        double age = person.get("ageF").getAsDouble();
        double sexHazard = person.has("sex") && person.get("sex").getAsInt() == 0 ? 1 : 1.5;
        double hazard = Math.pow(2, (age - 50) / 10) * sexHazard;
        if (present(answers, "relativeHaveCvd")) hazard *= FAMILY_HAZARD;
        JsonArray actOn = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < FACTORS.length; i++) {
            if (!present(answers, FACTORS[i])) continue;
            actOn.add(i + 1);
            if (byFactor && "1".equals(call.str(FACTORS[i]))) continue;
            hazard *= HAZARD[i];
            names.append(names.length() == 0 ? "" : ", ").append(FACTORS[i]);
        }
        double tenYears = 1 - Math.pow(0.95, hazard);
        double yearly = -Math.log(1 - tenYears) / 10;
        JsonObject result = new JsonObject();
        result.addProperty("heartAge", Math.round(50 + 10 * Math.log(hazard / sexHazard) / Math.log(2)));
        result.addProperty("tenYearNoDeath", Math.round(tenYears * 10000) / 100.0);
        result.addProperty("noDiseaseYears", Math.round(Math.log(2) / yearly * 10) / 10.0);
        result.addProperty("createTime", format(answers.get("createTime").getAsLong()));
        result.addProperty("advice", names.length() == 0 ? "" : "Risk factors to act on: " + names);
        result.add("interveneTypeList", actOn);
        return result;
    }

    private static boolean present(JsonObject answers, String factor) {
        return answers.has(factor) && answers.get(factor).getAsInt() == 1;
    }

    private static String format(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }
}
