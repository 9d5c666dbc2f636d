/*
 * Callbacks that TapeDataParser uses to deliver a decoded result or to report a failed
 * measurement.
 */
package tape.protocol;

import com.qingniu.tape.model.TapeMeasureResult;

public interface TapeMeasureListener {

    void onMeasured(TapeMeasureResult entity);

    void onError();
}
