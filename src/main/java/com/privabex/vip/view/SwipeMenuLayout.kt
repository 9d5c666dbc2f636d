package com.privabex.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.core.content.withStyledAttributes
import com.privabex.vip.R
import kotlin.math.abs

/**
 * A list row whose first child is its content and whose other children form a menu beside it, hidden
 * until the row is swiped. With leftSwipe (the default) the menu lies on the right and a swipe to the
 * left opens it; otherwise it lies on the left. Let go past half the menu's width, the menu opens, else
 * it closes. With ios (the default), a tap on an open row's content closes the menu instead of reaching
 * the content. swipeEnable turns swiping off.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    private var swipeEnable = true
    private var leftSwipe = true
    private var ios = true
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val scroller = OverScroller(context)
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false
    private var menuWidth = 0

    init {
        context.withStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyleAttr) {
            swipeEnable = getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, swipeEnable)
            leftSwipe = getBoolean(R.styleable.SwipeMenuLayout_leftSwipe, leftSwipe)
            ios = getBoolean(R.styleable.SwipeMenuLayout_ios, ios)
        }
    }

    /** Turning swiping off also closes the menu. */
    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable) {
            scroller.forceFinished(true)
            scrollTo(0, 0)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = getChildAt(0) ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val height = resolveSize(content.measuredHeight, heightMeasureSpec)
        setMeasuredDimension(resolveSize(content.measuredWidth, widthMeasureSpec), height)
        menuWidth = 0
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            menu.measure(
                getChildMeasureSpec(widthMeasureSpec, 0, menu.layoutParams.width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            menuWidth += menu.measuredWidth
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = if (leftSwipe) measuredWidth else -menuWidth
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val left = if (i == 0) 0 else x
            child.layout(left, 0, left + child.measuredWidth, child.measuredHeight)
            if (i > 0) x += child.measuredWidth
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                // A tap on the content of an open row is kept here, where it closes the menu.
                val content = getChildAt(0)
                if (ios && scrollX != 0 && content != null && ev.x + scrollX in content.left.toFloat()..content.right.toFloat()) return true
            }
            MotionEvent.ACTION_MOVE -> return startDrag(ev)
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (dragging || startDrag(ev)) {
                val open = if (leftSwipe) menuWidth else -menuWidth
                scrollTo((scrollX + (lastX - ev.x).toInt()).coerceIn(minOf(0, open), maxOf(0, open)), 0)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val target = if (dragging && abs(scrollX) > menuWidth / 2) (if (leftSwipe) menuWidth else -menuWidth) else 0
                scroller.startScroll(scrollX, 0, target - scrollX, 0)
                dragging = false
                invalidate()
            }
        }
        lastX = ev.x
        return true
    }

    /** A sideways move past the touch slop starts a drag, taken from the parent list. */
    private fun startDrag(ev: MotionEvent): Boolean {
        val dx = abs(ev.x - downX)
        if (swipeEnable && dx > touchSlop && dx > abs(ev.y - downY)) {
            dragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return dragging
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }
}
