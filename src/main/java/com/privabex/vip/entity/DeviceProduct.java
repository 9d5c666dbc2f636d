/*
 * Supported device families, each tied to the product string that getProduct returns. getEntries
 * exposes the constants as a Kotlin EnumEntries list, built once from values() when the class
 * loads.
 */
package com.privabex.vip.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceProduct {
    HUAWEI("huawei"),   //华为系列
    BIO_4G_BP("sphygmomanometer"),   //血压计（4G）
    VC_4G_BS("weice-vgm"),   //血糖仪（4G）
    MELNOVEL("ielts"),
    QN("body_fatScale"),   //体脂秤
    SONKA("sonka"),   //手环 - SONKA
    ;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String product;

    DeviceProduct(String product) {
        this.product = product;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getProduct() {
        return product;
    }
}
