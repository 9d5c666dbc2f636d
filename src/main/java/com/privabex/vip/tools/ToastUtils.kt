/*
 * Shows error and success toasts from one centered layout, plus plain short toasts. Each top-level
 * function passes the same layout, a callback that sets the icon and message on the view it
 * receives, and centered gravity to ModuleInitializer.show. The three differ only in the icon and
 * in whether the message is a string resource id or literal text. ToastUtils maps the names the
 * screens use onto these functions, with several names reaching the same one; its show and
 * showToast turn the resource into text and pass it to TipToast instead.
 */
package com.privabex.vip.tools

import android.view.Gravity
import android.widget.Toast
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.privabex.vip.R.drawable as DrawableIds
import app.res.LayoutIds
import app.res.ViewIds
import com.privabex.vip.common.AppContext

/**
 * The Int is passed to TextView.setText, which reads it as a string resource id rather than
 * showing the number.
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
 * Works like showErrorToastRes, but the message is shown as given, with no resource lookup.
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
 * Uses the same layout and gravity as the error toasts, with the done icon instead of the error
 * icon.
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

/**
 * The toasts above under the names the screens call them by; show / showToast give a plain toast.
 */
object ToastUtils {
    fun showErrorToastRes(@StringRes stringRes: Int) = com.privabex.vip.tools.showErrorToastRes(stringRes)

    fun toastError(@StringRes stringRes: Int) = com.privabex.vip.tools.showErrorToastRes(stringRes)

    fun showErrorToastText(content: String) = com.privabex.vip.tools.showErrorToastText(content)

    fun showSuccessToastRes(@StringRes stringRes: Int) = com.privabex.vip.tools.showSuccessToastRes(stringRes)

    fun showSuccess(@StringRes stringRes: Int) = com.privabex.vip.tools.showSuccessToastRes(stringRes)

    /**
     * Resolves the resource to a String first, because TipToast only accepts text.
     */
    fun show(@StringRes stringRes: Int) = TipToast.show(ResourceUtils.getString(stringRes))

    fun showToast(@StringRes stringRes: Int) = show(stringRes)
}

/** A plain short toast. */
object TipToast {
    /**
     * Uses the application context from AppContext, so callers need no Activity.
     */
    fun show(text: String) {
        Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).show()
    }
}
