package app.types;

/** Stand-in for the device-manager SDK's (not served) kind of data a device announces; the repo gives its code only. */
public final class DataType {
    public final int code;

    private DataType(int code) {
        this.code = code;
    }

    public static DataType value(int code) {
        return new DataType(code);
    }
}
