/*
 * These helpers read strings and colours from the app context or a theme, check whether coroutine
 * jobs are running, and bind a RecyclerView of RvItem rows. The top-level extensions at the end
 * only forward to these objects.
 */
package com.privabex.vip.tools

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ArrowItemBinding
import com.drake.brv.BindingAdapter
import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.common.AppContext
import com.privabex.vip.entity.RvItem
import kotlinx.coroutines.Job

object ResourceUtils {
    fun getString(@StringRes id: Int): String = AppContext.get().getString(id)

    /**
     * The colour is resolved against the app context through ContextCompat, not against any
     * activity's theme.
     */
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppContext.get(), id)

    /** Whether job is still running (a null job is not). */
    fun isActive(job: Job?) = job?.isActive == true

    /**
     * This is an alias of isActive with the same null handling.
     */
    fun isJobActive(job: Job?) = isActive(job)

    /** Sets the list up for RvItem rows (item_rv_entrance: icon, title, subtitle, arrow) in a HoverLinearLayoutManager. */
    fun setupRvItemList(rv: RecyclerView): BindingAdapter {
        rv.layoutManager = HoverLinearLayoutManager(rv.context)
        return rv.setup {
            addType<RvItem>(R.layout.item_rv_entrance)
            onBind {
                val item = getModel<RvItem>()
                getBinding<ArrowItemBinding>().apply {
                    // An iconRes of 0 means no icon: the view is hidden and no image is set on it.
                    icon.isVisible = item.iconRes != 0
                    if (item.iconRes != 0) icon.setImageResource(item.iconRes)
                    title.text = item.title
                    subtitle.text = item.subtitle
                    // An arrow of 0 leaves the arrow view with whatever image it already has.
                    if (item.arrow != 0) arrow.setImageResource(item.arrow)
                    // Rows of type 1 hide the arrow, and every other type shows it.
                    arrow.isVisible = item.type != 1
                }
            }
        }
    }

    /**
     * This is an alias of setupRvItemList and returns the same adapter.
     */
    fun setupRvItems(rv: RecyclerView) = setupRvItemList(rv)
}

object ThemeUtils {
    /** The colour the context's theme gives attr. */
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // A reference attribute carries a resourceId, which is looked up as a colour. Otherwise
        // value.data holds the colour itself, for example a literal colour in the theme. If the
        // theme lacks attr, both fields stay 0 and 0 is returned.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    fun getAttrColor(activity: Activity, @AttrRes attr: Int) = getThemeColor(activity, attr)
}

fun Activity.resolveColor(@AttrRes attr: Int) = ThemeUtils.getThemeColor(this, attr)

/**
 * This forwards to ResourceUtils.getString, so it reads from the app context.
 */
fun res(@StringRes id: Int) = ResourceUtils.getString(id)

fun Int.getStringValue() = ResourceUtils.getString(this)

fun Int.getColorValue() = ResourceUtils.getColor(this)
