/*
 * The view's state is position, measured in gradations from minValue. currentValue is always
 * derived from it through valueAt at the nearest whole gradation. Touch moves position by the
 * dragged pixels divided by gradationGap, and it snaps to a whole gradation on release. setValue
 * sets the range and position together and reports the value. onDraw draws only the gradations
 * that fit across the width around the centre indicator, then the indicator on top.
 */
package com.privabex.vip.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.withStyledAttributes
import com.privabex.vip.R
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * A horizontal ruler: gradations from minValue to maxValue, one gradationUnit apart, a long one with its
 * number every numberPerCount. Dragging moves the ruler under the centre indicator; the value there
 * snaps to a gradation and each change is reported to the listener.
 */
class RulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var minValue = 0f
    private var maxValue = 100f
    private var gradationUnit = 1f
    private var numberPerCount = 10
    /**
     * This is the dp-to-pixel scale, so the defaults below are dp values stored in pixels.
     */
    private val density = resources.displayMetrics.density
    /**
     * This is the pixel distance between neighbouring gradations. It also converts dragged pixels
     * into gradations.
     */
    private var gradationGap = 10 * density
    private var gradationNumberGap = 6 * density
    private var longGradationLen = 32 * density
    private var shortGradationLen = 16 * density
    private var indicatorLineLen = 40 * density
    private val gradationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x88, 0xE5) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var longLineWidth = 2 * density
    private var shortLineWidth = density

    /** Where the indicator stands, in gradations from minValue; fractional while the ruler is dragged. */
    private var position = 0f
    /**
     * This is the previous touch x. Every event updates it, so each move adds only the distance
     * since the last event.
     */
    private var lastX = 0f
    private var listener: ((Float) -> Unit)? = null

    /**
     * This is always the value of a whole gradation, even while position is fractional during a
     * drag.
     */
    var currentValue = 0f
        private set

    init {
        var current = 0f
        context.withStyledAttributes(attrs, R.styleable.RulerView, defStyleAttr) {
            minValue = getFloat(R.styleable.RulerView_minValue, minValue)
            maxValue = getFloat(R.styleable.RulerView_maxValue, maxValue)
            // Without an XML value, the ruler starts at minValue.
            current = getFloat(R.styleable.RulerView_currentValue, minValue)
            gradationUnit = getFloat(R.styleable.RulerView_gradationUnit, gradationUnit)
            numberPerCount = getInt(R.styleable.RulerView_numberPerCount, numberPerCount)
            gradationGap = getDimension(R.styleable.RulerView_gradationGap, gradationGap)
            gradationNumberGap = getInt(R.styleable.RulerView_gradationNumberGap, gradationNumberGap.toInt()).toFloat()
            gradationPaint.color = getColor(R.styleable.RulerView_gradationColor, gradationPaint.color)
            longGradationLen = getDimension(R.styleable.RulerView_longGradationLen, longGradationLen)
            shortGradationLen = getDimension(R.styleable.RulerView_shortGradationLen, shortGradationLen)
            longLineWidth = getDimension(R.styleable.RulerView_longLineWidth, longLineWidth)
            shortLineWidth = getDimension(R.styleable.RulerView_shortLineWidth, shortLineWidth)
            indicatorPaint.color = getColor(R.styleable.RulerView_indicatorLineColor, indicatorPaint.color)
            indicatorLineLen = getDimension(R.styleable.RulerView_indicatorLineLen, indicatorLineLen)
            indicatorPaint.strokeWidth = getDimension(R.styleable.RulerView_indicatorLineWidth, 3 * density)
            textPaint.color = getColor(R.styleable.RulerView_textColor, Color.DKGRAY)
            textPaint.textSize = getDimension(
                R.styleable.RulerView_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
            )
        }
        // This snaps the XML value onto a gradation. No listener can be set yet, so nothing is
        // reported here.
        setValue(minValue, maxValue, current, gradationUnit, numberPerCount)
    }

    /** The range, the value shown (reported to the listener), the step between gradations and how many make a long one. */
    fun setValue(min: Float, max: Float, current: Float, unit: Float, numberPerCount: Int) {
        minValue = min
        maxValue = max
        gradationUnit = unit
        this.numberPerCount = numberPerCount
        // For example, with min 90, max 200, unit 0.1 and current 162.93: (72.93 / 0.1) = 729.3
        // rounds to 729. Values outside min..max are clamped first.
        position = ((current.coerceIn(min, max) - min) / unit).roundToInt().toFloat()
        // With the example above, 90 + 729 × 0.1 gives 162.9.
        currentValue = valueAt(position.roundToInt()).toFloat()
        // The value is reported even when it equals the previous one.
        listener?.invoke(currentValue)
        invalidate()
    }

    fun setOnValueChangedListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    /**
     * For example, (200 − 90) / 0.1 = 1100, so valid indexes run from 0 to 1100. Rounding absorbs
     * float error such as 1099.9999.
     */
    private val lastIndex get() = ((maxValue - minValue) / gradationUnit).roundToInt()

    /** Worked in decimals, so that 90 + 729 × 0.1 gives 162.9 and not 162.90001. */
    private fun valueAt(index: Int) =
        BigDecimal(minValue.toString()).add(BigDecimal(gradationUnit.toString()).multiply(BigDecimal(index)))

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // This keeps a scrolling parent from taking the drag.
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> {
                // The ruler follows the finger: moving it left brings greater values under the indicator.
                position = (position + (lastX - event.x) / gradationGap).coerceIn(0f, lastIndex.toFloat())
                val value = valueAt(position.roundToInt()).toFloat()
                // The listener hears only changes of the snapped value, not every pixel of
                // movement.
                if (value != currentValue) {
                    currentValue = value
                    listener?.invoke(value)
                }
            }
            // The snap on release lands on the same index currentValue already came from, so
            // nothing new is reported.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> position = position.roundToInt().toFloat()
        }
        // This is set for every action, DOWN included, so the first MOVE measures from the
        // touch-down point.
        lastX = event.x
        invalidate()
        // All events are consumed, so the view receives the MOVE and UP events of any gesture that
        // starts on it.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2f
        // Half the width divided by the gap gives the gradations visible on each side. For
        // example, width 400 and gap 10 show 20 each side, so position 35.4 draws indexes 15 to
        // 56.
        val first = floor(position - centerX / gradationGap).toInt().coerceAtLeast(0)
        val last = ceil(position + centerX / gradationGap).toInt().coerceAtMost(lastIndex)
        for (i in first..last) {
            // The gradation at position lands exactly at centerX, and the others are offset by
            // whole gaps.
            val x = centerX + (i - position) * gradationGap
            // Long gradations fall on indexes 0, numberPerCount, 2 × numberPerCount and so on,
            // counted from minValue, not from round values.
            val long = i % numberPerCount == 0
            gradationPaint.strokeWidth = if (long) longLineWidth else shortLineWidth
            canvas.drawLine(x, 0f, x, if (long) longGradationLen else shortGradationLen, gradationPaint)
            if (long) {
                // ascent is negative, so subtracting it lowers the baseline by the text's height
                // and puts the number below the long line and the gap.
                val y = longGradationLen + gradationNumberGap - textPaint.ascent()
                // stripTrailingZeros with toPlainString prints 91.0 as "91" and 100.0 as "100",
                // never in exponent form.
                canvas.drawText(valueAt(i).stripTrailingZeros().toPlainString(), x, y, textPaint)
            }
        }
        // The indicator is drawn last, so it lies over any gradation under the centre.
        canvas.drawLine(centerX, 0f, centerX, indicatorLineLen, indicatorPaint)
    }
}
