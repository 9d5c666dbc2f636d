/*
 * Opens a web page on its own screen by placing a JsWebFragment, built from the Intent's string
 * extras, into the container layout.
 */
package com.privabex.vip.webview

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import app.binding.ActivityContainerBinding
import com.privabex.vip.common.CommonActivity

class WebViewActivity : CommonActivity<ActivityContainerBinding>() {

    companion object {

        /**
         * Only arg1 and arg2 are set, so an activity started this way has an empty extraContent
         * and a null extra4.
         */
        fun start(context: Context, url: String, title: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("arg1", url)
            intent.putExtra("arg2", title)
            context.startActivity(intent)
        }
    }

    private val url by lazy {
        intent.getStringExtra("arg1")
    }

    private val pageTitle by lazy {
        intent.getStringExtra("arg2")
    }

    private val extraContent by lazy {
        intent?.getStringExtra("arg3") ?: ""
    }

    /**
     * This value becomes the fragment's arg4, its POST body; when started from start() it is null,
     * so the fragment reads "" and uses GET.
     */
    private val extra4 by lazy {
        intent.getStringExtra("arg4")
    }

    override fun showFragment() {
        // replace swaps out any fragment already in the container, and the fragment manager
        // creates the instance from the class and bundle.
        supportFragmentManager.beginTransaction().apply {
            this.replace(
                binding.fragmentContainer.id,
                JsWebFragment::class.java,
                bundleOf("arg1" to url, "arg2" to pageTitle, "arg3" to extraContent, "arg4" to extra4)
            )
            this.commit()
        }

    }

    override fun inflateBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }
}
