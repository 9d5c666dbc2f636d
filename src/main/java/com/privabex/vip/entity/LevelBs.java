/*
 * Six blood glucose levels, from low through very high hyperglycaemia risk. Each pairs a code with
 * a short Chinese label and a colour resource, all readable through LevelTheme.
 */
package com.privabex.vip.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import app.res.ColorRes;

/**
 * 血糖 Enum
 */
public enum LevelBs implements LevelTheme {
    BS_LOW(50001, "偏低", ColorRes.label_low),
    BS_NORMAL(50002, "正常", ColorRes.label_normal),
    BS_HIGH(50003, "偏高", ColorRes.label_warning),
    BS_MIDD_RISK(510004, "高血糖中等风险", ColorRes.label_warning2),
    /**
     * BS_HIGH_RISK and BS_XH_RISK both use label_high, so colour alone cannot separate them.
     */
    BS_HIGH_RISK(51005, "高血糖高风险", ColorRes.label_high),
    BS_XH_RISK(51006, "高血糖超高风险", ColorRes.label_high),
    ;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String str;
    private final int colorRes;

    LevelBs(int code, String str, int colorRes) {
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
