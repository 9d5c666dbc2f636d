package advertising;

/**
 * A value with its unit, as a result hands it on (nothing in the app reads its parts, as with ScanParams).
 */
public final class UnitInfo {
    public UnitInfo(String value, String unit, String extra) {
    }
}
