/*
 * Switch setting whose integer codes are 0, 2 and 3; no constant uses 1.
 */
package app.settings;

public enum ToggleMode {
    //  开关类型：NO_SET 没设置，DISABLE 关，ENABLE 开
    NO_SET(0),
    DISABLE(2),
    ENABLE(3);

    private final int code;

    private ToggleMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
