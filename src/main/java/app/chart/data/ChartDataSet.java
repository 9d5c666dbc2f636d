/*
 * Read-side contract for one chart series: its entries and label, per-index colours, line, circle
 * and legend-form sizes, value text styling and formatter, dashes, highlight and the Y axis it
 * belongs to.
 */
package app.chart.data;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.components.LegendData;
import com.github.mikephil.charting.components.YAxisSet;

import java.util.List;

import com.github.mikephil.charting.formatter.ChartFormatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

public interface ChartDataSet {

    float getFormLineWidth();

    /**
     * The only mutator here, so the fill formatter is the one setting callers can swap through
     * this interface.
     */
    void setFillFormatter(ChartFormatter formatter);

    int getValueTextColor();

    ChartFormatter getFillFormatter();

    boolean isVisible();

    float getCircleSize();

    boolean isDrawCirclesEnabled();

    float getFormSize();

    YAxisSet.AxisDependency getAxisDependency();

    List getEntries();

    int getColor(int index);

    int getCircleColor(int index);

    LegendData.LegendForm getMode();

    Entry getEntryForIndex(int index);

    boolean isHighlightEnabled();

    float getLineWidth();

    ValueFormatter getValueFormatter();

    float getValueTextSize();

    DashPathEffect getDashPathEffect();

    float getLineDashPhase();

    float getHighlightLineWidth();

    boolean isDrawValuesEnabled();

    Typeface getValueTypeface();

    boolean isDrawFilledEnabled();

    String getLabel();
}
