package com.privabex.vip.module.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privabex.vip.common.AppContext
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.UpgradeDialog
import com.privabex.vip.mmkv.SettingsStore
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.tools.VersionUtil
// import com.privabex.vip.webx.WebViewXActivity (waits for the web pages, issue 13)
import app.binding.AboutFragmentBinding
import app.res.StringIds

class AboutFragment : BaseBindingFragment<AboutFragmentBinding>() {
    override fun setListeners() {
        binding.protocol.setOnClickListener {
            // WebViewXActivity.openUserProtocol(requireContext()) (waits for the web pages, issue 13)
        }

        binding.privacy.setOnClickListener {
            // WebViewXActivity.openPrivacyPolicy(requireContext()) (waits for the web pages, issue 13)
        }

        binding.rateUs.setOnClickListener {
        }

        binding.update.setOnClickListener {
            // With no stored upgrade info the target code is 0, so every installed build counts as
            // latest and only the toast shows.
            val versionCode = SettingsStore.getUpgradeInfo()?.versionCode ?: 0L
            if (VersionUtil.versionCode(AppContext.getContext()) >= versionCode) {
                ToastUtils.showErrorToastRes(StringIds.is_latest_version_now)
            } else {
                val fragmentManager = parentFragmentManager
                // The dialog goes on the parent fragment manager with no tag.
                UpgradeDialog::class.java.getDeclaredConstructor().newInstance().show(fragmentManager, null)
            }
        }

        binding.dataSyncPrivacy.setOnClickListener {
            // WebViewXActivity.openDataSyncPrivacy(requireContext()) (waits for the web pages, issue 13)
        }
    }

    override fun updateViews() {
        setTitle(StringIds.about_us)
        // Label and version name joined by one space, e.g. label "Version" and name "1.2.0" give
        // "Version 1.2.0".
        binding.versionInfo.text = "${ResourceUtils.getString(StringIds.version)} ${VersionUtil.versionName()}"
        val versionCode = SettingsStore.getUpgradeInfo()?.versionCode ?: 0L
        // Same rule as the update button: the flag shows only when the stored code is strictly
        // greater than the installed one.
        binding.newVersionFlag.visibility = if (VersionUtil.versionCode(AppContext.getContext()) >= versionCode) {
            View.GONE
        } else View.VISIBLE
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AboutFragmentBinding {
        return AboutFragmentBinding.inflate(inflater, null, false)
    }
}
