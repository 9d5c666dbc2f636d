/*
 * Shows the signed-in user's family links in two sections: accounts the user has bound, and
 * accounts that have bound the user. loadFamilyData fetches both lists in turn, tags each entry
 * with type 1 or 2, and rebuilds the BRV list with a header row before each section that has
 * entries. The type tag decides how onBind draws a row and what its switch button does. Switching
 * stores the chosen member in SessionCache.familyInfo and relaunches HomeActivity. Adding,
 * scanning a QR code and unbinding each end by calling loadFamilyData, or a fragment result does,
 * so the list is rebuilt after every change.
 */
package com.privabex.vip.module.family

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.FamilyHeaderBinding
import app.binding.FamilyMemberItemBinding
import app.binding.RelateSumFragmentBinding
import com.drake.brv.utils.addModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.FamilyInfo
import com.privabex.vip.entity.FamilyType
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.home.HomeActivity
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ThemeUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import rxhttp.wrapper.cahce.CacheMode
import com.privabex.vip.R
import rxhttp.toAwait

class FamilyManageFragment : BaseBindingFragment<RelateSumFragmentBinding>() {
    /**
     * Created as a property initializer so the launcher is registered before the fragment is
     * created, as the Activity Result API requires.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onScanResult(it) }
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RelateSumFragmentBinding {
        return RelateSumFragmentBinding.inflate(inflater, container, false)
    }
    /**
     * Filled by loadFamilyData and tagged type 1; its size gates the add button, and its phone
     * numbers are passed to AddFamilyFragment.
     */
    private var myFamilies: List<FamilyInfo> = emptyList()
    /**
     * Links where other users bound this user, tagged type 2 on load.
     */
    private var familiesBindingMe: List<FamilyInfo> = emptyList()

