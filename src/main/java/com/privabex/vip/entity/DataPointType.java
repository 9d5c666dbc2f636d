/*
 * Integer codes 1 to 8 that name kinds of measured data, held as constants. The constructor is
 * private, so INSTANCE is the only object.
 */
package com.privabex.vip.entity;

/**
 * 数据类型
 */
public final class DataPointType {
    public static final DataPointType INSTANCE = new DataPointType();
    // 步数
    public static final int STEP_COUNT = 1;
    // 卡路里
    public static final int CALORIES = 2;
    // 距离
    public static final int DISTANCE = 3;
    // 活动时间
    public static final int DURATION = 4;
    // 海拔高度
    public static final int ALTITUDE = 5;
    // 静息心率
    public static final int RESTING_HEART_RATE = 6;
    // 运动心率
    public static final int EXERCISE_HEART_RATE = 7;
    // 血氧数据
    public static final int SPO2 = 8;
    private DataPointType() {

    }
}
