package app.model.table;

import java.util.Arrays;
import java.util.List;

/** The scale names the SDK knows by name (those ScanResultUtils names). */
public abstract class ModelTable {
    public static final List<String> deviceNames = Arrays.asList("QN-HS", "Health Scale");
}
