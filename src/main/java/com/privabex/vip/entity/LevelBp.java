/*
 * Seven blood pressure levels, from low through grade 3 hypertension, with codes 10001 to 10007.
 * Each pairs a code with a Chinese label and a colour resource, exposed through LevelTheme.
 */
package com.privabex.vip.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.res.ColorRes;

/**
 * 血压 Enum
 */
public enum LevelBp implements LevelTheme {
    BP_LOW(10001, "血压偏低", ColorRes.label_low),
    /**
     * BP_GOOD and BP_NORMAL share label_normal, so only the code and label tell them apart.
     * BP_HIGH_TWO and BP_HIGH_THREE likewise share label_high.
     */
    BP_GOOD(10002, "血压较好", ColorRes.label_normal),
    BP_NORMAL(10003, "血压正常", ColorRes.label_normal),
    BP_NORMAL_HIGH(10004, "血压偏高", ColorRes.label_warning),
    BP_HIGH_ONE(10005, "高血压1级", ColorRes.label_warning2),
    BP_HIGH_TWO(10006, "高血压2级", ColorRes.label_high),
    BP_HIGH_THREE(10007, "高血压3级", ColorRes.label_high),
    ;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String str;
    private final int colorRes;

    LevelBp(int code, String str, int colorRes) {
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
