package advertising;

/**
 * A value with its unit.
 */
public final class UnitInfo {
    public final String value;
    public final String unit;
    public final String extra;

    public UnitInfo(String value, String unit, String extra) {
        this.value = value;
        this.unit = unit;
        this.extra = extra;
    }
}