    private fun setupRecyclerView() {
        binding.rvFamily.setup {
            // Two view types share one adapter; each getBindingOrNull block in onBind runs only
            // when the row's binding is of that type.
            addType<FamilyInfo>(R.layout.item_rv_family)
            addType<FamilyType>(R.layout.item_rv_family_title)
            onBind {
                getBindingOrNull<FamilyMemberItemBinding>()?.apply {
                    val familyInfo = getModel<FamilyInfo>()
                    ImageLoader.with(this@FamilyManageFragment)
                        .load(familyInfo.getAutoAvatar())
                        .into(avatar)
                    nameText.text = familyInfo.name
                    // Swipe is enabled only on rows the user bound (type 1).
                    contentLayout.setSwipeEnable(familyInfo.type == 1)
                    // Type 2 rows always show a cancel-binding action. The else branch covers type
                    // 1 and any other value.
                    when (familyInfo.type) {
                        2 -> {
                            currentFlag.visibility = View.GONE
                            familySwitch.visibility = View.VISIBLE
                            familySwitch.setTextColor(ResourceUtils.getColor(R.color.label_high))
                            familySwitch.setText(R.string.cancel_bind)
                        }
                        else -> {
                            // Exactly one of the flag and the switch button is shown. For example,
                            // if the current family id is "a", row "a" shows the flag and rows "b"
                            // and "c" show the switch.
                            currentFlag.visibility = if (SessionCache.currentFamilyUserId == familyInfo.familyUserId) View.VISIBLE else View.GONE
                            familySwitch.visibility = if (SessionCache.currentFamilyUserId != familyInfo.familyUserId) View.VISIBLE else View.GONE
                            familySwitch.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.themeColor))
                            familySwitch.setText(R.string.action_switch)
                        }
                    }
                }
                getBindingOrNull<FamilyHeaderBinding>()?.run {
                    familyTitle.setText(getModel<FamilyType>().title)
                    familySubtitle.setText(getModel<FamilyType>().subtitle)
                }
            }
        }
    }

    private fun openHomeActivity() {
        val intent = Intent(requireContext(), HomeActivity::class.java)
        // CLEAR_TOP finishes any activities above an existing HomeActivity in the task, so the
        // home screen reloads under the newly chosen session.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun bindListeners() {
        binding.addFamily.setOnClickListener {
            // Up to 20 bound families are allowed: with 19 the add page opens, and at 20 an info
            // dialog appears instead.
            if (myFamilies.size < 20) {
                val phones = myFamilies.map { it.phone }
                // Sent so the add page can see which phone numbers are already bound.
                val bundle = bundleOf("arg1" to phones)
                val containerId = containerId()
                requireActivity().supportFragmentManager.commit {
                    setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
                    add(containerId, AddFamilyFragment::class.java, bundle)
                    // 在 WebViewXActivity 中时将当前页面的生命周期限制为 STARTED
                    if (requireActivity() is WebViewXActivity) {
                        setMaxLifecycle(this@FamilyManageFragment, Lifecycle.State.STARTED)
                    }
                    // Pressing back pops AddFamilyFragment and returns to this list.
                    addToBackStack(null)
                }
            } else {
                val alertDialog = AlertDialog()
                alertDialog.setTitle(ResourceUtils.getString(R.string.alert_tip_title))
                alertDialog.setMessage(ResourceUtils.getString(R.string.desc_family_bind_limit))
                alertDialog.setShowCancel(false)
                alertDialog.setConfirmText(ResourceUtils.getString(R.string.got_it))
                alertDialog.show(parentFragmentManager, null)
            }
        }
        binding.addFamilyScan.setOnClickListener {
            scanLauncher.launch(Intent(requireContext(), ScanActivity::class.java))
        }

        binding.mainSwitch.setOnClickListener {
            // A null familyInfo puts the session back on the user's own data before the home
            // screen restarts.
            SessionCache.familyInfo = null
            openHomeActivity()
        }
        binding.rvFamily.bindingAdapter.onClick(R.id.familySwitch) {
            val familyInfo = getModel<FamilyInfo>()
            // Type 1 rows switch the active member, and type 2 rows unbind. In both branches the
            // action runs from the dialog's setOnCancel callback.
            if (familyInfo.type == 1) {
                val alertDialog = AlertDialog()
                alertDialog.setMessage(ResourceUtils.getString(R.string.switch_member_hint))
                alertDialog.setOnCancel {
                    SessionCache.familyInfo = familyInfo
                    openHomeActivity()
                }
                alertDialog.show(parentFragmentManager, null)
            } else {
                val alertDialog = AlertDialog()
                alertDialog.setMessage(ResourceUtils.getString(R.string.desc_after_unbind_family))
                alertDialog.setOnCancel {
                    lifecycleScope.execute({
                        // This unbind uses the row's own mainUserId and familyUserId with type 2,
                        // because the row's main user is the other account.
                        postRequest("/familyRelative/unbind", hashMapOf<String, Any?>(
                            "mainUserId" to getModel<FamilyInfo>().mainUserId,
                            "familyUserId" to getModel<FamilyInfo>().familyUserId,
                            "type" to 2
                        ), false, false, CacheMode.ONLY_NETWORK)
                            .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
                        ToastUtils.showSuccessToastRes(R.string.unbind_success)
                        // Reloading rebuilds both sections, so the unbound row disappears.
                        loadFamilyData()
                    }, null, { showProgress(R.string.operating) }, { refreshData() })
                }
                alertDialog.show(parentFragmentManager, null)
            }
        }
        binding.rvFamily.bindingAdapter.onClick(R.id.unbind) {
            val alertDialog = AlertDialog()
            alertDialog.setMessage(ResourceUtils.getString(R.string.desc_after_unbind_family_type1))
            alertDialog.setOnCancel {
                lifecycleScope.execute({
                    // For type 1 the signed-in user is the main user, so the session uid is sent
                    // rather than a value from the row.
                    postRequest("/familyRelative/unbind", hashMapOf<String, Any?>(
                        "mainUserId" to SessionCache.user?.uid,
                        "familyUserId" to getModel<FamilyInfo>().familyUserId,
                        "type" to 1
                    ), false, false, CacheMode.ONLY_NETWORK)
                        .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
                    ToastUtils.showSuccessToastRes(R.string.unbind_success)
                    // If the removed member was the active one, the session is cleared so it no
                    // longer points at a link that has gone.
                    if (getModel<FamilyInfo>().familyUserId == SessionCache.currentFamilyUserId) {
                        SessionCache.familyInfo = null
                    }
                    loadFamilyData()
                }, null, { showProgress(R.string.operating) }, { refreshData() })
            }
            alertDialog.show(parentFragmentManager, null)
        }
    }

    override fun loadFamilyData() {
        lifecycleScope.execute({
            // Set inside every reload so the header reflects switches made since initPage.
            binding.mainSwitch.visibility = if (!SessionCache.isFamilyMatchingUser()) View.VISIBLE else View.GONE
            binding.mainFlag.visibility = if (SessionCache.isFamilyMatchingUser()) View.VISIBLE else View.GONE
            // Both ids are the signed-in uid, and the same map is reused for both queries.
            val params = hashMapOf<String, Any?>(
                "familyUserId" to SessionCache.user?.uid,
                "mainUserId" to SessionCache.user?.uid,
                "oneself" to 1
            )
            // 我绑定他的
            myFamilies = getRequest("/familyRelative/query", params, false, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyArrayParser<FamilyInfo>(FamilyInfo::class.java)).await()
            // Clearing the models first keeps repeated reloads from adding duplicate rows.
            binding.rvFamily.models = mutableListOf()
            if (myFamilies.isNotEmpty()) {
                // The type is assigned on the client and overwrites whatever the parsed entity
                // held.
                myFamilies.forEach { it.type = 1 }
                // Each section's header is added only when that section has entries.
                binding.rvFamily.addModels(listOf(FamilyType(R.string.my_bind_family, R.string.switch_family_to_check_data)))
                binding.rvFamily.addModels(myFamilies)
            }
            // 他绑定我的
            familiesBindingMe = getRequest("/familyRelative/mainUserList", params, false, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyArrayParser<FamilyInfo>(FamilyInfo::class.java)).await()
            if (familiesBindingMe.isNotEmpty()) {
                familiesBindingMe.forEach { it.type = 2 }
                binding.rvFamily.addModels(listOf(FamilyType(R.string.family_bind_me, R.string.current_family_bind_you)))
                binding.rvFamily.addModels(familiesBindingMe)
            }
            // If both lists are empty, the empty-state layout is shown and the list is hidden.
            // Otherwise it is the other way round.
            binding.noFamilyLayout.visibility = if (myFamilies.isEmpty() && familiesBindingMe.isEmpty()) View.VISIBLE else View.GONE
            binding.rvFamily.visibility = if (binding.noFamilyLayout.visibility == View.GONE) View.VISIBLE else View.GONE
        }, null, { showProgress(R.string.loading) }, { refreshData() })
    }

    override fun initPage() {
        setTitle(R.string.family_manage)
        ImageLoader.with(this)
            .load(SessionCache.user?.avatar)
            .into(binding.mainAvatar)
        // The nickname is followed by the localized "me" label in full-width parentheses.
        binding.mainName.text = "${SessionCache.user?.nickName}（${ResourceUtils.getString(R.string.me)}）"
        binding.mainFlag.visibility = if (SessionCache.isFamilyMatchingUser()) View.VISIBLE else View.GONE
        binding.mainSwitch.visibility = if (SessionCache.isFamilyMatchingUser()) View.GONE else View.VISIBLE
        setupRecyclerView()
        // Any fragment result posted under "operateAction" triggers a reload.
        setFragmentResultListener("operateAction") { _, _ ->
            loadFamilyData()
        }
    }

    /**
     * 扫码结果
     */
    private fun onScanResult(result: ActivityResult) {
        // A cancelled scan is ignored without a message.
        if (result.resultCode != Activity.RESULT_OK) return
        // The scanned text is read from the "arg1" extra and sent unchanged as the familyUserId.
        val qrCode = result.data?.getStringExtra("arg1")
        if (qrCode.isNullOrEmpty()) {
            ToastUtils.showErrorToastRes(R.string.not_scan_content)
            return
        }
        lifecycleScope.execute({
            // Binds the signed-in user as main user to the scanned id, then reloads to show the
            // new link.
            postRequest("/familyRelative/linkFriendByQrCode", hashMapOf<String, Any?>(
                "mainUserId" to SessionCache.user?.uid,
                "familyUserId" to qrCode
            ), false, false, CacheMode.ONLY_NETWORK)
                .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
            ToastUtils.showSuccessToastRes(R.string.bind_success)
            loadFamilyData()
        }, null, { showProgress(R.string.operating) }, { refreshData() })
    }
}
