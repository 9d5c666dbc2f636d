/*
 * Common view of a level: numeric code, colour resource and label.
 */
package com.privabex.vip.entity;

public interface LevelTheme {

    int getCode();

    int getColorRes();

    String getStr();
}
