/*
 * Step one of the first profile. The avatar, name, sex and birth date are written straight into
 * UserInitActivity's tempUser, which the next step reads and saves. The avatar is picked from the
 * gallery, copied to a cache file, uploaded, and its returned address is kept. Next step checks
 * the name and birth date, then replaces this fragment with UserBodyFragment on the back stack.
 * The views are refilled from tempUser whenever they are created.
 */
package com.privabex.vip.module.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.lifecycleScope
import app.binding.UserInitOneBinding
import app.res.DrawableRes
import app.res.StringIds
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.TimePickerDialog
import com.privabex.vip.network.launchX
import com.privabex.vip.oss.OssUploader
import com.privabex.vip.tools.DateUtils
import com.privabex.vip.tools.ImageUtils
import com.privabex.vip.tools.ToastUtils
import image.glide.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Calendar

/**
 * The first profile, step one (UserInitActivity): the avatar (picked from the gallery and uploaded), the
 * name, sex and birth date, kept on the activity's tempUser; next step goes on to the height and weight.
 */
class UserInfoFragment : BaseBindingFragment<UserInitOneBinding>() {
    private val user get() = (requireActivity() as UserInitActivity).tempUser

    /**
     * A null uri means the user backed out. Each pick overwrites the same cache file "avatar"; the
     * copy runs on the IO dispatcher before the upload reads the file.
     */
    private val imagePicker = registerForActivityResult(PickVisualMedia()) { uri ->
        uri ?: return@registerForActivityResult
        lifecycleScope.launchX {
            val file = File(requireContext().cacheDir, "avatar")
            withContext(Dispatchers.IO) { ImageUtils.save(requireContext(), uri, file) }
            user.avatar = OssUploader.upload(OssUploader.getPolicy(), OssUploader.getKey(), file.path) { }
            // The upload can finish after the view is gone. The address is still kept on tempUser,
            // so initView shows it when the view comes back; only the redraw is skipped.
            if (view != null) showAvatar()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        UserInitOneBinding.inflate(inflater, container, false)

    /**
     * Refilling from tempUser lets a view recreated by returning from step two show what was
     * already entered.
     */
    override fun initView() {
        showAvatar()
        binding.name.setText(user.nickName)
        showSex()
        binding.birthDate.text = user.birthday
    }

    override fun bindListeners() {
        binding.avatarLayout.setOnClickListener { imagePicker.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly)) }
        // Sex 0 is female and 1 is male. Both buttons are reset on each tap, so only the chosen
        // one stays checked.
        binding.female.setOnClickListener { user.sex = 0; showSex() }
        binding.male.setOnClickListener { user.sex = 1; showSex() }
        binding.birthDate.setOnClickListener {
            TimePickerDialog().apply {
                // An existing birthday is parsed from the same yyyy-MM-dd form the callback below
                // writes, so the picker opens on it. Without one, the picker keeps its own
                // default.
                user.birthday?.let { selectedDate = Calendar.getInstance().apply { timeInMillis = DateUtils.toMillis(it, "yyyy-MM-dd") } }
                // The qualified binding names this fragment's views, not a member of the dialog
                // that the apply block runs on.
                onTimeSelected = { date ->
                    user.birthday = DateUtils.format(date, "yyyy-MM-dd")
                    this@UserInfoFragment.binding.birthDate.text = user.birthday
                }
            }.show(parentFragmentManager, null)
        }
        binding.nextStep.setOnClickListener {
            // Trimming makes a name of only spaces count as empty. The checks run in order, so
            // only the first missing field is reported. Sex and avatar are not required.
            val name = binding.name.text.toString().trim()
            when {
                name.isEmpty() -> ToastUtils.showErrorToastRes(StringIds.plz_input_name)
                user.birthday == null -> ToastUtils.showErrorToastRes(StringIds.plz_input_birth_date)
                else -> {
                    // The name reaches tempUser only here, when both checks pass.
                    user.nickName = name
                    parentFragmentManager.commit {
                        replace<UserBodyFragment>(containerId)
                        // Adding to the back stack lets back from step two return to this step,
                        // with its fields refilled from tempUser.
                        addToBackStack(null)
                    }
                }
            }
        }
    }

    private fun showSex() {
        binding.female.isChecked = user.sex == 0
        binding.male.isChecked = user.sex == 1
    }

    private fun showAvatar() {
        ImageLoader.with(this).load(user.avatar).placeholder(DrawableRes.img_default_avatar).into(binding.avatar)
    }
}
