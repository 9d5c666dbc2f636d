/*
 * Shows the signed-in user's profile header, membership expiry line and two menus of function
 * rows, and runs two QR-scan flows that bind either a family member or a health manager on the
 * server. Each onResume reads the cached user from SessionCache and starts two network loads that
 * rewrite row 0 of funItems1 or funItems2, then notify the matching RecyclerView adapter for that
 * position only. Row clicks are dispatched by comparing the row title with string resources. Both
 * scan launchers start ScanActivity, read the "arg1" extra and post it while a loading indicator
 * is shown.
 */
package com.privabex.vip.module.home

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.layoutmanager.HoverLinearLayoutManager
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.ManagerInfoDialog
import com.privabex.vip.dialog.SosContactDialog
import com.privabex.vip.entity.HealthKitAuthStatus
import com.privabex.vip.entity.MemberInfo
import com.privabex.vip.entity.RvItem
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.family.FamilyActivity
import com.privabex.vip.module.healthDoc.HealthDocumentActivity
import com.privabex.vip.module.privacy.PrivacyPermissionActivity
import com.privabex.vip.module.setting.SettingActivity
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.tools.formatDate
import com.privabex.vip.webx.WebViewXActivity
import app.binding.FragmentMineBinding
import http.ResultParsers
import image.glide.ImageLoader
import app.res.DrawableRes as AppDrawableRes
import app.res.DrawableRes
import app.res.StringIds
import app.res.ViewIds
import rxhttp.toAwait
import rxhttp.tryAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in covers KType.javaType, used with typeOf to build the parser types below.
 */
@OptIn(ExperimentalStdlibApi::class)
class HomeMineFragment : BaseBindingFragment<FragmentMineBinding>() {

    // Family QR scan
    private val familyScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A null or empty scan result shows an error toast and returns before any request is sent.
        val contents = result.data?.getStringExtra("arg1")
        if (contents.isNullOrEmpty()) {
            ToastUtils.showErrorToastRes(StringIds.not_scan_content)
            return@registerForActivityResult
        }
        execute(lifecycleScope, {
            val params = HashMap<String, Any?>()
            // If there is no cached user, the uid is null and is still put into the map.
            params["mainUserId"] = SessionCache.getUser()?.uid
            params["familyUserId"] = contents
            postRequest(
                "/familyRelative/linkFriendByQrCode",
                params,
                false,
                false,
                CacheMode.ONLY_NETWORK
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            ToastUtils.showSuccessToastRes(StringIds.bind_family_success)
            // FamilyActivity is opened directly so the newly bound relative can be seen.
            FamilyActivity.start(requireContext())
        }, null, { showLoading(StringIds.operating) }, { hideLoading() })
    }

    // Health manager scan
    private val healthScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val contents = result.data?.getStringExtra("arg1")
        if (contents.isNullOrEmpty()) {
            ToastUtils.showErrorToastRes(StringIds.not_scan_content)
            return@registerForActivityResult
        }
        execute(lifecycleScope, {
            val params = HashMap<String, Any?>()
            params["uid"] = SessionCache.getUser()?.uid
            params["managerUid"] = contents
            postRequest(
                "/member-approval/bindHealthManagerByScan",
                params,
                false,
                false,
                CacheMode.ONLY_NETWORK
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // Refreshes the health manager subtitle and the expiry line so they show the manager
            // just bound.
            loadServiceInfo()
            ToastUtils.showSuccessToastRes(StringIds.scan_success)
        }, null, { showLoading(StringIds.operating) }, { hideLoading() })
    }

    private fun loadUserInfo() {
        // With no cached user, the header keeps whatever it showed before.
        val user = SessionCache.getUser() ?: return
        ImageLoader.with(this).load(user.avatar).into(binding.avatar)
        binding.name.text = user.nickName
        // toInt truncates the age, so an ageF of 35.9 is shown as 35.
        binding.genderAge.text = "${user.sexStr} | ${user.ageF.toInt()}岁"
    }

