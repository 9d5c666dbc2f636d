/*
 * Four blood lipid levels, ordered from normal to extremely high risk, with codes 140001 to
 * 140004. Each pairs a code with a Chinese display label and a colour resource. Through LevelTheme
 * they can be handled by code that reads only getCode, getStr and getColorRes.
 */
package com.privabex.vip.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.res.ColorRes;

/**
 * 血脂 Enum
 */
public enum LevelBf implements LevelTheme {
    NORMAL(140001, "血脂正常", ColorRes.label_normal),
    MEDIUMRISK(140002, "血脂中危", ColorRes.label_warning),
    HIGHRISK(140003, "血脂高危", ColorRes.label_warning2),
    EXTREMEHIGHRISK(140004, "血脂极高危", ColorRes.label_high),
    ;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String str;
    private final int colorRes;

    LevelBf(int code, String str, int colorRes) {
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
