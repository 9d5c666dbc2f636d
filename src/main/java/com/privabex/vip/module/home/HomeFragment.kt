/*
 * Drives the home screen, which mixes native cards with an embedded web page and keeps both in
 * step with the server and a paired wearable. Each resume or pull-to-refresh runs
 * refreshDashboard: it updates the family-mode tip, fetches member info first, then loads tasks,
 * message count, alerts and grade statistics in parallel, and finally tries to connect a cached
 * Huawei device. memberInfo gates the loaders, since only memberType 1 sees cards, alerts and
 * entries. selectedTab picks which of the two cards is shown. When the BLE status becomes 0, a
 * chained sync-then-order work pair is queued, and its end reloads the visible card, alerts and
 * the page.
 */
package com.privabex.vip.module.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import rxhttp.wrapper.cahce.CacheMode
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.privabex.vip.bleDevice.huawei.BleState
import com.privabex.vip.bleDevice.huawei.DeviceHwOrderWorker
import com.privabex.vip.bleDevice.huawei.DeviceHwSyncWorker
import com.privabex.vip.camera.ScanActivity
import com.privabex.vip.dialog.BluetoothEnableDialog
import com.privabex.vip.entity.DayTask
import com.privabex.vip.entity.DeviceProduct
import com.privabex.vip.entity.MemberInfo
import com.privabex.vip.entity.RemindMsg
import com.privabex.vip.entity.RvItem
import com.privabex.vip.entity.SosContact
import com.privabex.vip.entity.SystemMessage
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.module.family.FamilyActivity
import com.privabex.vip.module.questionnaire.QuestionnaireActivity
import com.privabex.vip.network.ResultBodyArrayParser
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.Logger
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webview.BaseWebFragment
import com.privabex.vip.webx.BaseWebView
import com.privabex.vip.webx.WebViewXActivity
import com.privabex.vip.webx.WebXHelper
import app.binding.HomeFragmentBinding
import app.binding.IconTitleItemBinding as ItemRvHomeEntranceBinding
import image.glide.ImageLoader
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import http.ResultParsers
import com.privabex.vip.R
import rxhttp.toAwait
import rxhttp.tryAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HomeFragment : BaseWebFragment<HomeFragmentBinding>() {

    /**
     * Last successfully fetched member info. A failed fetch keeps the previous value, and every
     * loader checks memberType == 1 against it.
     */
    private var memberInfo:MemberInfo? = null
    /**
     * Created on first access, which happens in initWebView. The view can already sit in another
     * parent, so initWebView detaches it before adding it here.
     */
    private val webView: BaseWebView by lazy { WebXHelper.getInstance().obtainWebView(requireActivity()) }
    // 扫码
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onScanResult(it)
    }

    // 入口列表
    val entranceList = listOf(
        RvItem(
            R.drawable.ic_er_question,
            ResourceUtils.getString(R.string.questionnaire_assessment)
        ),
        RvItem(
            R.drawable.ic_er_tongue_face,
            ResourceUtils.getString(R.string.face_tongue)
        ),
        RvItem(
            R.drawable.ic_er_sos_contact,
            ResourceUtils.getString(R.string.sos_contact)
        ),
        RvItem(
            R.drawable.ic_er_health_report,
            ResourceUtils.getString(R.string.health_report)
        ),
        RvItem(
            R.drawable.ic_er_report_rec,
            ResourceUtils.getString(R.string.report_identification)
        ),
        RvItem(
            R.drawable.ic_er_record_manage,
            ResourceUtils.getString(R.string.record_manage)
        )
    )

    /**
     * Inflated with attachToParent false; the container attaches the returned root itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeFragmentBinding {
        return HomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        initEntranceList()
        initWebView()
        observeBleStatus()

    }


    override fun initContent() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
        }
        binding.scan.setOnClickListener {
            // Scanning is only allowed in self mode; in family mode it just shows a toast.
            if (!SessionCache.isSelfMode()) {
                ToastUtils.show(R.string.can_not_scan_on_family_mode)
            } else {
                scanLauncher.launch(Intent(requireContext(), ScanActivity::class.java))
            }
        }
        binding.msg.setOnClickListener {
            WebViewXActivity.startMessage(requireContext())
        }
        binding.alertLayout.setOnClickListener {
            WebViewXActivity.startAlertList(requireContext())
        }
        binding.alertList.setOnClickListener {
            lifecycleScope.launchX {
                // 会员信息不属于当前用户或尚未加载时重新获取
                val info = if (memberInfo?.uid != SessionCache.getUid()) {
                    fetchMemberInfo()
                } else {
                    memberInfo ?: fetchMemberInfo()
                }
                // A null result from a failed fetch also falls to the non-member toast.
                if (info?.memberType == 1) {
                    WebViewXActivity.startAlertList(requireContext())
                } else {
                    ToastUtils.show(R.string.can_not_watch_alert_list_without_member)
                }
            }
        }
        binding.familyTipLayout.setOnClickListener {
            FamilyActivity.start(requireContext())
        }
        binding.taskCard.onTaskClick = {
            WebViewXActivity.startRecordManage(requireContext())
        }
        // The task card's switch action shows the chart card (tab 1), and the chart card's switch
        // shows the task card (tab 2).
        binding.taskCard.onTaskSwitch = {
            switchTab(1)
        }
        binding.chartCard.onTaskSwitch = {
            switchTab(2)
        }
        binding.chartCard.onShowTypeChange = { type ->
            lifecycleScope.launchX {
                // Passes the newly chosen type explicitly; other callers rely on the default,
                // which reads chartCard.currentType.
                loadGradeStatistics(type)
            }
        }
        binding.rvEntrance.bindingAdapter.onClick(R.id.entrance) {
            // An item whose title matches no branch does nothing on click.
            when (getModel<RvItem>().title) {
                ResourceUtils.getString(R.string.questionnaire_assessment) -> {
                    QuestionnaireActivity.start(requireContext())
                }
                ResourceUtils.getString(R.string.face_tongue) -> {
                    WebViewXActivity.startFaceTongue(requireContext())
                }
                ResourceUtils.getString(R.string.sos_contact) -> {
                    startSosCall()
                }
                ResourceUtils.getString(R.string.health_report) -> {
                    WebViewXActivity.startHealthReport(requireContext())
                }
                ResourceUtils.getString(R.string.report_identification) -> {
                    WebViewXActivity.startReportIdentification(requireContext())
                }
                ResourceUtils.getString(R.string.record_manage) -> {
                    WebViewXActivity.startRecordManage(requireContext())
                }
            }
        }
    }

    private fun initEntranceList() {
        // setup registers the item layout and binder first; the models are assigned to the
        // returned adapter afterwards.
        binding.rvEntrance.setup {
            addType<RvItem>(R.layout.item_rv_home_entrance)
            onBind {
                val item = getModel<RvItem>()
                val binding = getBinding<ItemRvHomeEntranceBinding>()
                binding.icon.setImageResource(item.iconRes)
                binding.title.text = item.title
            }
        }.models = entranceList

    }

    private fun initWebView() {
        webView.setLifecycleOwner(requireActivity())
        webView.isVerticalScrollBarEnabled = false
        webView.setTouchActionType(1)

        //防止重复添加的问题
        if (webView.parent != null) {
            //父布局已经存在了一个子view，先去移除一下
            (webView.parent as? ViewGroup)?.removeView(webView)
        }
        // Starts with wrap-content height; adjustWebViewHeight later replaces it with the
        // container's measured height.
        binding.homeWebViewContainer.addView(
            webView, RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        )
        // Runs on every draw pass of the container, so the height copy is repeated whenever the
        // container redraws.
        binding.homeWebViewContainer.viewTreeObserver.addOnDrawListener {
            adjustWebViewHeight()
        }
        // A path-only URL, resolved by the web view setup against its own base.
        webView.loadUrl("/#/pages/home/index")

    }


    private fun adjustWebViewHeight() {
        // Copies the container height onto the web view only once it exceeds 600 px. For example,
        // a 1800 px container gives the web view 1800 px, while 500 px returns without changes.
        val height = binding.homeWebViewContainer.height.takeIf { it > 600 } ?: return
        val webView = webView
        val layoutParams = webView.layoutParams.apply {
            this.height = height
        }
        webView.layoutParams = layoutParams
    }

    private fun onScanResult(result: ActivityResult) {
        // Cancelled scans are ignored. The scanned id arrives in the "arg1" extra, and a missing
        // or empty value only shows a toast.
        if (result.resultCode != Activity.RESULT_OK) return
        val hmUid = result.data?.getStringExtra("arg1")
        if (hmUid.isNullOrEmpty()) {
            ToastUtils.show(R.string.not_scan_content)
        } else {
            // The second lambda shows a loading indicator and the last one hides it. The success
            // toast follows await, so it appears only after the bind request completes without
            // throwing.
            lifecycleScope.execute({
                val params: MutableMap<String, Any?> = HashMap()
                params["uid"] = SessionCache.getUser()?.uid
                params["managerUid"] = hmUid
                postRequest(
                    "/member-approval/bindHealthManagerByScan",
                    params,
                    false,
                    false,
                    CacheMode.ONLY_NETWORK
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                ToastUtils.showSuccess(R.string.scan_success)
            }, null, {
                showLoading(R.string.operating)
            }, {
                hideLoading()
            })
        }
    }

    /**
     * 加载会员信息
     */
    private suspend fun fetchMemberInfo():MemberInfo? {
        val uid = SessionCache.getUid()

        // tryAwait yields null on failure instead of throwing, so a network error leaves info
        // null.
        val info = getRequest(
            "/member-service-info/selectMemberServiceInfoByUid",
            hashMapOf("uid" to uid)
        ).toAwait(ResultParsers.wrapResultBodyDataParser<MemberInfo>(typeOf<MemberInfo>().javaType)).tryAwait()
        memberInfo = info ?: memberInfo

        // A null info counts as non-member: the placeholder layout is shown and the entrance grid
        // hidden.
        val isMember = info?.memberType == 1
        binding.fakeLayout.isVisible = !isMember
        binding.rvEntrance.isVisible = isMember
        // For members the card visibility is left to loadTodayTasks and loadGradeStatistics, which
        // also consider selectedTab.
        if (info?.memberType != 1) {
            // 非会员的情况下，隐藏用药计划任务卡片和记录卡片
            binding.taskCard.isVisible = false
            binding.chartCard.isVisible = false
        }
        return info
    }
    /**
     * 加载预警信息
     */
    private suspend fun loadAlertMessage() {
        // Reads memberInfo as set by fetchMemberInfo, which refreshDashboard awaits before
        // starting this loader.
        if (memberInfo?.memberType != 1) {
            binding.alertLayout.isVisible = false
            binding.alertDot.isVisible = false
            return
        }
        val map = hashMapOf<String, Any?>("uid" to SessionCache.getUid())
        // 最新消息
        val data = getRequest(
            "/bc/home/getLastSysMessage",
            map
        ).toAwait(ResultParsers.wrapResultBodyDataParser<RemindMsg>(typeOf<RemindMsg>().javaType)).tryAwait()
        // The banner shows only when a latest message exists and its readState is not 1.
        binding.alertLayout.isVisible = (data != null && data.readState != 1)
        binding.alertTitle.text = data?.title
        binding.alertDate.text = data?.createTime
        // 未读消息列表，是否显示红点
        map.put("readState",0)
        map.put("pageSize",1)
        val size = getRequest(
            "/sys/message/app/user/list/message",
            map,
            false,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<SystemMessage>(typeOf<SystemMessage>().javaType)).await()
        binding.alertDot.isVisible = !size.isEmpty()
    }
    /**
     * 刷新家属提醒
     */
    private fun refreshFamilyTip() {
        // In family mode the layout stays visible even when no family info is cached; the avatar
        // and name are then left unchanged.
        binding.familyTipLayout.isVisible = !SessionCache.isSelfMode()
        if (SessionCache.isSelfMode()) return
        val familyInfo = SessionCache.getFamilyInfo() ?: return
        ImageLoader.with(this)
            .load(familyInfo.autoAvatar)
            .into(binding.familyAvatar)
        binding.familyTip.text = "正在浏览“${familyInfo.name}”"
    }
    /**
     * 加载今日用药计划任务
     */
    private suspend fun loadTodayTasks() {
        // Data is still loaded while the card is hidden on tab 1, so switching tabs shows current
        // tasks without another request.
        binding.taskCard.isVisible = (memberInfo?.memberType == 1 && selectedTab == 2)
        if (memberInfo?.memberType != 1) return
        val map  = hashMapOf("uid" to SessionCache.getUid())
        val response = getRequest(
            "/bc-medical-order-plan/app/selectTodayMedicalOrderList",
            map
        ).toAwait(ResultParsers.wrapResultBodyDataParser<List<DayTask>>(typeOf<List<DayTask>>().javaType))
            .tryAwait { it.printStackTrace() }
        // A failed request shows an empty task list rather than keeping the old one.
        val tasks = response ?: ArrayList()
        binding.taskCard.setData(tasks)
    }
    /**
     * 消息数量
     */
    private suspend fun fetchMessageCount() {
        val params = hashMapOf(
            "uid" to SessionCache.getUid()
        )

        val count = getRequest(
            "/message-notifications/app/getNewMessageCount",
            params
        ).toAwait(ResultParsers.wrapResultBodyDataParser<Int>(typeOf<Int>().javaType)).tryAwait()

        // A null count is treated as 0, which hides the badge.
        binding.msgCount.isVisible = (count ?: 0) > 0
        binding.msgCount.text = count.toString()
    }
    /**
     * Every resume reloads the whole dashboard, including the return from scan, web or family
     * screens.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launchX {
            refreshDashboard()
        }
    }
    /**
     * The default argument is read from the chart card at each call, so refreshes keep the type
     * the user picked.
     */
    private suspend fun loadGradeStatistics(type: Int = binding.chartCard.currentType){

        binding.chartCard.isVisible = (memberInfo?.memberType == 1 && selectedTab == 1)
        if (memberInfo?.memberType != 1) return
        val params = HashMap<String,Any?>().apply {
            put("uid", SessionCache.getUid())
            put("type", type)
        }
        val response = getRequest(
            "/bc/home/grade/statistics",
            params
        ).toAwait(ResultParsers.wrapResultBodyDataParser<Any>(typeOf<Any>().javaType)).tryAwait() ?: return

        // The untyped response is serialized back to a JSON string for the chart card.
        binding.chartCard.setHealthLevel(type, JsonUtils.toJson(response))
    }
    /**
     * Starts at 1, so the chart card is the one shown first.
     */
    private var selectedTab: Int = 1
    /**
     * 切换显示任务卡片还是记录卡片
     */
    private fun switchTab(tab: Int) {
        selectedTab = tab
        // 任务（2）/记录（1）互斥显示
        binding.taskCard.isVisible = tab == 2
        binding.chartCard.isVisible = tab == 1
    }
    /**
     * 刷新首页全部数据
     */
    private suspend fun refreshDashboard() {
        // coroutineScope waits for every child, and an exception in one child cancels its siblings
        // and propagates. fetchMemberInfo runs before the async loaders because they all read
        // memberInfo.
        coroutineScope {
            refreshFamilyTip()
            fetchMemberInfo()
            val countJob = async { fetchMessageCount() }
            joinAll(
                async { loadTodayTasks() },
                countJob,
                async { loadAlertMessage() },
                async { loadGradeStatistics() }
            )
        }
        // Runs only after all loads have finished.
        connectHuaweiDevice()
    }
    // 页面刷新
    private fun onRefresh(){
        // The last lambda clears the pull-to-refresh indicator whether or not the refresh
        // succeeded.
        lifecycleScope.execute({
            refreshDashboard()
            // 通知H5刷新
            webView.evaluateJavascript("javascript:refreshApi()") {}
        }, null, {}, {
            binding.swipeRefreshLayout.isRefreshing = false
        })
    }
    private fun startSosCall() {
        // SOS 联系人
        if (!SessionCache.isSelfMode()) {
             return
        }
         lifecycleScope.launchX {
             val params = hashMapOf(
                 "uid" to SessionCache.getUser()?.uid
             )
             val emergencyContactInfo = getRequest(
                 "/user/info/getUserContact",
                 params
             ).toAwait(ResultParsers.wrapResultBodyDataParser<SosContact>(typeOf<SosContact>().javaType)).tryAwait()

             // A missing contact and a contact without a phone give the same toast.
             if (emergencyContactInfo == null) {
                 ToastUtils.show(R.string.need_add_sos_contact_first)
                 return@launchX

             }
             if (emergencyContactInfo.phone.isNullOrEmpty()) {
                 ToastUtils.show(R.string.need_add_sos_contact_first)
                 return@launchX
             }
             // ACTION_CALL needs the CALL_PHONE permission, so the call is placed only when
             // requestPermission reports it granted.
             val hasPermission = requestPermission(ResourceUtils.getString(R.string.request_call_permission), Manifest.permission.CALL_PHONE)
             if (hasPermission) {
                 val intent = Intent(Intent.ACTION_CALL)
                 intent.data = Uri.parse("tel:${emergencyContactInfo.phone}")
                 startActivity(intent)
             }
         }

    }
    /**
     * 观察蓝牙连接状态并驱动数据同步
     *
     * 连接成功后自动调度 SyncWorker → OrderWorker 链
     */
    private fun observeBleStatus() {
        // Observed with the fragment as lifecycle owner. Every status other than 0 is ignored
        // after logging.
        BleState.getConnectStatusLive().observe(this) { connectStatusLive ->
            Logger.log(this::class.java.simpleName, "connectStatusLive=$connectStatusLive")
            if (connectStatusLive != 0) return@observe

            // 连接成功后串行调度：SyncWorker → OrderWorker
            val workManager = WorkManager.getInstance(requireActivity())
            val syncRequest = DeviceHwSyncWorker.buildRequest(BleState.getCurrentDevice())
            val orderRequest = DeviceHwOrderWorker.enqueue(BleState.getCurrentDevice())

            // With ExistingWorkPolicy.KEEP, a chain already pending or running under this name
            // makes the new one be ignored. then() runs the order work only after the sync work
            // has succeeded.
            workManager.beginUniqueWork(
                "DeviceHwAcKit",
                ExistingWorkPolicy.KEEP,
                syncRequest,
            ).then(orderRequest).enqueue()

            // 监听最终 OrderWorker 完成状态
            workManager.getWorkInfoByIdLiveData(orderRequest.id).observe(this) { workStateLive ->
                onWorkStateChanged(workStateLive)
            }
        }

    }

    private fun onWorkStateChanged(workInfo: WorkInfo?) {
        Logger.log(this::class.java.simpleName, "workState=${workInfo?.state}")
        // Both success and failure trigger a refresh; every other state, including a null info,
        // does nothing.
        when (workInfo?.state) {
            WorkInfo.State.SUCCEEDED,
            WorkInfo.State.FAILED,
            -> {
                lifecycleScope.launchX {
                    // Reloads only the card for the current tab, then the alert banner, then asks
                    // the page to reload through refreshApi.
                    if(selectedTab == 1) loadGradeStatistics()
                    else loadTodayTasks()
                    loadAlertMessage()
                    webView.evaluateJavascript("javascript:refreshApi()") {}
                }
            }
            else -> {}
        }
    }

    /**
     * 连接华为设备
     */
    private suspend fun connectHuaweiDevice() {
        // Devices are connected only in self mode.
        if (!SessionCache.isSelfMode()) return
        val devices = DeviceCache.getDevices()
        // Picks the first cached device whose product equals HUAWEI's and whose state is 1.
        val device = devices.firstOrNull {
            it.product == DeviceProduct.HUAWEI.product && it.state == 1
        }
        val hwDeviceMac = device?.mac ?: ""
        // With a usable MAC the dialog runs the connect callback; without one,
        // BleState.checkConnection is called instead.
        if (device != null && hwDeviceMac.isNotEmpty()) {
            BluetoothEnableDialog.show(parentFragmentManager) {
                startHwConnect(hwDeviceMac)
            }
            return
        }
        BleState.checkConnection()
    }

    private fun startHwConnect(hwDeviceMac: String) {
        // Runs in lifecycleScope, so a connect still in progress is cancelled when the fragment's
        // lifecycle ends.
        lifecycleScope.launchX {
            BleState.connect(hwDeviceMac)
        }
    }
}
