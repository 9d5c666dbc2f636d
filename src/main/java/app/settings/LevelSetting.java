/*
 * Four-step level setting, each constant carrying integer code 0 to 3 in order.
 */
package app.settings;

public enum LevelSetting {
    NO_CHANGE(0),
    OFF(1),
    LOW(2),
    HIGH(3);

    private final int code;

    private LevelSetting(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


}
