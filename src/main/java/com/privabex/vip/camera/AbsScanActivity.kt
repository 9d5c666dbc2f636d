package com.privabex.vip.camera

import android.Manifest
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.privabex.vip.R
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.tools.ToastUtils

/**
 * The scanners' base: asks for the camera, runs the subclass's barcode view while the screen is in front and hands
 * each code it reads to handleResult. The view pauses on a result; resuming it scans again.
 */
abstract class AbsScanActivity<VB : ViewBinding> : CommonActivity<VB>() {

    abstract fun setupButtons()

    abstract fun getBarcodeView(): DecoratedBarcodeView

    abstract fun handleResult(result: BarcodeResult)

    override fun initView() {
        setupButtons()
        getBarcodeView().decodeContinuous {
            getBarcodeView().pause()
            handleResult(it)
        }
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(object : OnPermissionCallback {
            // A grant brings the screen back to the front, where onResume starts the camera.
            override fun onGranted(permissions: List<String>, allGranted: Boolean) {}

            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) =
                ToastUtils.showErrorToastRes(R.string.lack_of_needed_permission)
        })
    }

    override fun onResume() {
        super.onResume()
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) getBarcodeView().resume()
    }

    override fun onPause() {
        super.onPause()
        getBarcodeView().pause()
    }

    fun showStatus(@StringRes text: Int) = showLoading(text)

    fun resetScan() = hideLoading()
}
