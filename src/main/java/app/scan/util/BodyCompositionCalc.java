/*
 * Derives body-composition figures from one user and one scale reading, then packages them per
 * item code in getScaleItemDetailed. Each formula branches on the string returned by user.v(),
 * compared with "female" or "male", and scales by the user's height. Helpers build on each other:
 * ideal weight feeds water, protein and bone masses, those feed getUnaccountedMass, which feeds
 * getLeanMass, and both feed getTotalBodyFat and getCorrectedWeight. The three control deltas
 * share one standard-weight and threshold test, and the weight delta equals the fat delta plus the
 * muscle delta, up to rounding.
 */
package app.scan.util;

import com.qingniu.scale.model.BleScaleData;
import com.qn.device.out.QNScaleItemData;
import com.qn.device.out.QNUser;

public abstract class BodyCompositionCalc {

    /**
     * 脂肪控制量
     *
     * @param user         用户信息
     * @param bleScaleData 测量数据
     * @return 脂肪控制量
     */
    public static double getFatControlDelta(QNUser user, BleScaleData bleScaleData) {
        double stdWeight = getStandardWeight(user);
        double weight = bleScaleData.getWeight();
        double bodyFat = bleScaleData.getBodyfat();
        double fatGrade = getBodyFatThreshold(user);
        // Over-fat case returns a negative mass, the excess percentage applied to current weight.
        // Example: male, 175 cm, standard about 66.5, weight 80, body fat 25, threshold 15 gives
        // -(10 / 100) × 80 = -8.
        if (weight > stdWeight && bodyFat > fatGrade + 1) {
            return -((bodyFat - fatGrade) / 100) * weight;
        } else if (weight < stdWeight - 1 && bodyFat < fatGrade) {
            // Under-weight case returns a third of the gap: 60 kg at body fat 12 gives (66.5 - 60)
            // / 3 ≈ 2.17.
            return (stdWeight - weight) * 1 / 3;
        }
        // Every other combination returns 0, including body fat between the threshold and
        // threshold + 1, or weight within 1 below standard.
        return 0;
    }

    /**
     * 理想体重
     * 公式：
     * 女：(身高(cm) / 100)² * 21
     * 其他：(身高(cm) / 100)² * 22
     *
     * @param user         用户信息
     * @param bleScaleData 测量数据
     * @return 理想体重
     */
    public static double getIdealWeight(QNUser user, BleScaleData bleScaleData) {
        String sex = user.v();
        double standard;
        // Only an exact "female" selects 21; null or any other string selects 22 without throwing.
        standard = "female".equals(sex) ? 21 : 22;
        // The cast makes the division floating-point, so 175 cm becomes 1.75 and 1.75² × 22 =
        // 67.375 for a non-female user.
        double height = (double) user.getHeight() / 100;
        return height * height * standard;
    }

    /**
     * 体重折算体脂量
     * 公式：
     * 瘦体重+未连接的水分、蛋白质和矿物质的总质量
     *
     * @param user         用户信息
     * @param bleScaleData 测量数据
     * @return 体重折算体脂量
     */
    public static double getTotalBodyFat(QNUser user, BleScaleData bleScaleData) {
        // getLeanMass calls getUnaccountedMass itself, so the shortfall enters this sum both
        // directly and scaled by the lean-mass coefficient.
        return getLeanMass(user, bleScaleData) + getUnaccountedMass(user, bleScaleData);
    }

    /**
     * 体脂临界值：
     * 男: 15
     * 其他: 22
     *
     * @param user can't be null
     */
    public static double getBodyFatThreshold(QNUser user) {
        // equals is called on the value, so user.v() must be non-null; only "male" gives 15. An
        // unrecognized string thus gets the non-female factor in getIdealWeight but the non-male
        // threshold here.
        return user.v().equals("male") ? 15 : 22;
    }

