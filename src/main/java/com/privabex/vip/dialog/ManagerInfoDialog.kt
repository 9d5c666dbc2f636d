/*
 * Shows the health manager's avatar, name and department from memberInfo. memberInfo must be
 * assigned before bindData runs. The send-message button opens the messages web page for the
 * current session user and then closes the dialog.
 */
package com.privabex.vip.dialog

import android.view.LayoutInflater
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.entity.MemberInfo
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.Api
import com.privabex.vip.webx.WebViewXActivity
import app.binding.DialogHealthManagerBinding
import image.glide.ImageLoader
import app.res.DrawableRes

class ManagerInfoDialog : BaseDialogFragment<DialogHealthManagerBinding>() {

    var memberInfo: MemberInfo? = null

    override fun bindData() {
        // The avatar URL is the image base URL joined to managerAvatar, with a default avatar as
        // the placeholder.
        ImageLoader.with(this)
            .load("${Api.Url.IMAGE_URL}/${memberInfo?.managerAvatar}")
            .placeholder(DrawableRes.img_default_avatar)
            .into(binding.avatar)
        binding.name.text = memberInfo?.managerNickName
        binding.dep.text = memberInfo?.managerDeptName
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogHealthManagerBinding {
        return DialogHealthManagerBinding.inflate(inflater)
    }

    override fun bindListeners() {
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.sendMsg.setOnClickListener {
            // The uid comes from the session cache and is null when no user is stored.
            WebViewXActivity.openMessages(requireContext(), SessionCache.user?.uid)
            dismiss()
        }
    }
}
