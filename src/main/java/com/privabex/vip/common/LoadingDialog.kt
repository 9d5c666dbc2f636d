package com.privabex.vip.common

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.privabex.vip.R

/** The loading indicator the bases show while a request runs: a dialog (dialog_loading_progress) with its text. */
class LoadingDialog(private val context: Context) {
    private var dialog: Dialog? = null

    fun show(text: CharSequence) {
        val shown = dialog ?: Dialog(context).apply {
            setContentView(R.layout.dialog_loading_progress)
            setCancelable(false)
        }.also { dialog = it }
        shown.findViewById<TextView>(R.id.loadingStr).text = text
        if (!shown.isShowing) shown.show()
    }

    fun hide() {
        dialog?.dismiss()
    }
}
