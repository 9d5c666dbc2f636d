/*
 * Decodes a one-byte work mode into weight or fat and returns the code through getCode. Only 0x02
 * gives FAT, and every other byte gives WEIGHT.
 */
package ble.model;

/**
 * 工作模式：如：
 * 体重 或 脂肪
 */

public enum WorkMode {
    WEIGHT(0x01),          //体重
    FAT(0x02);        //脂肪

    private final int code;

    WorkMode(int code) {
        this.code = code;
    }

    public static WorkMode createWorkMode(byte code) {
        switch (code) {
            case 0x02:
                return WorkMode.FAT;

            case 0x01:
            default:
                return WorkMode.WEIGHT;
        }
    }

    public int getCode() {
        return code;
    }
}
