/*
 * Shows whether the user has authorized Huawei health data sync and lets them start authorization
 * through a web page. loadAuthStatus fetches the status, fills the per-scope rows, sets the
 * description text and button states for the case found, and records the result in SettingsStore.
 * The commit button calls loadAuthorizeUrl, which opens the returned URL in WebViewXActivity,
 * stores it on the host activity and raises webAuthLaunched. When the page is reopened, onResume
 * reloads the status, and a failed authorization then offers a retry dialog that reopens the
 * stored URL.
 */
package com.privabex.vip.module.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.dialog.AlertDialog
import com.privabex.vip.entity.HealthKitAuthStatus
import com.privabex.vip.entity.ScopeContent
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.mmkv.SettingsStore
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.tools.gone
import com.privabex.vip.tools.invisible
import com.privabex.vip.tools.visible
import com.privabex.vip.webx.WebViewXActivity
import app.binding.FragmentHuaweiHealthKitAuthBinding
import app.binding.ArrowItemBinding as ItemRvEntranceBinding
import http.ResultParsers
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import com.privabex.vip.R
import rxhttp.toAwait
import rxhttp.tryAwait

class HuaweiHealthKitAuthFragment : BaseBindingFragment<FragmentHuaweiHealthKitAuthBinding>() {
    /**
     * Raised only after the authorization page has been opened; loadAuthStatus reads it and clears
     * it, so it decides whether the retry dialog appears.
     */
    private var webAuthLaunched = false
    /**
     * Stays false until a status load has finished its body, so onResume refetches only after a
     * first load has run.
     */
    private var resumeRefresh = false
    /**
     * The host must be a HuaweiHealthKitAuthActivity, otherwise the cast throws on first access;
     * its pageTitle carries the authorization URL between the two loaders.
     */
    private val huaweiActivity: HuaweiHealthKitAuthActivity by lazy { requireActivity() as HuaweiHealthKitAuthActivity }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadAuthStatus() {
        lifecycleScope.execute({
            val user = SessionCache.getUser()
            // The uid is null when no user is cached, and it is sent as a null value.
            val status = getRequest("/bc-healthKit/getAuthorizeStatus", mutableMapOf("uid" to user?.uid))
                .toAwait(
                    ResultParsers.wrapResultBodyDataParser<HealthKitAuthStatus>(
                        typeOf<HealthKitAuthStatus>().javaType
                    )
                )
                .tryAwait()
            val scopeList = status?.scopeList
            // Sorts in place so higher statuses come first; for example statuses [0, 1, 0] become
            // [1, 0, 0], putting authorized rows on top.
            scopeList?.sortByDescending {
                it.status
            }
            // Models are bound before branching, so the rows are filled even in branches that then
            // hide the list.
            binding.scopeList.models = scopeList
            // Branch order matters: codes 6 and 7 are checked before the scope contents, so they
            // win even when scopes are already granted.
            when {
                status == null -> {
                    //接口异常
                    with(binding) {
                        binding.scopeList.gone()
                        dataDescText.setText(R.string.data_type_desc)
                        commit.isEnabled = true
                        cancelAuthorize.invisible()
                        commit.setText(R.string.to_authorized)
                    }

                    ToastUtils.showErrorToastRes(R.string.read_authorized_status_failed)
                }
                // The null, 6 and 7 branches leave SettingsStore untouched, so the previously
                // stored authorized flag persists.
                status.status == 6 -> {
                    //华为运动健康数据同步开关关闭
                    with(binding) {
                        binding.scopeList.visibility =
                            if (scopeList.isNullOrEmpty()) View.GONE else View.VISIBLE
                        dataDescText.setText(R.string.turn_on_health_kit_switch)
                        commit.isEnabled = false
                        cancelAuthorize.invisible()
                        commit.setText(R.string.to_authorized)
                    }
                }
                status.status == 7 -> {
                    //使用华为运动健康获取华为数据
                    with(binding) {
                        binding.scopeList.visibility =
                            if (scopeList.isNullOrEmpty()) View.GONE else View.VISIBLE
                        dataDescText.setText(R.string.should_use_huawei_health)
                        commit.isEnabled = false
                        cancelAuthorize.invisible()
                        commit.setText(R.string.to_authorized)
                    }
                }
                // Reached when at least one scope has a nonzero status. For example, [1, 0] is a
                // partial grant, [1, 1] is complete, and an empty list or [0, 0] falls to the
                // unauthorized branch.
                !scopeList.isNullOrEmpty() && !scopeList.all {
                    it.status == 0
                } -> {
                    if (scopeList.all {
                            it.status == 1
                        }) {
                        //授权完成
                        with(binding) {
                            binding.scopeList.visible()
                            dataDescText.setText(R.string.data_authorize_situation)
                            // With every scope granted there is nothing left to request, so commit
                            // is disabled while cancel stays available.
                            commit.isEnabled = false
                            cancelAuthorize.visible()
                            commit.setText(R.string.authorize_for_more_data)
                        }
                        SettingsStore.setHuaweiHealthAuthorized(true)
                    } else {
                        //未完全授权
                        with(binding) {
                            binding.scopeList.visible()
                            dataDescText.setText(R.string.data_authorize_situation)
                            commit.isEnabled = true
                            cancelAuthorize.visible()
                            commit.setText(R.string.authorize_for_more_data)
                        }
                        // A partial grant is also stored as authorized.
                        SettingsStore.setHuaweiHealthAuthorized(true)
                    }
                }
                else -> {
                    //未授权
                    with(binding) {
                        binding.scopeList.gone()
                        dataDescText.setText(R.string.data_type_desc)
                        commit.isEnabled = true
                        cancelAuthorize.invisible()
                        commit.setText(R.string.to_authorized)
                    }
                    SettingsStore.setHuaweiHealthAuthorized(false)
                }
            }

            // The retry dialog appears once a web authorization has been launched and the fetched
            // status is not 1. This also covers a failed fetch, where status is null.
            // webAuthLaunched is reset once checked, so the dialog shows at most once per launch.
            if (webAuthLaunched && status?.status != 1) {
                webAuthLaunched = false
                val dialog = AlertDialog()
                with(dialog) {
                    setTitle(ResourceUtils.getString(R.string.alert_tip_title))
                    setMessage(ResourceUtils.getString(R.string.tip_huawei_authorize_failure))
                    setOnCancel {
                        // pageTitle holds the URL saved by loadAuthorizeUrl, so cancelling the
                        // dialog reopens the same page. This path does not raise webAuthLaunched,
                        // so the next reload will not show the dialog again.
                        WebViewXActivity.openUrl(
                            this@HuaweiHealthKitAuthFragment.requireContext(),
                            huaweiActivity.pageTitle
                        )
                    }
                }
                dialog.show(parentFragmentManager, null)
            }

            //从授权页面返回需要刷新授权状态
            resumeRefresh = true

        }, null, {
            // The loading indicator covers the request and is hidden afterwards by the next
            // lambda.
            showLoadingMessage(R.string.loading)
        }, {
            hideLoading()
        })
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadAuthorizeUrl() {
        lifecycleScope.execute({
            val user = SessionCache.getUser()
            // With this cache mode, rxhttp tries the network first and reads a cached response
            // only if the network request fails.
            val request = getRequest(
                "/bc-healthKit/getHealthKitAuthorUrl",
                mutableMapOf("uid" to user?.uid),
                false,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            val url = request
                .toAwait(ResultParsers.wrapResultBodyDataParser<String>(typeOf<String>().javaType))
                .await()
            // Stored on the activity so the retry dialog in loadAuthStatus can reopen the same
            // URL.
            huaweiActivity.pageTitle = url

            WebViewXActivity.openUrl(requireContext(), url)
            // Raised after the page is opened; the status reload on return checks it.
            webAuthLaunched = true
        }, null, {
            showLoadingMessage(R.string.loading)
        }, {
            hideLoading()
        })
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ) = FragmentHuaweiHealthKitAuthBinding.inflate(inflater, container, false)

    override fun initView() {
        setTitle(R.string.huawei_sport_health_data_sync)

        // Only status 1 counts as authorized when a row is bound; any other value shows as
        // unauthorized. The icon and arrow are hidden because rows are informational only.
        binding.scopeList.divider(R.drawable.shape_layout_divider_with_padding).setup {
            addType<ScopeContent>(R.layout.item_rv_entrance)
            onBind {
                val model = _data as ScopeContent
                val itemBinding = getBinding<ItemRvEntranceBinding>()
                itemBinding.icon.isVisible = false
                itemBinding.title.text = model.scopeName
                val isAuthorize = model.status == 1
                itemBinding.subtitle.setText(if (isAuthorize) R.string.be_authorized else R.string.unauthorized)
                itemBinding.subtitle.setTextColor(
                    ResourceUtils.getColor(
                        if (isAuthorize) R.color.label_normal else R.color.text_3
                    )
                )
                itemBinding.arrow.isVisible = false
            }
        }
    }

    override fun initListeners() {
        binding.checkDesc.setOnClickListener {
            val containerId = getContainerId()
            // Adds the explanation page over this one and puts it on the back stack, so the back
            // button returns here.
            requireActivity().supportFragmentManager.commit {
                setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
                add(containerId, DataSyncExplainFragment::class.java, null)
                if (requireActivity() is WebViewXActivity) {
                    // In a WebViewXActivity host, this fragment is held at STARTED while the
                    // explanation shows. Popping the back stack restores RESUMED, which runs
                    // onResume and can reload the status.
                    setMaxLifecycle(this@HuaweiHealthKitAuthFragment, Lifecycle.State.STARTED)
                }
                addToBackStack(null)
            }
        }
        binding.commit.setOnClickListener {
            loadAuthorizeUrl()
        }
        binding.cancelAuthorize.setOnClickListener {
        }
    }

    override fun onCreateData() {
        loadAuthStatus()
    }

    /**
     * Returning from the web authorization page resumes this fragment, and that is when the new
     * status is fetched.
     */
    override fun onResume() {
        super.onResume()
        if (resumeRefresh) {
            loadAuthStatus()
        }
    }
}

// The layout's views under the names this page reads them by.
private val FragmentHuaweiHealthKitAuthBinding.commit get() = commitButton
private val FragmentHuaweiHealthKitAuthBinding.cancelAuthorize get() = cancelAuthorizeButton
private val FragmentHuaweiHealthKitAuthBinding.checkDesc get() = checkDescText
private val FragmentHuaweiHealthKitAuthBinding.scopeList get() = scopeListView
