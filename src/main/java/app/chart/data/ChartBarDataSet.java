/*
 * Adds line, circle-hole, fill, dash, stepped and cubic-curve settings to the base data-set
 * contract; line and fill mode reuse the axis label position type.
 */
package app.chart.data;

import com.github.mikephil.charting.components.XAxisBase;

public interface ChartBarDataSet extends ChartDataSet{

    float getFormSizeRatio();

    boolean isDrawFilledEnabledCubic();

    float getCircleHoleRadius();

    float getValueTextOffset();

    XAxisBase.LabelPosition getLineMode();

    float getLineDashLength();

    boolean isDrawCircleHole();

    int getCircleHoleColor();

    boolean isDrawSteppedEnabled();

    float getFillAlpha();

    XAxisBase.LabelPosition getFillMode();

    float getCubicIntensity();
}
