package db;

/** Turns a session type into the scale's connection type; the two are numbered alike here. */
public abstract class ValueConverter {
    public static int convert(int sessionType) {
        return sessionType;
    }
}
