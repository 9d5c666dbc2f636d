package app.types;

/** Stand-in for the device-manager SDK's (not served) weight unit; which code is which unit is not in the repo. */
public final class WeightUnit {
    public final int code;

    private WeightUnit(int code) {
        this.code = code;
    }

    public static WeightUnit valueOf(int code) {
        return new WeightUnit(code);
    }
}
