package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** The backend stand-in's data: named lists of JSON records, kept in memory. */
public final class Store {
    private final Map<String, List<JsonObject>> lists = new HashMap<>();

    /** A copy of the records of a list, in the order they were added. */
    public synchronized List<JsonObject> list(String name) {
        return new ArrayList<>(lists.getOrDefault(name, List.of()));
    }

    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> which) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : lists.getOrDefault(name, List.of())) if (which.test(o)) found.add(o);
        return found;
    }

    public synchronized JsonObject first(String name, Predicate<JsonObject> which) {
        List<JsonObject> found = find(name, which);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject add(String name, JsonObject record) {
        lists.computeIfAbsent(name, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** The list's record of uid; when there is none, one with the uid is added and handed to fill first. */
    public synchronized JsonObject ofUid(String name, String uid, Consumer<JsonObject> fill) {
        JsonObject record = first(name, field("uid", uid));
        if (record == null) {
            record = add(name, new JsonObject());
            record.addProperty("uid", uid);
            fill.accept(record);
        }
        return record;
    }

    /** Removes the matching records and tells how many went. */
    public synchronized int remove(String name, Predicate<JsonObject> which) {
        List<JsonObject> list = lists.getOrDefault(name, new ArrayList<>());
        int before = list.size();
        list.removeIf(which);
        return before - list.size();
    }

    public synchronized void clear() {
        lists.clear();
    }

    /** Whether the record's field equals value, compared as text. */
    public static Predicate<JsonObject> field(String field, String value) {
        return o -> o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
    }
}
