package com.privabex.vip.view

import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.binding.FamilyMemberItemBinding
import app.binding.RulerDialogBinding
import com.privabex.vip.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulerAndSwipeMenuTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    private fun View.layoutAt(width: Int) {
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }

    private fun View.drag(fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX).forEach { (action, x) ->
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10f, 0))
        }
    }

    @Test
    fun rulerDialogReportsTheValueDraggedUnderTheIndicator() {
        val binding = RulerDialogBinding.inflate(LayoutInflater.from(context))
        binding.root.layoutAt(1080)
        val reported = mutableListOf<Float>()
        // As RulerPickerDialog joins them: the listener first, then the height range.
        binding.rulerView.setOnValueChangedListener { reported += it }
        binding.rulerView.setValue(90f, 220f, 170f, 0.1f, 10)
        assertEquals(listOf(170f), reported)

        // Five gradations (10dp apart) to the left bring 170.5 under the indicator.
        val gap = 10 * context.resources.displayMetrics.density
        binding.rulerView.drag(500f, 500f - 5 * gap)
        assertEquals("170.5", reported.last().toString())
        assertEquals(170.5f, binding.rulerView.currentValue)

        // Dragging far to the right stops at the minimum.
        binding.rulerView.drag(0f, 1000 * gap)
        assertEquals(90f, binding.rulerView.currentValue)
    }

    @Test
    fun familyRowSwipesOpenItsUnbindMenuUnlessSwipingIsOff() {
        val row = FamilyMemberItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_rv_family, null))
        row.root.layoutAt(1080)
        row.root.drag(1000f, 100f)
        assertTrue(row.unbindText.width > 0)
        assertEquals(row.unbindText.width, row.root.scrollX)

        row.contentLayout.setSwipeEnable(false)
        assertEquals(0, row.root.scrollX)
        row.root.drag(1000f, 100f)
        assertEquals(0, row.root.scrollX)
    }
}
