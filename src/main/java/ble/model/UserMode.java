/*
 * Converts between a one-byte user mode code and this enum. createUserMode decodes the byte and
 * getCode returns the numeric code.
 */
package ble.model;

public enum UserMode {
    FAMILY(0x00),              // 家庭模式
    BUSINESS(0x01),            // 商用模式
    BAR_CODE(0x02),            // 扫码模式
    NO_CHANGE(0xFF);            // 不改变模式

    private final int code;

    UserMode(int code) {
        this.code = code;
    }

    public static UserMode createUserMode(byte code) {
        switch (code) {
            case 0x01:
                return UserMode.BUSINESS;

            case 0x02:
                return UserMode.BAR_CODE;

            // The cast is needed because the switch is on a byte, and 0xFF as an int literal (255)
            // is outside the byte range. getCode still returns 255, not -1.
            case (byte) 0xFF:
                return UserMode.NO_CHANGE;

            // Any byte not matched above, including 0x00, decodes to FAMILY.
            default:
                return UserMode.FAMILY;
        }
    }

    public int getCode() {
        return code;
    }
}
