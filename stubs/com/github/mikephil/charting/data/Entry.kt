// Stand-in for MPAndroidChart's Entry (not served here): one point of a series, which app/chart/data's
// data-set interfaces hand out. No member of it is read, so none is declared.
package com.github.mikephil.charting.data

open class Entry
