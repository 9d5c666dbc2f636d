package com.qn.device.out;

import app.scan.util.BodyCompositionCalc;

import com.qingniu.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scale SDK's finished measurement (not served): the items of one measured
 * BleScaleData for one user. Items 1-15 are the measured values (BMI and lean body mass worked out
 * from them by their definitions); every other item comes from the app's BodyCompositionCalc.
 */
public class QNScaleData {
    private static final int[] ITEMS = {1, 2, 3, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 111, 112, 113, 114, 115, 116, 117};

    private final QNUser user;
    private final BleScaleData data;

    public QNScaleData(QNUser user, BleScaleData data) {
        this.user = user;
        this.data = data;
    }

    public QNScaleItemData getItem(int type) {
        double weight = data.getWeight();
        double height = user.getHeight() / 100.0;
        switch (type) {
            case 1: return item(type, "weight", weight);
            case 2: return item(type, "BMI", height > 0 ? weight / (height * height) : 0);
            case 3: return item(type, "body fat rate", data.getBodyfat());
            case 5: return item(type, "visceral fat", data.getVisfat());
            case 6: return item(type, "body water rate", data.getWater());
            case 7: return item(type, "skeletal muscle rate", data.getMuscle());
            case 8: return item(type, "bone mass", data.getBone());
            case 9: return item(type, "basal metabolic rate", data.getBmr());
            case 11: return item(type, "protein rate", data.getProtein());
            case 12: return item(type, "lean body mass", weight * (1 - data.getBodyfat() / 100.0));
            case 13: return item(type, "muscle mass", data.getMuscleMass());
            case 14: return item(type, "body age", data.getBodyAge());
            case 15: return item(type, "score", data.getScore());
            default: return BodyCompositionCalc.getScaleItem(user, data, type);
        }
    }

    /** Every item this measurement has. */
    public List<QNScaleItemData> j() {
        List<QNScaleItemData> items = new ArrayList<>();
        for (int type : ITEMS) {
            items.add(getItem(type));
        }
        return items;
    }

    private static QNScaleItemData item(int type, String name, double value) {
        QNScaleItemData item = new QNScaleItemData();
        item.t(type);
        item.s(name);
        item.v(0);
        item.u(value);
        return item;
    }
}
