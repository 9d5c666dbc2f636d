/*
 * Converts between a one-byte storage measuring code and this enum. createStorageMeaMode decodes
 * the byte and getCode returns the numeric code.
 */
package ble.model;

/**
 * 存储秤设定测量模式
 */

public enum StorageMeasureMode {
    NOT_SUPPORT(0x00),//不支持存储秤
    WEIGHT(0x01),//体重
    FAT(0x02);//脂肪
    private final int code;

    StorageMeasureMode(int code) {
        this.code = code;
    }

    /**
     * Only 0x01 and 0x02 are recognised. Any other byte, such as 0x05, decodes to NOT_SUPPORT,
     * whose getCode returns 0.
     */
    public static StorageMeasureMode createStorageMeaMode(byte code) {
        switch (code) {
            case 0x01:
                return StorageMeasureMode.WEIGHT;

            case 0x02:
                return StorageMeasureMode.FAT;

            default:
                return StorageMeasureMode.NOT_SUPPORT;
        }
    }

    public int getCode() {
        return code;
    }
}
