/*
 * Two-level set, normal and high, reusing the codes 50002 and 50003, the labels and the colours of
 * the matching LevelBs entries. It implements LevelTheme like the other level enums.
 */
package com.privabex.vip.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.res.ColorRes;

@SuppressWarnings("unused")
public enum LevelUc implements LevelTheme {
    BS_NORMAL(50002, "正常", ColorRes.label_normal),
    BS_HIGH(50003, "偏高", ColorRes.label_warning),
    ;
    /**
     * getEntries holds the two constants in declaration order, normal first.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String str;
    private final int colorRes;

    LevelUc(int code, String str, int colorRes) {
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
