package com.privabex.vip.tools

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds

/**
 * Shows the toast_middle layout, centered, with the error icon and the text of a string resource.
 */
fun showErrorToastRes(@StringRes stringRes: Int) {
    ModuleInitializer.show(
        LayoutIds.toast_middle,
        { view ->
            view.findViewById<ImageView>(ViewIds.toastIcon)
                .setImageResource(DrawableIds.ic_error)
            view.findViewById<TextView>(ViewIds.toastMsg)
                .setText(stringRes)
        },
        gravity = Gravity.CENTER
    )
}

/**
 * Same as showErrorToastRes, but shows a literal string instead of a resource.
 */
fun showErrorToastText(content: String) {
    ModuleInitializer.show(
        LayoutIds.toast_middle,
        { view ->
            view.findViewById<ImageView>(ViewIds.toastIcon)
                .setImageResource(DrawableIds.ic_error)
            view.findViewById<TextView>(ViewIds.toastMsg)
                .setText(content)
        },
        gravity = Gravity.CENTER
    )
}

/**
 * Same centered layout as the error toasts, but with the ic_done icon.
 */
fun showSuccessToastRes(@StringRes stringRes: Int) {
    ModuleInitializer.show(
        LayoutIds.toast_middle,
        { view ->
            view.findViewById<ImageView>(ViewIds.toastIcon)
                .setImageResource(DrawableIds.ic_done)
            view.findViewById<TextView>(ViewIds.toastMsg)
                .setText(stringRes)
        },
        gravity = Gravity.CENTER
    )
}
