// Stand-in for MPAndroidChart's formatters (not served here) that app/chart/data's data-set interfaces name:
// the fill formatter (under the interfaces' name ChartFormatter) and the value formatter. No member of
// either is called, so none is declared.
package com.github.mikephil.charting.formatter

interface ChartFormatter

abstract class ValueFormatter
