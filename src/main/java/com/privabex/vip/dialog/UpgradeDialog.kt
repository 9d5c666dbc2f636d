/*
 * Shows the stored upgrade offer, and on upgrade hands its download address to whichever app
 * handles ACTION_VIEW, then closes. Both bindData and the upgrade click read
 * SettingsStore.getUpgradeInfo afresh, so a missing or unparsable record gives blank texts.
 */
package com.privabex.vip.dialog

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.binding.UpgradeDialogBinding
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.mmkv.SettingsStore

/** The newer version the server offers, as stored (SettingsStore.getUpgradeInfo); upgrading opens its download address. */
class UpgradeDialog : BaseDialogFragment<UpgradeDialogBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) = UpgradeDialogBinding.inflate(inflater)

    override fun bindData() {
        val info = SettingsStore.getUpgradeInfo()
        binding.versionCode.text = info?.versionName.orEmpty()
        binding.content.text = info?.content.orEmpty()
        // The download area stays hidden; upgrading goes through another app.
        binding.downloadLayout.isVisible = false
    }

    override fun initListener() {
        binding.close.setOnClickListener { dismiss() }
        binding.upgrade.setOnClickListener {
            // With no stored info or no address, the click does nothing and the dialog stays open.
            val url = SettingsStore.getUpgradeInfo()?.downloadUrl ?: return@setOnClickListener
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            dismiss()
        }
    }
}