    /**
     * 未连接的水分、蛋白质和矿物质的总质量
     */
    public static double getUnaccountedMass(QNUser user, BleScaleData bleScaleData) {
        //理想身体质量（水分、蛋白和骨量）
        double idealUnaccountedWeight = 0;
        //实测身体质量（水分、蛋白和骨量）
        double unaccountedWeight = 0;
        // For a non-female user the three coefficients sum to 0.84973, so an ideal weight of
        // 67.375 gives about 57.25 kg.
        idealUnaccountedWeight = getWaterMass(user, bleScaleData) + getProteinMass(user, bleScaleData) + getBoneMass(user, bleScaleData);
        // Water and protein are percentages converted to kilograms of current weight, while bone
        // is added as kilograms: weight 80, water 50, protein 16, bone 3.0 give 40 + 12.8 + 3 =
        // 55.8.
        unaccountedWeight = bleScaleData.getWeight() * bleScaleData.getWater() / 100.0 + bleScaleData.getWeight() * bleScaleData.getProtein() / 100.0 + bleScaleData.getBone();
        // Only a shortfall is returned: measured above ideal gives 0, and 57.25 against 55.8 gives
        // about 1.45.
        if (unaccountedWeight - idealUnaccountedWeight > 0) {
            return 0;
        }
        return idealUnaccountedWeight - unaccountedWeight;
    }

    /**
     * 标准体重
     * 公式：
     * 女：[身高(cm) * 1.37 - 110]*0.45
     * 其他：[身高(cm) - 80]*0.7
     */
    public static double getStandardWeight(QNUser user) {
        double stdWeight;
        // equals is called on user.v(), so it must be non-null; anything but "female" takes the
        // second formula.
        boolean isFemale = user.v().equals("female");
        if (isFemale) {
            // Float literals make this float arithmetic before widening to double; 160 cm gives
            // (219.2 - 110) × 0.45 ≈ 49.14.
            stdWeight = (user.getHeight() * 1.37F - 110.0F) * 0.45F;
        } else {
            // 175 cm gives (175 - 80) × 0.7 ≈ 66.5.
            stdWeight = (user.getHeight() - 80F) * 0.7F;
        }
        return stdWeight;
    }

    /**
     * 修正体重
     * 公式：
     * 体重折算体脂量+体重
     */
    public static double getCorrectedWeight(QNUser user, BleScaleData bleScaleData) {
        // Lean mass can be negative, so the result can fall below the measured weight: total body
        // fat ≈ -9.16 + 1.45 ≈ -7.71 turns 80 kg into about 72.3.
        double adjustedBodyFat = getTotalBodyFat(user, bleScaleData);
        return bleScaleData.getWeight() + adjustedBodyFat;
    }

    /**
     * 体重控制量
     *
     * @param bleScaleData 测量数据
     */
    public static double getWeightControlDelta(QNUser user, BleScaleData bleScaleData) {
        double stdWeight = getStandardWeight(user);
        double weight = bleScaleData.getWeight();
        double bodyFat = bleScaleData.getBodyfat();
        double fatGrade = getBodyFatThreshold(user);
        // Two thirds of the fat excess: 80 kg at body fat 25 against threshold 15 gives -8 × 2 / 3
        // ≈ -5.33.
        if (weight > stdWeight && bodyFat > fatGrade + 1) {
            return -((bodyFat - fatGrade) / 100) * weight * 2 / 3;
        } else if (weight < stdWeight - 1 && bodyFat < fatGrade) {
            // The whole gap to standard, e.g. 66.5 - 60 = 6.5.
            return stdWeight - weight;
        }
        return 0;
    }

    /**
     * 骨量等级
     */
    public static int getBoneLevel(QNUser user, BleScaleData bleScaleData) {
        int level = -1;
        final String male = "male";
        String sex = user.v();
        // Bone is compared in kilograms. Every branch assigns a level: 2 means below the
        // range, 1 means within it (inclusive), 0 means above it.
        double bone = bleScaleData.getBone();
        double weight = bleScaleData.getWeight();
        // equals is called on the string from user.v(), so it must be non-null; only "male" picks
        // the male bands, every other value the female ones.
        boolean isMale = sex.equals(male);
        if (isMale) {
            // Male weight bands: ≤60, under 75, and 75 or more. Example: 70 kg with bone 2.8
            // gives level 1.
            if (weight <= 60) {
                if (bone < 2.3F) {
                    level = 2;
                } else if (bone >= 2.3F && bone <= 2.7F) {
                    level = 1;
                } else {
                    level = 0;
                }
            } else if (weight < 75) {
                if (bone < 2.7F) {
                    level = 2;
                } else if (bone >= 2.7F && bone <= 3.1F) {
                    level = 1;
                } else {
                    level = 0;
                }
            } else {
                if (bone < 3) {
                    level = 2;
                } else if (bone >= 3 && bone <= 3.4F) {
                    level = 1;
                } else {
                    level = 0;
                }
            }
        } else {
            // Female bands: 45 kg or less, under 60, and 60 or more, so exactly 60 falls in the
            // last. Example: 50 kg with bone 2.5 is above 2.4 and gives level 0.
            if (weight <= 45) {
                if (bone < 1.6F) {
                    level = 2;
                } else if (bone >= 1.6F && bone <= 2) {
                    level = 1;
                } else {
                    level = 0;
                }
            } else if (weight < 60) {
                if (bone < 2) {
                    level = 2;
                } else if (bone >= 2 && bone <= 2.4F) {
                    level = 1;
                } else {
                    level = 0;
                }
            } else {
                if (bone < 2.3F) {
                    level = 2;
                } else if (bone >= 2.3F && bone <= 2.7F) {
                    level = 1;
                } else {
                    level = 0;
                }
            }
        }
        return level;
    }

