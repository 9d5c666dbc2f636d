/*
 * Takes a string, a ScaleMeasuredBean and a flag, and returns a ScaleMeasuredBean.
 */
package scale.holder;

import com.qingniu.scale.model.ScaleMeasuredBean;

public interface ScaleDataProcessor {
    ScaleMeasuredBean process(String param1, ScaleMeasuredBean measuredBean, boolean param3);
}