    private suspend fun fetchMemberInfo(): MemberInfo? {
        // tryAwait yields null on any failure, so callers treat a failed request the same as a
        // missing record.
        return getRequest(
            "/member-service-info/selectMemberServiceInfoByUid",
            mapOf("uid" to SessionCache.getUser()?.uid)
        ).toAwait(ResultParsers.wrapResultBodyDataParser<MemberInfo>(typeOf<MemberInfo>().javaType)).tryAwait()
    }

    private fun loadServiceInfo() {
        launchX(lifecycleScope) {
            val info = fetchMemberInfo()
            // Row 0 is the health manager row, and it is replaced with a copy; a null
            // managerNickName clears its subtitle.
            funItems1[0] = funItems1[0].copy(subtitle = info?.managerNickName)
            binding.rvFun1.bindingAdapter.notifyItemChanged(0)

            val sb = StringBuilder("服务到期时间:")
            // Three cases give the same no-membership suffix: null info, a memberType other than
            // 1, or remainingDays of zero or less. For example, memberType 1 with remainingDays 30
            // shows the formatted end date followed by the 30 days left.
            if (info == null) {
                sb.append("（未开通会员）")
            } else if (info.memberType != 1) {
                sb.append("（未开通会员）")
            } else if (info.remainingDays <= 0) {
                sb.append("（未开通会员）")
            } else {
                sb.append(info.getEndDateTime()?.formatDate("yyyy-MM-dd"))
                sb.append("（余${info.remainingDays}天）")
            }
            binding.serviceLimitDate.text = sb.toString()
        }
    }

    private fun loadHealthKitStatus() {
        launchX(lifecycleScope) {
            val status = getRequest(
                "/bc-healthKit/getAuthorizeStatus",
                mapOf("uid" to SessionCache.getUser()?.uid)
            ).toAwait(ResultParsers.wrapResultBodyDataParser<HealthKitAuthStatus>(typeOf<HealthKitAuthStatus>().javaType))
                .tryAwait()
            // all returns true for an empty scopeList, so a status with no scopes counts as
            // granted. A null status or a null scopeList counts as not granted.
            val hasGranted = status?.scopeList?.all { it.status == 1 } ?: false
            // Unlike funItems1, this row is mutated in place through its subtitle property rather
            // than replaced.
            funItems2[0].subtitle = if (hasGranted) {
                ResourceUtils.getString(StringIds.be_authorized)
            } else {
                ResourceUtils.getString(StringIds.unauthorized)
            }
            binding.rvFun2.bindingAdapter.notifyItemChanged(0)
        }
    }

    /**
     * Index 0 must stay the health manager row, because loadServiceInfo rewrites position 0 by
     * index. The titles are resolved when the fragment is constructed and must equal the strings
     * matched in the rvFun1 click handler.
     */
    private val funItems1 = mutableListOf(
        RvItem(DrawableRes.ic_health_manager, ResourceUtils.getString(StringIds.health_manager)),
        RvItem(DrawableRes.ic_health_doc, ResourceUtils.getString(StringIds.health_document)),
        RvItem(DrawableRes.ic_family_manage, ResourceUtils.getString(StringIds.family_manage)),
        RvItem(DrawableRes.ic_sos, ResourceUtils.getString(StringIds.sos_contact)),
    )

    /**
     * Index 0 must stay the health data sync row, because loadHealthKitStatus rewrites position 0
     * by index.
     */
    private val funItems2 = mutableListOf(
        RvItem(AppDrawableRes.ic_hw_health_data, ResourceUtils.getString(StringIds.hw_health_sport_data_sync)),
        RvItem(AppDrawableRes.ic_privacy_permission, ResourceUtils.getString(StringIds.privacy_permission)),
        RvItem(AppDrawableRes.ic_helper_center, ResourceUtils.getString(StringIds.help_center)),
        RvItem(AppDrawableRes.ic_about, ResourceUtils.getString(StringIds.about_us)),
        RvItem(AppDrawableRes.ic_setting, ResourceUtils.getString(StringIds.setting)),
    )

