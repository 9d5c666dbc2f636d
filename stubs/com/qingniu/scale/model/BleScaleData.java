package com.qingniu.scale.model;

/**
 * Stand-in for the scale SDK's measured data (not served): weight in kg, rates in percent, bone in
 * kg, visceral fat as a grade, basal metabolism in kcal, body age in years and the score, as a
 * decoder fills them in. No frame layout here carries the limb fat rates or the two impedances,
 * so they read 0.
 */
public class BleScaleData implements java.io.Serializable {
    private double weight, bodyfat, water, protein, bone, muscle, muscleMass;
    private double fatRH, fatLH, fatT, fatRF, fatLF;
    private int visfat, resistance50, resistance500, bmr, bodyAge, score;

    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public double getBodyfat() { return bodyfat; }
    public void setBodyfat(double bodyfat) { this.bodyfat = bodyfat; }
    public double getWater() { return water; }
    public void setWater(double water) { this.water = water; }
    public double getProtein() { return protein; }
    public void setProtein(double protein) { this.protein = protein; }
    public double getBone() { return bone; }
    public void setBone(double bone) { this.bone = bone; }
    public double getMuscle() { return muscle; }
    public void setMuscle(double muscle) { this.muscle = muscle; }
    public double getMuscleMass() { return muscleMass; }
    public void setMuscleMass(double muscleMass) { this.muscleMass = muscleMass; }
    public int getVisfat() { return visfat; }
    public void setVisfat(int visfat) { this.visfat = visfat; }
    public double getFatRH() { return fatRH; }
    public double getFatLH() { return fatLH; }
    public double getFatT() { return fatT; }
    public double getFatRF() { return fatRF; }
    public double getFatLF() { return fatLF; }
    public int getResistance50() { return resistance50; }
    public int getResistance500() { return resistance500; }
    public int getBmr() { return bmr; }
    public void setBmr(int bmr) { this.bmr = bmr; }
    public int getBodyAge() { return bodyAge; }
    public void setBodyAge(int bodyAge) { this.bodyAge = bodyAge; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
}
