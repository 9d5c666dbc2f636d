package com.qn.device.out;

/**
 * Stand-in for the scale SDK's body-composition item (not served): item code t, name s (read as
 * j()), value u (read as r() and getValue()) and value kind v (0 an amount, 1 a level).
 */
public class QNScaleItemData {
    private int type;
    private String name;
    private double value;
    private int kind;

    public void t(int type) { this.type = type; }

    public void s(String name) { this.name = name; }

    public void u(double value) { this.value = value; }

    public void v(int kind) { this.kind = kind; }

    public String j() { return name; }

    public double r() { return value; }

    public double getValue() { return value; }
}
