package scanner;

import java.util.List;

/**
 * Process-wide holder of scan filters; filters stays null until assigned, and AndroidBleScanner
 * then scans without filtering.
 */
public class ScanFilterConfig {

    public List filters;

    /**
     * A holder class is used to lazily initialize the shared instance.
     */
    public static abstract class Holder {
        public static ScanFilterConfig instance = new ScanFilterConfig();

        public static ScanFilterConfig getInstance() {
            return instance;
        }
    }

    public ScanFilterConfig() {
    }

    public static ScanFilterConfig getConfig() {
        return Holder.getInstance();
    }

    /**
     * May return null.
     */
    public List getFilters() {
        return filters;
    }

}