    /**
     * 肌肉控制量
     *
     * @param user         用户信息
     * @param bleScaleData 测量数据
     */
    public static double getMuscleControlDelta(QNUser user, BleScaleData bleScaleData) {
        double stdWeight = getStandardWeight(user);
        double weight = bleScaleData.getWeight();
        double bodyFat = bleScaleData.getBodyfat();
        double fatGrade = getBodyFatThreshold(user);
        if (weight > stdWeight && bodyFat > fatGrade + 1) {
            // A positive third of the fat excess, 8 / 3 ≈ 2.67 in the 80 kg example, which added
            // to the fat delta of -8 gives the weight delta of about -5.33.
            return ((bodyFat - fatGrade) / 100) * weight * 1 / 3;
        } else if (weight < stdWeight - 1 && bodyFat < fatGrade) {
            // Two thirds of the gap, (66.5 - 60) × 2 / 3 ≈ 4.33; with the fat delta's 2.17 it sums
            // to the 6.5 weight delta.
            return (stdWeight - weight) * 2 / 3;
        }
        return 0;
    }

    /**
     * 蛋白质量
     * 公式：
     * 女：理想体重 * 0.1526
     * 其他：理想体重 * 0.16785
     *
     * @param user         用户信息
     * @param bleScaleData 测量数据
     * @return 蛋白质含量
     */
    public static double getProteinMass(QNUser user, BleScaleData bleScaleData) {
        double standard;
        String sex = user.v();
        // Null or any string but "female" selects 0.16785; an ideal weight of 67.375 gives about
        // 11.31 kg.
        standard = (sex != null && "female".equals(sex)) ? 0.15260 : 0.16785;
        double idealWeight = getIdealWeight(user, bleScaleData);
        return idealWeight * standard;
    }

    /**
     * 水分量
     *
     * @param user         用户信息
     * @param bleScaleData 测量数据
     * @return 水分含量
     */
    public static double getWaterMass(QNUser user, BleScaleData bleScaleData) {
        double standard;
        String sex = user.v();
        //女：  0.56705  男：  0.62406
        standard = (sex != null && "female".equals(sex)) ? 0.56705 : 0.62406;
        double idealWeight = getIdealWeight(user, bleScaleData);
        // With the non-female 0.62406, an ideal weight of 67.375 gives about 42.05 kg.
        return idealWeight * standard;
    }

    /**
     * 百分比换算为质量：百分比 * 体重 / 100
     */
    public static double getPercentage(double via, double weight) {
        // Treats via as a percentage of weight: 10 and 80 give 8. Items 113 to 117 all use this.
        return via * weight / 100;
    }

    /**
     * 最佳视觉体重
     *
     * @return 最佳视觉体重
     */
    public static double getBestVisualWeight(QNUser qnUser) {
        double standard;
        // equals is called on user.v(), so it must be non-null; only "male" gets 0.9.
        boolean isMale = qnUser.v().equals("male");
        // 175 cm gives 75 × 0.9 = 67.5 for "male" and 75 × 0.8 = 60 otherwise.
        standard = (float) (qnUser.getHeight() - 100) * (isMale ? 0.9F : 0.8F);
        return standard;
    }

