/*
 * Receives scan results and failure codes; AndroidBleScanner delivers results through the
 * main-thread handler.
 */
package scanner;

import com.qingniu.qnble.scanner.ScanResult;

public interface ScanCallbackListener {

    void onScanResult(ScanResult result);

    void onScanFailed(int errorCode);

}