    /**
     * The casts assume setupRvItemList leaves a HoverLinearLayoutManager on each list; any other
     * layout manager would throw ClassCastException here.
     */
    override fun initViews() {
        ResourceUtils.setupRvItemList(
            binding.rvFun1.divider(AppDrawableRes.shape_layout_divider_with_padding)
        ).models = funItems1
        (binding.rvFun1.layoutManager as HoverLinearLayoutManager).setScrollEnabled(false)

        ResourceUtils.setupRvItemList(
            binding.rvFun2.divider(AppDrawableRes.shape_layout_divider_with_padding)
        ).models = funItems2
        (binding.rvFun2.layoutManager as HoverLinearLayoutManager).setScrollEnabled(false)
    }

    override fun initListeners() {
        binding.userInfo.setOnClickListener {
            SettingActivity.launchOperateAction2(requireContext())
        }

        // The scan button binds a health manager; the family flow is reached only through the QR
        // code dialog below, though both open the same ScanActivity.
        binding.scan.setOnClickListener {
            healthScanLauncher.launch(Intent(requireContext(), ScanActivity::class.java))
        }

        binding.qrcode.setOnClickListener {
            val dialog = QrCodeFragment()
            // The dialog only forwards its scan request; the result arrives in familyScanLauncher,
            // not in the dialog.
            dialog.onScanListener = {
                familyScanLauncher.launch(Intent(requireContext(), ScanActivity::class.java))
            }
            dialog.show(parentFragmentManager, null)
        }

        binding.rvFun1.bindingAdapter.onClick(ViewIds.rvItemLayout) {
            val title = getModel<RvItem>().title
            // Matching is by title text, so a row whose title matches no branch does nothing when
            // clicked.
            when (title) {
                ResourceUtils.getString(StringIds.health_manager) -> {
                    launchX(lifecycleScope) {
                        // Member info is fetched again on each click rather than reused from
                        // loadServiceInfo. A failed request or a missing managerUid both end in
                        // the same error toast.
                        val info = fetchMemberInfo()
                        if (info == null || info.managerUid.isNullOrEmpty()) {
                            ToastUtils.showErrorToastRes(StringIds.no_health_manager_info)
                            return@launchX
                        }
                        val dialog = ManagerInfoDialog()
                        dialog.memberInfo = info
                        dialog.show(parentFragmentManager, null)
                    }
                }
                ResourceUtils.getString(StringIds.health_document) -> {
                    HealthDocumentActivity.start(requireContext())
                }
                ResourceUtils.getString(StringIds.family_manage) -> {
                    FamilyActivity.start(requireContext())
                }
                ResourceUtils.getString(StringIds.sos_contact) -> {
                    val dialog = SosContactDialog()
                    // The selection callback is empty, so choosing a contact has no effect in this
                    // fragment.
                    dialog.setOnSelectListener {}
                    dialog.show(parentFragmentManager, null)
                }
            }
        }

        binding.rvFun2.bindingAdapter.onClick(ViewIds.rvItemLayout) {
            val title = getModel<RvItem>().title
            when (title) {
                ResourceUtils.getString(StringIds.hw_health_sport_data_sync) -> {
                    launchX(lifecycleScope) {
                        val url = getRequest(
                            "/bc-healthKit/getHealthKitAuthorUrl",
                            mapOf("uid" to SessionCache.getUser()?.uid),
                            false,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultParsers.wrapResultBodyDataParser<String>(typeOf<String>().javaType)).await()
                        WebViewXActivity.openWebView(requireContext(), url)
                    }
                }
                ResourceUtils.getString(StringIds.privacy_permission) -> {
                    PrivacyPermissionActivity.start(requireContext())
                }
                ResourceUtils.getString(StringIds.help_center) -> {
                    WebViewXActivity.openHelpCenter(requireContext())
                }
                ResourceUtils.getString(StringIds.about_us) -> {
                    SettingActivity.launchOperateAction1(requireContext())
                }
                ResourceUtils.getString(StringIds.setting) -> {
                    SettingActivity.launch(requireContext())
                }
            }
        }
    }

    /**
     * attachToParent is false because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentMineBinding.inflate(inflater, parent, false)

    /**
     * All three loads rerun on every resume, so returning from a scan, the settings screen or the
     * family screen shows fresh data. The two network loads run as separate coroutines, and their
     * order of completion is not fixed.
     */
    override fun onResume() {
        super.onResume()
        loadUserInfo()
        loadServiceInfo()
        loadHealthKitStatus()
    }
}