    /**
     * 骨量
     * 公式：
     * 女：理想体重*0.05235
     * 男：理想体重*0.05782
     *
     * @return 骨头的重量
     */
    public static double getBoneMass(QNUser user, BleScaleData bleScaleData) {
        double idealWeight = getIdealWeight(user, bleScaleData);
        double standard;
        String sex = user.v();
        // The non-female 0.05782 on 67.375 gives about 3.90 kg, the bone share of the ideal total
        // in getUnaccountedMass.
        standard = (sex != null && "female".equals(sex)) ? 0.05235 : 0.05782;
        return idealWeight * standard;
    }

    /**
     * 瘦体重（LBM）的公式。
     * <p>
     * 参数说明：
     * user - 用户信息，包含性别信息
     * bleScaleData - 体脂秤测量的原始数据
     * <p>
     * 返回值：
     * 返回计算得到的瘦体重
     * <p>
     * 计算逻辑：
     * 1. 根据用户性别（女性0.23，其他0.15）确定特殊系数
     * 2. 获取未连接组织质量（水分、蛋白质、矿物质的总质量）
     * 3. 计算脂肪质量 = 体重 × 体脂率 / 100
     * 4. 最终公式：((未连接组织质量 × 系数 + 体重 × 系数) - 脂肪质量) ÷ (1 - 系数)
     */
    public static double getLeanMass(QNUser user, BleScaleData bleScaleData) {
        // 根据性别确定特殊系数（女性0.23，其他0.15）
        double leanMassCoefficient = (user.v() != null && "female".equals(user.v())) ? 0.23 : 0.15;

        // 获取未连接组织质量（水分、蛋白质、矿物质的总质量）
        double nonExercisedMass = getUnaccountedMass(user, bleScaleData);

        // 计算脂肪质量 = 体重 × 体脂率 / 100
        double fatContentMass = bleScaleData.getWeight() * bleScaleData.getBodyfat() / 100.0;

        // 最终瘦体重计算公式
        // ((未连接组织质量 × 系数 + 体重 × 系数) - 脂肪质量) ÷ (1 - 系数)
        return ((nonExercisedMass == 0 ? bleScaleData.getWeight() * leanMassCoefficient : nonExercisedMass * leanMassCoefficient + bleScaleData.getWeight() * leanMassCoefficient) - fatContentMass) / (1 - leanMassCoefficient);

    }

    /**
     * 脂肪肝风险等级（Fatty Liver Risk Level）的计算逻辑。
     * <p>
     * 方法功能：
     * 根据内脏脂肪值（visfat）判断脂肪肝风险等级。
     * <p>
     * 返回值说明：
     * - 0：无风险
     * - 1：低风险
     * - 2：中等风险
     * - 3：高风险
     * - 4：极高风险
     */
    public static int getFatLiverLevel(int value) {
        // value is an int, so the bands are 0–7 → 0, 8–9 → 1, 10–12 → 2, 13–14 → 3 and 15 up → 4;
        // 12 gives 2. Negative input matches no band and reaches the final 0.
        if (value >= 0 && value < 8) {
            return 0;
        } else if (value >= 8 && value < 10) {
            return 1;
        } else if (value >= 10 && value < 13) {
            return 2;
        } else if (value >= 13 && value < 15) {
            return 3;
        } else if (value >= 15) {
            return 4;
        }
        return 0;
    }

    /**
     * 阻抗指数（Resistance Index）
     *
     * @param flag         测量频率（0=50k，1=500k）
     * @param resistance50 50kHz阻抗值
     * @param resistance   500kHz阻抗值
     * @return 阻抗指数（根据频率调整权重）
     */
    public static int getResistanceIndex(int flag, int resistance50, int resistance) {
        // 500kHz阻抗为0时使用50kHz阻抗
        resistance = (resistance == 0) ? resistance50 : resistance;
        int index = 0;
        // Integer division truncates: 500 and 450 give 166 + 450 = 616 for flag 0, and 250 + 225 =
        // 475 for any other flag. With the second reading 0, flag 1 gives 250 + 250 = 500.
        if (flag == 0) {
            index = (resistance50 / 3) + (resistance / 1);
        } else {
            index = (resistance50 / 2) + (resistance / 2);
        }
        return index;
    }

    /**
     * 获取体脂秤项目数据
     */
    public static QNScaleItemData getScaleItem(QNUser user, BleScaleData bleScaleData, int item) {
        // Non-detailed mode, so items 22 and 27 to 30 give the clamped obesity and control deltas
        // rather than the detailed figures.
        return getScaleItemDetailed(user, bleScaleData, item, false);
    }

