// Stand-in for the MPAndroidChart types (not served here) that app/chart/data's data-set interfaces name,
// under the names those interfaces give them: a series' legend form, its axis side and its line/fill mode.
// Nothing in the app implements or draws those interfaces, so no value of these types is named or made.
package com.github.mikephil.charting.components

class LegendData {
    enum class LegendForm
}

class YAxisSet {
    enum class AxisDependency
}

class XAxisBase {
    enum class LabelPosition
}
