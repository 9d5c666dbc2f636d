// Stand-in for MPAndroidChart's PieDataSet (not served here), written from this app's callers: the
// slices, their colours (used in turn) and whether their values are drawn.
package com.github.mikephil.charting.data

class PieDataSet(val entries: List<PieEntry>, label: String) {
    var colors: List<Int> = listOf(0xFF888888.toInt())
        private set
    var isDrawValuesEnabled = true
        private set

    fun setColors(colors: List<Int>) {
        this.colors = colors.toList()
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    /** Entries carry no icons in this stand-in, so there is nothing to draw either way. */
    fun setDrawIcons(enabled: Boolean) {}
}