    public static QNScaleItemData getScaleItemDetailed(QNUser user, BleScaleData bleScaleData, int item, boolean detailed){
        QNScaleItemData qnScaleItemData = new QNScaleItemData();
        // Called before the switch, so an unmatched code returns an object on which only t(item)
        // and the final body-fat check ran.
        qnScaleItemData.t(item);
        // Each case passes a label to s, 0 or 1 to v, and a number to u; cases passing 1 (25, 32,
        // 33, 34) supply integer levels or indexes, the rest masses, percentages or weights.
        switch (item) {
            case 21: {
                // 脂肪量 = 体重 * 体脂率 / 100
                qnScaleItemData.s("fat mass");
                qnScaleItemData.v(0);
                qnScaleItemData.u(bleScaleData.getWeight() * bleScaleData.getBodyfat() / 100.0);
            }
            break;
            case 23: {
                // 水分 = 体重 * 水分率 / 100
                qnScaleItemData.s("water content");
                qnScaleItemData.v(0);
                qnScaleItemData.u(bleScaleData.getWeight() * bleScaleData.getWater() / 100.0);
            }
            break;
            case 24: {
                //蛋白质 = 体重 * 蛋白质率 / 100
                qnScaleItemData.s("protein mass");
                qnScaleItemData.v(0);
                qnScaleItemData.u(bleScaleData.getWeight() * bleScaleData.getProtein() / 100.0);
            }
            break;
            case 25: {
                //骨量 ，输出等级
                qnScaleItemData.s("mineral salt");
                qnScaleItemData.v(1);
                qnScaleItemData.u(getBoneLevel(user, bleScaleData));
            }
            break;
            case 22: {
                qnScaleItemData.s("obesity degree");
                qnScaleItemData.v(0);
                if(detailed){
                    // Detailed mode gives weight as an unclamped percentage of ideal weight: 80 /
                    // 67.375 × 100 ≈ 118.7.
                    qnScaleItemData.u(bleScaleData.getWeight() / getIdealWeight(user, bleScaleData) * 100);
                }else {
                    //肥胖率 = （体重 - 标准体重）* 100% / 标准体重，限制在 0 到 100 之间
                    double fatPercent = (bleScaleData.getWeight() - getStandardWeight(user)) * 100 / getStandardWeight(user);
                    // 80 kg against standard 66.5 gives 13.5 × 100 / 66.5 ≈ 20.3; weights under
                    // standard clamp to 0 and more than double the standard clamp to 100.
                    if (fatPercent > 100) {
                        fatPercent = 100;
                    }
                    if (fatPercent < 0) {
                        fatPercent = 0;
                    }
                    qnScaleItemData.u(fatPercent);
                }
            }
            break;
            case 26: {
                // 最佳体重 = 最佳视觉体重
                qnScaleItemData.s("best visual weight");
                qnScaleItemData.v(0);
                qnScaleItemData.u(getBestVisualWeight(user));
            }
            break;
            case 27: {
                // 标准体重
                qnScaleItemData.s("stand weight");
                qnScaleItemData.v(0);
                // Detailed mode swaps in getCorrectedWeight; items 28, 29 and 30 likewise swap
                // their control deltas for total body fat, lean mass and unaccounted mass.
                qnScaleItemData.u(detailed ? getCorrectedWeight(user, bleScaleData) : getStandardWeight(user));
            }
            break;
            case 28: {
                // 体重控制
                qnScaleItemData.s("weight control");
                qnScaleItemData.v(0);
                qnScaleItemData.u(detailed ? getTotalBodyFat(user, bleScaleData) : getWeightControlDelta(user, bleScaleData));
            }
            break;
            case 29: {
                //脂肪控制
                qnScaleItemData.s("fat control");
                qnScaleItemData.v(0);
                qnScaleItemData.u(detailed ? getLeanMass(user, bleScaleData) : getFatControlDelta(user, bleScaleData));
            }
            break;
            case 30: {
                //肌肉控制
                qnScaleItemData.s("muscle control");
                qnScaleItemData.v(0);
                qnScaleItemData.u(detailed ? getUnaccountedMass(user, bleScaleData) : getMuscleControlDelta(user, bleScaleData));
            }
            break;
            case 31: {
                //肌肉比例 = 肌肉量/体重 * 100%
                qnScaleItemData.s("muscle mass rate");
                qnScaleItemData.v(0);
                // Muscle mass 30 at weight 80 gives 37.5.
                qnScaleItemData.u(bleScaleData.getMuscleMass() / bleScaleData.getWeight() * 100.0);
            }
            break;
            case 32: {
                // 根据内脏脂肪计算脂肪肝风险等级
                qnScaleItemData.s("fatty liver risk");
                qnScaleItemData.v(1);
                // A getVisfat reading of 12 becomes level 2.
                qnScaleItemData.u(getFatLiverLevel(bleScaleData.getVisfat()));
            }
            break;
            case 33: {
                qnScaleItemData.s("resistance 50khz");
                qnScaleItemData.v(1);
                // Items 33 and 34 share both readings and differ only in flag, 0 here and 1 in
                // item 34.
                qnScaleItemData.u(getResistanceIndex(0, bleScaleData.getResistance50(), bleScaleData.getResistance500()));
            }
            break;
            case 34: {
                qnScaleItemData.s("resistance 500khz");
                qnScaleItemData.v(1);
                qnScaleItemData.u(getResistanceIndex(1, bleScaleData.getResistance50(), bleScaleData.getResistance500()));
            }
            break;
            case 111: {
                qnScaleItemData.s("mineral salt rate");
                // Percentages subtract directly: protein 16, body fat 25 and water 50 leave 9.
                qnScaleItemData.v(0);
                // 矿物质 = 100 - 蛋白质 - 脂肪 - 水分
                qnScaleItemData.u(100.0 - bleScaleData.getProtein() - bleScaleData.getBodyfat() - bleScaleData.getWater());
            }
            break;
            case 112: {
                qnScaleItemData.s("skeletal muscle mass");
                // Unlike item 31, getMuscle is taken as a percentage of weight: 40 at 80 kg gives
                // 32.
                qnScaleItemData.v(0);
                // 骨骼肌 = 肌肉 * 体重 / 100
                qnScaleItemData.u(bleScaleData.getMuscle() * bleScaleData.getWeight() / 100.0);
            }
            break;
            case 113: {
                qnScaleItemData.s("right upper limb fat mass");
                qnScaleItemData.v(0);
                //右上肢脂肪 = 体重 * 右上肢脂肪率 / 100
                double fatRhLimbPercentage = bleScaleData.getFatRH();
                qnScaleItemData.u(getPercentage(fatRhLimbPercentage, bleScaleData.getWeight()));
            }
            break;
            case 114: {
                qnScaleItemData.s("left upper limb fat mass");
                qnScaleItemData.v(0);
                //左上肢脂肪 = 体重 * 左上肢脂肪/ 100
                double fatLhLimbPercentage = bleScaleData.getFatLH();
                qnScaleItemData.u(getPercentage(fatLhLimbPercentage, bleScaleData.getWeight()));
            }
            break;
            case 115: {
                qnScaleItemData.s("trunk fat mass");
                qnScaleItemData.v(0);
                //躯干脂肪 = 体重 * 躯干脂肪率 / 100
                double fatTLimbPercentage = bleScaleData.getFatT();
                qnScaleItemData.u(getPercentage(fatTLimbPercentage, bleScaleData.getWeight()));
            }
            break;
            case 116: {
                qnScaleItemData.s("right leg fat mass");
                qnScaleItemData.v(0);
                //右腿脂肪 = 体重 * 右腿脂肪率 / 100
                double fatRfPercentage = bleScaleData.getFatRF();
                qnScaleItemData.u(getPercentage(fatRfPercentage, bleScaleData.getWeight()));
            }
            break;
            case 117: {
                qnScaleItemData.v(0);
                qnScaleItemData.s("left leg fat mass");
                //左腿脂肪 = 体重 * 左腿脂肪率 / 100
                double fatLfPercentage = bleScaleData.getFatLF();
                qnScaleItemData.u(getPercentage(fatLfPercentage, bleScaleData.getWeight()));
            }
            break;
        }

        // Runs after every case, so a zero body-fat reading passes 0 to u for any item, including
        // bone level, resistance indexes and unmatched codes.
        if (bleScaleData.getBodyfat() == 0) {
            qnScaleItemData.u(0);
        }

        return qnScaleItemData;
    }
}
