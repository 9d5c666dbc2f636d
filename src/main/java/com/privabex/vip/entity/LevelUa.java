/*
 * Level set with the same six constant names, codes and colours as LevelBs. Only the labels of the
 * three risk entries differ, naming blood ketone risk instead of glucose risk.
 */
package com.privabex.vip.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.res.ColorRes;

@SuppressWarnings("unused")
public enum LevelUa implements LevelTheme {
    /**
     * These codes repeat those of LevelBs, so a code alone does not tell which enum it came from;
     * the enum type has to travel with it.
     */
    BS_LOW(50001, "偏低", ColorRes.label_low),
    BS_NORMAL(50002, "正常", ColorRes.label_normal),
    BS_HIGH(50003, "偏高", ColorRes.label_warning),
    BS_MIDD_RISK(510004, "高血酮中等风险", ColorRes.label_warning2),
    BS_HIGH_RISK(51005, "高血酮高风险", ColorRes.label_high),
    BS_XH_RISK(51006, "高血酮超高风险", ColorRes.label_high),
    ;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String str;
    private final int colorRes;

    LevelUa(int code, String str, int colorRes) {
        this.code = code;
        this.str = str;
        this.colorRes = colorRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public int getColorRes() {
        return colorRes;
    }

    @Override
    public String getStr() {
        return str;
    }
}
