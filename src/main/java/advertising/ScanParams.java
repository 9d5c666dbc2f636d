/*
 * Constructed from a MAC address, timeout and mode; declares no fields.
 */
package advertising;

/**
 * ScanParams
 * 扫描配置
 */
public class ScanParams {
    public ScanParams(String mac, int timeout, int mode) {
    }
}
