package app.scan.model;

import app.scan.util.ScanResultUtils;

import com.qingniu.qnble.scanner.ScanResult;

/** The internal model a scanned scale advertises: the model code of its manufacturer data. */
public abstract class ModelUtils {
    public static String getDefaultModel(ScanResult result) {
        return ScanResultUtils.getModelCode(result);
    }
}
