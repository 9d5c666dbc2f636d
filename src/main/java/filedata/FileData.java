package filedata;

/**
 * The scale SDK's licence config, as read from its config file: the app id and packages it is
 * licensed to (comma-separated), its version, whether it is checked online (check mode 0), the fmf
 * info, whether other scales may be connected (1) and the internal models that may
 * (comma-separated).
 */
public class FileData {
    private String appId;
    private String packageNames;
    private int version;
    private int checkMode;
    private String fmfInfo;
    private int canConnectOther;
    private String models;

    public FileData(String appId, String packageNames, int version, int checkMode, String fmfInfo, int canConnectOther, String models) {
        this.appId = appId;
        this.packageNames = packageNames;
        this.version = version;
        this.checkMode = checkMode;
        this.fmfInfo = fmfInfo;
        this.canConnectOther = canConnectOther;
        this.models = models;
    }

    public String getAppId() { return appId; }

    public String getPackageNames() { return packageNames; }

    public int getVersion() { return version; }

    public int getCheckMode() { return checkMode; }

    public String getFmfInfo() { return fmfInfo; }

    public int getCanConnectOther() { return canConnectOther; }

    public String getModels() { return models; }

    @Override
    public String toString() {
        return "FileData{" + appId + ", " + packageNames + ", v" + version + "}";
    }
}
