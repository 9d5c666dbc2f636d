/*
 * Shows five runtime permissions with their grant state and lets the user act on each row. Each
 * PermissionStatus in permissionList backs one RecyclerView row, and onBind renders its icon,
 * texts and status label. Tapping an ungranted row asks XXPermissions for that single permission,
 * with this fragment as the callback. onGranted then flips that row's flag and rebinds it, while
 * onDenied offers the settings page after a permanent refusal. refreshPermissionStatus rereads
 * every flag from the system.
 */
package com.privabex.vip.module.privacy

import android.Manifest
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.PermissionItemBinding as ItemRvPermissionDescBinding
import app.binding.SystemPermissionBinding
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.PermissionStatus
import com.privabex.vip.tools.PermissionSettingsUtils
import com.privabex.vip.tools.ResourceUtils
import app.res.ColorRes
import app.res.DrawableRes as DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds

class PermissionDescFragment : BaseBindingFragment<SystemPermissionBinding>(), OnPermissionCallback {
    /**
     * Android 13 (API 33) and later split storage access into media-specific permissions, so the
     * images permission is used there and the legacy read-storage permission on older versions.
     */
    private val readMediaPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        Manifest.permission.READ_MEDIA_IMAGES
    else
        Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * List order is both the row order and the index onGranted passes to notifyItemChanged. Every
     * entry starts as not granted until refreshPermissionStatus or onGranted updates its flag.
     */
    private val permissionList = listOf(
        PermissionStatus(DrawableIds.ic_permission_camera, StringIds.camera_permission, StringIds.camera_desc, Manifest.permission.CAMERA, false),
        PermissionStatus(DrawableIds.ic_permission_store, StringIds.storage_permission, StringIds.storage_desc, readMediaPermission, false),
        PermissionStatus(DrawableIds.ic_permission_location, StringIds.location_permission, StringIds.location_desc, Manifest.permission.ACCESS_FINE_LOCATION, false),
        PermissionStatus(DrawableIds.ic_permission_mic, StringIds.microphone_permission, StringIds.microphone_desc, Manifest.permission.RECORD_AUDIO, false),
        PermissionStatus(DrawableIds.ic_permission_phone, StringIds.phone_state_permission, StringIds.phone_state_desc, Manifest.permission.READ_PHONE_STATE, false)
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SystemPermissionBinding {
        // container is not passed to inflate, so the root gets no layout params from a parent at
        // inflation time.
        return SystemPermissionBinding.inflate(inflater, null, false)
    }

    override fun refreshPermissionStatus() {
        // Asking the system for each entry picks up permissions changed in settings outside the
        // app. Reassigning the same list then hands the updated flags to the adapter.
        permissionList.forEach {
            it.isPermission = XXPermissions.isGranted(requireContext(), it.permission)
        }
        binding.permissionDescRecyclerView.bindingAdapter.models = permissionList
    }

    /**
     * After the base handling, a dialog is shown when the denial is permanent; cancelling it opens the app's
     * settings page.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        if (!doNotAskAgain) return
        AlertDialog().apply {
            setMessage(ResourceUtils.getString(StringIds.permission_never_ask))
            setOnCancel {
                PermissionSettingsUtils.openSettings(this@PermissionDescFragment.requireActivity())
            }
            show(this@PermissionDescFragment.parentFragmentManager, null)
        }
    }

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // Each request made by this fragment carries one permission, so only the first granted
        // name is matched. For example, granting CAMERA finds the entry at index 0.
        val permissionStats = permissionList.firstOrNull { it.permission == permissions.first() } ?: return
        val index = permissionList.indexOf(permissionStats)
        if (index < 0) return
        permissionList[index].isPermission = true
        // Rebinding only that row switches its label to be_authorized and its color to
        // label_normal, leaving the other rows untouched.
        binding.permissionDescRecyclerView.bindingAdapter.notifyItemChanged(index)
    }

    override fun setupView() {
        setTitle(StringIds.set_permission)
        binding.permissionDescRecyclerView.divider(DrawableIds.shape_layout_divider_with_padding).setup {
            addType<PermissionStatus>(LayoutIds.item_rv_permission_desc)

            onBind {
                val permissionDescLayoutBinding = getBinding<ItemRvPermissionDescBinding>()
                val statusModel = getModel<PermissionStatus>()
                permissionDescLayoutBinding.permissionIcon.setImageResource(statusModel.icon)
                permissionDescLayoutBinding.permissionName.setText(statusModel.nameRes)
                permissionDescLayoutBinding.permissionDesc.setText(statusModel.descRes)
                // Text and color both follow isPermission: a granted row reads be_authorized in
                // the normal label color, and an ungranted one reads unauthorized in the theme
                // error color.
                permissionDescLayoutBinding.permissionStatus.setText(if (statusModel.isPermission) StringIds.be_authorized else StringIds.unauthorized)
                permissionDescLayoutBinding.permissionStatus.setTextColor(
                    ResourceUtils.getColor(if (statusModel.isPermission) ColorRes.label_normal else ColorRes.md_theme_error)
                )
            }

            onClick(ViewIds.permissionDescLayout) {
                val statusModel = getModel<PermissionStatus>()
                // Already granted: send the user to the settings page instead of requesting again
                if (statusModel.isPermission) {
                    PermissionSettingsUtils.openSettings(requireActivity())
                } else {
                    // The result comes back through this fragment's onGranted or onDenied.
                    XXPermissions.with(requireContext())
                        .permission(statusModel.permission)
                        .request(this@PermissionDescFragment)
                }
            }
        }
    }
}
