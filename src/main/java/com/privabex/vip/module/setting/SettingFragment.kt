/*
 * Runs the settings screen. The goal, account and notification rows add a sub-page over this one,
 * with slide animations and a back-stack entry. The cache and quit rows open an AlertDialog whose
 * setOnCancel callback clears caches or logs out. The text-size row opens its own dialog. The
 * cache row's size label is filled by loadCacheSize and refreshed after clearCache finishes.
 */
package com.privabex.vip.module.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebStorage
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.SettingBinding
import app.res.AnimRes
import app.res.StringIds
import com.privabex.vip.App
import com.privabex.vip.common.AppContext
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.dialog.TextSizeDialog
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.tools.clearAllCache
import com.privabex.vip.tools.getCacheSize
import com.privabex.vip.webx.WebViewXActivity
import image.glide.GlideHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SettingFragment : BaseBindingFragment<SettingBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingBinding =
        SettingBinding.inflate(inflater, null, false)

    override fun bindClicks() {
        binding.goal.setOnClickListener {
            val containerViewId = containerId
            requireActivity().supportFragmentManager.commit {
                // Enter and exit animations apply on push, and the last two apply when back pops
                // the sub-page.
                setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                // Uses add rather than replace, so this page keeps its view beneath the new
                // fragment.
                add(containerViewId, GoalSettingFragment::class.java, null)
                // Inside the web host this page stays visible underneath, so cap it at STARTED
                if (requireActivity() is WebViewXActivity) {
                    setMaxLifecycle(this@SettingFragment, Lifecycle.State.STARTED)
                }
                // Back removes the sub-page and the lifecycle cap together with the rest of this
                // transaction.
                addToBackStack(null)
            }
        }
        binding.account.setOnClickListener {
            val containerViewId = containerId
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                add(containerViewId, AccountSecurityFragment::class.java, null)
                // Applies the same STARTED cap as the goal row when hosted in WebViewXActivity.
                if (requireActivity() is WebViewXActivity) {
                    setMaxLifecycle(this@SettingFragment, Lifecycle.State.STARTED)
                }
                addToBackStack(null)
            }
        }
        binding.notification.setOnClickListener {
            val containerViewId = containerId
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(AnimRes.slide_in, AnimRes.fade_out, AnimRes.fade_in, AnimRes.slide_out)
                add(containerViewId, AlertSettingFragment::class.java, null)
                if (requireActivity() is WebViewXActivity) {
                    setMaxLifecycle(this@SettingFragment, Lifecycle.State.STARTED)
                }
                addToBackStack(null)
            }
        }
        binding.cacheLayout.setOnClickListener {
            val fragmentManager = parentFragmentManager
            // The dialog is created through its no-argument constructor by reflection.
            AlertDialog::class.java.getDeclaredConstructor().newInstance().apply {
                setMessage(ResourceUtils.getString(StringIds.confirm_clear_cache))
                // The callback given to setOnCancel is what starts clearing, after the user acts
                // on the dialog.
                setOnCancel {
                    clearCache()
                }
            }.show(fragmentManager, null)
        }
        binding.textSize.setOnClickListener {
            TextSizeDialog::class.java.getDeclaredConstructor().newInstance().show(parentFragmentManager, null)
        }
        binding.quit.setOnClickListener {
            val fragmentManager = parentFragmentManager
            AlertDialog::class.java.getDeclaredConstructor().newInstance().apply {
                setMessage(ResourceUtils.getString(StringIds.confirm_logout))
                setOnCancel {
                    (AppContext.context() as App).logout()
                }
            }.show(fragmentManager, null)
        }
    }

    override fun loadCacheSize() {
        // The coroutine runs in lifecycleScope, so it ends with the fragment's lifecycle.
        lifecycleScope.launchX {
            binding.cacheSize.text = requireContext().getCacheSize()
        }
    }

    override fun setTitle() {
        showTitle(StringIds.setting)
    }

    private fun clearCache() {
        lifecycleScope.launchX {
            // Each cache is cleared on the IO dispatcher to keep disk work off the main thread.
            withContext(Dispatchers.IO) {
                WebStorage.getInstance().deleteAllData()
                GlideHelper.getGlide(AppContext.context()).clearDiskCache()
                // The safe call skips this step when RxHttp has no cache set up.
                rxhttp.RxHttpPlugins.getCache()?.removeAll()
                AppContext.context().clearAllCache()
                // The toast therefore appears at least one second after clearing starts, even when
                // the caches were already empty.
                delay(1000)
            }
            ToastUtils.show(StringIds.clear_success)
            // The size is read again, after withContext returns, so the label shows what is left.
            binding.cacheSize.text = requireContext().getCacheSize()
        }
    }
}
