/*
 * Asks for the location permissions, then for Bluetooth to be switched on, then for location
 * services, and reports the outcome through the onSuccess and onFailure callbacks. The companion
 * show calls onSuccess at once, with no dialog, when all three are already in place. Otherwise
 * bindData and the confirm button drive the permission request and the system Bluetooth prompt.
 * Their results come back through enableLauncher. The shared permissionGranted and bleEnabled
 * flags tell refreshBottomLayout when to switch the dialog to a prompt for location services.
 */
package com.privabex.vip.dialog

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.privabex.vip.App
import com.privabex.vip.common.AppContext
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.tools.LocationUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import app.binding.BleRequestDialogBinding
import app.res.StringIds

class BluetoothEnableDialog : BaseDialogFragment<BleRequestDialogBinding>() {

    /**
     * Set only by show. Most exit paths call one of these before dismiss, but the
     * location-settings button dismisses without calling either.
     */
    private var onFailure: (() -> Unit)? = null
    private var onSuccess: (() -> Unit)? = null

    /**
     * refreshBottomLayout acts only when both flags are true, which happens once the permission is
     * granted and Bluetooth is on but location is off.
     */
    private var permissionGranted = false
    private var bleEnabled = false

    /**
     * Lazy, so requireContext runs only when first used, after the fragment is attached, and not
     * while the field initializers run.
     */
    private val bluetoothManagerLazy = lazy {
        requireContext().getSystemService(BluetoothManager::class.java)
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val enableLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (LocationUtils.isLocationEnabled(requireContext())) {
                onSuccess?.invoke()
                dismiss()
            } else {
                // Bluetooth is now on but location is off, so both steps are marked done and the
                // location prompt is shown instead of closing.
                permissionGranted = true
                bleEnabled = true
                refreshBottomLayout()
            }
        } else {
            onFailure?.invoke()
            ToastUtils.showErrorToastRes(StringIds.desc_ble_not_open)
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager, onFailure: (() -> Unit)? = null, onSuccess: (() -> Unit)? = null) {
            // Uses the application context because no fragment exists yet.
            val bluetoothManager = AppContext.app<App>().getSystemService(BluetoothManager::class.java)
            // A null adapter means the device has no Bluetooth, so only a toast is shown and
            // neither callback runs.
            if (bluetoothManager.adapter == null) {
                ToastUtils.showErrorToastRes(StringIds.no_ble_function)
                return
            }
            if (
                XXPermissions.isGranted(AppContext.app(), LocationUtils.requiredPermissions())
                && bluetoothManager.adapter.isEnabled
                && LocationUtils.isLocationEnabled(AppContext.app())
            ) {
                onSuccess?.invoke()
                return
            }
            BluetoothEnableDialog().apply {
                this.onFailure = onFailure
                this.onSuccess = onSuccess
                show(fm, null)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): BleRequestDialogBinding =
        BleRequestDialogBinding.inflate(inflater)

    override fun bindListeners() {
        binding.cancel.setOnClickListener {
            onFailure?.invoke()
            dismiss()
        }
        binding.confirm.setOnClickListener {
            // allGranted is false when only some of the requested permissions were granted.
            XXPermissions.with(requireContext())
                .permission(LocationUtils.requiredPermissions())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (!allGranted) {
                            ToastUtils.showErrorToastRes(StringIds.lack_of_needed_permission)
                            onFailure?.invoke()
                            dismiss()
                            return
                        }
                        val bluetoothManager = bluetoothManagerLazy.value
                        if (bluetoothManager.adapter == null) {
                            ToastUtils.showErrorToastRes(StringIds.no_ble_function)
                            onFailure?.invoke()
                            dismiss()
                            return
                        }
                        // Bluetooth off: launch the system prompt and let enableLauncher continue
                        // the chain.
                        if (!bluetoothManager.adapter.isEnabled) {
                            // Request Bluetooth (and then location)
                            enableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                        } else if (LocationUtils.isLocationEnabled(requireContext())) {
                            // Bluetooth and location already on are reported as success here.
                            onSuccess?.invoke()
                            dismiss()
                        } else {
                            permissionGranted = true
                            bleEnabled = true
                            refreshBottomLayout()
                        }
                    }
                })
        }
    }

    override fun refreshBottomLayout() {
        // With location already on, this leaves the layout unchanged.
        if (!permissionGranted || !bleEnabled) return
        // After BLE enabled, check and prompt for location if needed
        if (!LocationUtils.isLocationEnabled(requireContext())) {
            binding.bottomLayout.isVisible = true
            binding.alertContent.text = ResourceUtils.getString(StringIds.request_location_for_device)
            binding.confirm.text = ResourceUtils.getString(StringIds.to_open)
            // Replaces the earlier confirm listener, so the next tap opens location settings
            // instead of requesting permissions again.
            binding.confirm.setOnClickListener {
                LocationUtils.openLocationSettings(requireActivity())
                dismiss()
            }
        }
    }

    override fun bindData() {
        permissionGranted = XXPermissions.isGranted(requireContext(), LocationUtils.requiredPermissions())
        // The bottom layout is visible only while the permission is missing, so the user must tap
        // confirm to request it.
        binding.bottomLayout.isVisible = !permissionGranted
        if (!permissionGranted) return
        bleEnabled = requireContext().getSystemService(BluetoothManager::class.java).adapter.isEnabled
        // If BLE not enabled yet, kick off the enable flow automatically
        if (!bleEnabled) {
            binding.alertContent.text = ResourceUtils.getString(StringIds.desc_request_ble_for_device)
            // Starts the system prompt without a tap, and enableLauncher handles the answer.
            enableLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }
}
