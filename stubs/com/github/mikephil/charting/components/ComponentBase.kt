// Stand-in for MPAndroidChart's chart components (not served here), written from this app's callers: the
// legend and the description, which the callers only switch off. The stand-in chart draws neither.
package com.github.mikephil.charting.components

open class ComponentBase {
    /** The stand-in chart draws neither component, so there is nothing to switch. */
    fun setEnabled(enabled: Boolean) {}
}

class Legend : ComponentBase()

class Description : ComponentBase()
