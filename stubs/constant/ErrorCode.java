package constant;

/**
 * Stand-in for the scale SDK's result codes (not served). OK is 0, the code the app reads as
 * success; the SDK's own numbers for the others are not in the project, so they are numbered here.
 */
public enum ErrorCode {
    OK(0, "ok"),
    ERROR_NOT_INIT_SDK(1, "sdk not initialised"),
    ERROR_BLUETOOTH_UNSUPPORTED(2, "bluetooth le not supported"),
    ERROR_BLUETOOTH_CLOSED(3, "bluetooth is off"),
    ERROR_LOCATION_PERMISSION(4, "no location permission"),
    ERROR_MISS_DISCOVERY_LISTENER(5, "no discovery listener"),
    ERROR_MISS_DATA_LISTENER(6, "no data listener"),
    ERROR_ILLEGAL_ARGUMENT(7, "illegal argument"),
    ERROR_USER_GENDER(8, "bad user gender"),
    ERROR_USER_ID_EMPTY(9, "user id empty"),
    ERROR_USER_BIRTHDAY(10, "bad user birthday"),
    ERROR_USER_ATHLETE_TYPE(11, "bad athlete type"),
    ERROR_USER_SHAPE_GOAL_TYPE(12, "no algorithm for this shape and goal"),
    ERROR_FIRST_DATA_FILE_URI(13, "config file not found"),
    ERROR_INIT_FILE(14, "config file unreadable"),
    ERROR_INVALIDATE_APP_ID(15, "app id not valid"),
    ERROR_PACKAGE_NAME(16, "package name not allowed"),
    ERROR_BLE_CONNECT_OVERTIME(17, "connection timed out");

    private final int code;
    private final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }
}
