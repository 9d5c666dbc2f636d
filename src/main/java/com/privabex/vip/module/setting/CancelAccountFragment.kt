/*
 * Shows the account cancellation confirmation. The cancel button logs out at once. The
 * cancel-account button asks for confirmation first; performLogout then shows a loading state and
 * an explanation dialog, and logs out from that dialog's cancel callback.
 */
package com.privabex.vip.module.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.network.launchX
import com.privabex.vip.tools.ResourceUtils
import app.binding.LogoutConfirmBinding
import kotlinx.coroutines.delay
import app.res.StringIds

class CancelAccountFragment : BaseBindingFragment<LogoutConfirmBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LogoutConfirmBinding {
        return LogoutConfirmBinding.inflate(inflater, null, false)
    }

    // Shows a short loading state, then the explanation dialog
    private fun performLogout() {
        launchX(lifecycleScope) {
            showLoadingDialog(StringIds.operating)
            // The fixed 500 ms pause keeps the loading dialog on screen briefly before the
            // explanation dialog appears.
            delay(500)
            dismissLoadingDialog()
            val fragmentManager = parentFragmentManager
            AlertDialog::class.java.getDeclaredConstructor().newInstance().apply {
                setMessage(ResourceUtils.getString(StringIds.logout_explain))
                setShowCancel(false)
                setConfirmText(ResourceUtils.getString(StringIds.i_known))
                setOnCancel { viewModel.logout() }
            }.show(fragmentManager, null)
        }
    }

    override fun setListeners() {
        // Logs out directly, skipping both the confirmation dialog and the explanation dialog used
        // by the cancel-account path.
        binding.cancel.setOnClickListener {
            viewModel.logout()
        }

        binding.cancelAccount.setOnClickListener {
            val fragmentManager = parentFragmentManager
            AlertDialog::class.java.getDeclaredConstructor().newInstance().apply {
                setMessage(ResourceUtils.getString(StringIds.sure_to_logout))
                // Logout is not run here; it runs only after performLogout's explanation dialog
                // fires its own callback.
                setOnCancel { performLogout() }
            }.show(fragmentManager, null)
        }
    }
}
