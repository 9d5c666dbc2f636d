// Stand-in for MPAndroidChart's PieEntry (not served here), written from this app's callers: one slice's value.
package com.github.mikephil.charting.data

class PieEntry @JvmOverloads constructor(val value: Float, val label: String? = null)
