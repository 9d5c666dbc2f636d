package app.scan.util;

import filedata.FileData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The scale SDK's settings from its licence config file: the app id it is licensed to, the
 * config's version, the fmf info, whether scales outside the model list may be connected, and the
 * internal models that may. Empty until a config file has been read.
 */
public abstract class SdkConfig {
    public static String appId = "";
    public static int version;
    public static String fmfInfo;
    public static int canConnectOther;
    private static final Set<String> models = new HashSet<>();

    public static boolean containsModel(String model) {
        return models.contains(model);
    }

    public static void applyFileData(FileData data) {
        appId = data.getAppId();
        version = data.getVersion();
        fmfInfo = data.getFmfInfo();
        canConnectOther = data.getCanConnectOther();
        models.clear();
        if (data.getModels() != null) {
            models.addAll(Arrays.asList(data.getModels().split(",")));
        }
    }
}
