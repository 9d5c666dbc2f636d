package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Part of the backend stand-in (BackendServer).
 * The tongue diagnosis (/diagnoseTongue/*): the three photos (a multipart form: file, file2, file3) open a
 * session ("tongueSessions": session_id, uid) whose inquiry questions are the catalogue "tongueQuestions"
 * (name, value); the ticked answers are kept on the session. The analysis itself is not rebuilt: the report
 * page is the web page of the session.
 */
final class TongueRoutes implements Routes {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.post("/diagnoseTongue/diagnoseTongueQuestion", call -> {
            JsonObject session = new JsonObject();
            session.addProperty("session_id", call.require("sessionId"));
            session.addProperty("uid", call.require("uid"));
            for (String part : new String[] {"file", "file2", "file3"}) {
                if (!isPicture(call.files.get(part))) throw new BackendServer.Fail(400, part + " is not a picture");
            }
            store.remove("tongueSessions", Store.field("session_id", session.get("session_id").getAsString()));
            store.add("tongueSessions", session);
            JsonObject answer = session.deepCopy();
            JsonArray questions = new JsonArray();
            store.list("tongueQuestions").forEach(questions::add);
            answer.add("inquiry_questions", questions);
            return answer;
        });
        server.post("/diagnoseTongue/diagnoseTongueReport", call -> {
            JsonObject session = store.first("tongueSessions", Store.field("session_id", call.require("session_id")));
            if (session == null) throw new BackendServer.Fail(404, "No such session");
            session.add("answers", call.params.get("answers"));
            return session;
        });
    }

    private static boolean isPicture(byte[] file) {
        try {
            return file != null && ImageIO.read(new ByteArrayInputStream(file)) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
