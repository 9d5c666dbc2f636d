package advertising;

/**
 * ScanParams
 * 扫描配置
 */
public class ScanParams {
    public final String mac;
    public final int timeout;
    public final int mode;

    public ScanParams(String mac, int timeout, int mode) {
        this.mac = mac;
        this.timeout = timeout;
        this.mode = mode;
    }
}
