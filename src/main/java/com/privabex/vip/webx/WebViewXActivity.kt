/*
 * Opens in-app web pages. Callers use the Navigator companion, which packs a url, an optional
 * title and an integer type into an Intent under the extras "arg1", "arg2" and "arg3", then starts
 * this activity. The activity reads those extras lazily. showFragment then forwards the url and
 * title to a web fragment under the same bundle keys and picks the fragment class by type. The key
 * strings on the sending and reading sides are plain literals, so they must be kept identical by
 * hand. Relative routes starting with "/#/" are passed through unchanged, and resolving them is
 * left to the fragments.
 */
package com.privabex.vip.webx

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import app.binding.ActivityContainerBinding
import app.res.StringIds
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.HealthPlan
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.tools.ResourceUtils

/**
 * WebView 承载页面：根据 intent 中的 url / 标题 / 类型加载对应的 WebView Fragment。
 */
class WebViewXActivity : CommonActivity<ActivityContainerBinding>() {

    /**
     * These values are read lazily, on first use, because intent is only usable once the activity
     * exists; a missing extra yields null.
     */
    private val urlArg by lazy { intent.getStringExtra("arg1") }
    private val titleArg by lazy { intent.getStringExtra("arg2") }
    /**
     * This defaults to 0 when the extra is absent, and 0 falls into the else branch of
     * showFragment, so the page uses WebViewPageFragment.
     */
    private val typeArg by lazy { intent.getIntExtra("arg3", 0) }

    /**
     * binding.fragmentContainer from this layout is the host view that showFragment adds the web
     * fragment to.
     */
    override fun createBinding(): ActivityContainerBinding {
        return ActivityContainerBinding.inflate(LayoutInflater.from(this))
    }

    override fun showFragment() {
        // The fragment receives the same keys the activity read, so a null url or title is
        // forwarded as null.
        val bundle = bundleOf("arg1" to getUrl(), "arg2" to getPageTitle())
        supportFragmentManager.beginTransaction().apply {
            // 类型 2 使用 WebViewFragment，其余类型使用 WebViewPageFragment
            if (getType() == 2) {
                // Passing the class and the bundle lets the fragment manager create the fragment
                // itself and attach the bundle as its arguments.
                add(binding.fragmentContainer.id, WebViewFragment::class.java, bundle)
            } else {
                add(binding.fragmentContainer.id, WebViewPageFragment::class.java, bundle)
            }
        }.commit()
    }

    fun getUrl(): String? {
        return urlArg
    }

    fun getPageTitle(): String? {
        return titleArg
    }

    fun getType(): Int {
        return typeArg
    }

    /**
     * WebView 打开统一入口：各页面通过这里传入 url、标题与类型启动 WebViewXActivity。
     */
    companion object Navigator {

        /**
         * Only url is required; a null title is stored as a null extra, which getPageTitle later
         * returns unchanged.
         */
        fun startWebView(context: Context, url: String, title: String? = null, type: Int = 0) {
            val intent = Intent(context, WebViewXActivity::class.java)
            intent.putExtra("arg1", url)
            intent.putExtra("arg2", title)
            intent.putExtra("arg3", type)
            context.startActivity(intent)
        }

        fun openUrl(context: Context, url: String) {
            startWebView(context, url)
        }

        fun openHelpDetail165(context: Context) {
            // The two help-detail openers differ only in the id query value, and both show the
            // use-guide title.
            startWebView(context, "https://help.service.example/#/pad/helpCenter/detail?id=165", ResourceUtils.getString(StringIds.use_guide))
        }

        fun openHelpDetail166(context: Context) {
            startWebView(context, "https://help.service.example/#/pad/helpCenter/detail?id=166", ResourceUtils.getString(StringIds.use_guide))
        }

        fun openPrivacyPolicy(context: Context) {
            // The privacy policy and user protocol openers use the same agreement page, chosen by
            // type=2 and type=1 respectively, with the same duid and lang query values.
            startWebView(context, "https://agreement.service.example/#/pages/privacyAgreement/privacyAgreement?type=2&duid=DUID_PLACEHOLDER&lang=ZH", ResourceUtils.getString(StringIds.privacy_policy))
        }

        fun openUserProtocol(context: Context) {
            startWebView(context, "https://agreement.service.example/#/pages/privacyAgreement/privacyAgreement?type=1&duid=DUID_PLACEHOLDER&lang=ZH", ResourceUtils.getString(StringIds.user_protocol))
        }

        fun openHelpCenter(context: Context) {
            // From here on, most routes are relative hash routes with no scheme or host.
            startWebView(context, "/#/pages/helpCenter/helpCenter", ResourceUtils.getString(StringIds.help_center))
        }

        /**
         * The uid default is evaluated at each call, so it follows whichever family user
         * SessionCache holds when the opener runs.
         */
        fun openMessages(context: Context, uid: String? = SessionCache.getCurrentFamilyUserId()) {
            startWebView(context, "/#/pages/message/index?uid=${uid}", ResourceUtils.getString(StringIds.message_notification))
        }

        fun openAlertHistory(context: Context, uid: String? = SessionCache.getCurrentFamilyUserId()) {
            startWebView(context, "/#/pages/warning/index?uid=${uid}", ResourceUtils.getString(StringIds.alert_history))
        }

        fun openHealthReport(context: Context, uid: String? = SessionCache.getCurrentFamilyUserId()) {
            startWebView(context, "/#/pages/report/list?uid=${uid}", ResourceUtils.getString(StringIds.health_report))
        }

        fun openHealthPlan(context: Context, plan: HealthPlan) {
            // Both schemeUrl and duid must be non-empty; otherwise nothing is started and the
            // caller gets no signal.
            if (plan.schemeUrl.isNotEmpty() && plan.duid.isNotEmpty()) {
                // schemeUrl is percent-encoded because it is itself a URL nested as a query value,
                // and its own ?, = and & would otherwise split the outer query; for example,
                // a?b=1&c=2 becomes a%3Fb%3D1%26c%3D2.
                startWebView(context, "/#/pages/planDetail/index?url=${Uri.encode(plan.schemeUrl)}&duid=${plan.duid}&type=${plan.type}", plan.title)
            }
        }

        fun openWeightHistory(context: Context) {
            startWebView(context, "/#/pagesA/weightBody/list", ResourceUtils.getString(StringIds.weight_history))
        }

        fun openSportDetail(context: Context, duid: String) {
            startWebView(context, "/#/pages/sportDetail/sportDetail?duid=${duid}", ResourceUtils.getString(StringIds.sport_detail))
        }

        fun openInspectionReport(context: Context) {
            startWebView(context, "/#/pagesB/report/inspection/index", ResourceUtils.getString(StringIds.ai_report_rec))
        }

        fun openInspectionDetail(context: Context, imgUrl: String) {
            // imgUrl is encoded for the same reason as a nested URL, so a full image address stays
            // a single query value.
            startWebView(context, "/#/pagesB/report/inspection/detail?imgUrl=${Uri.encode(imgUrl)}", ResourceUtils.getString(StringIds.ai_report_rec))
        }

        fun openTongueReport(context: Context) {
            startWebView(context, "/#/pagesB/report/AI/index", ResourceUtils.getString(StringIds.ai_face_tongue))
        }

        fun openPhyAnalyzeReport(context: Context, sessionId: String) {
            // sessionId is inserted as given, with no encoding.
            startWebView(context, "/#/pagesB/report/AI/detail?sessionId=$sessionId", ResourceUtils.getString(StringIds.phy_analyze_report))
        }

        fun openHealthExam(context: Context) {
        }

        fun openMedicalRecords(context: Context) {
            startWebView(context, "/#/pages/medical/index", ResourceUtils.getString(StringIds.record_manage))
        }

        fun openHelpGuide(context: Context) {
            startWebView(context, "https://help.service.example/#/pages/helpCenter/guide", ResourceUtils.getString(StringIds.use_guide))
        }

        fun openQuestionnaireResult(
            context: Context,
            id: Long,
            title: String?
        ) {
            // The title travels twice, encoded inside the route and raw as the page title.
            startWebView(context, "/#/pages/questionnaireResult/questionnaireResult?questionnairePid=$id&title=${Uri.encode(title)}", title)
        }

        fun openQuestionnaire(context: Context, id: Long) {
            // No title is passed, so the page title argument is null.
            startWebView(context, "/#/pages/questionnaire/questionnaire?pid=$id")
        }

        // The names the screens call for the openers above.
        fun openWebView(context: Context, url: String) = openUrl(context, url)
        /**
         * Each alias forwards without a uid, so these three always use the current family user
         * from SessionCache.
         */
        fun startMessage(context: Context) = openMessages(context)
        fun startAlertList(context: Context) = openAlertHistory(context)
        fun startHealthReport(context: Context) = openHealthReport(context)
        fun startRecordManage(context: Context) = openMedicalRecords(context)
        fun startReportIdentification(context: Context) = openInspectionReport(context)
        fun startFaceTongue(context: Context) = openTongueReport(context)
        fun startByDuid(context: Context, duid: String) = openSportDetail(context, duid)
        fun start(context: Context, questionnaire: Long) = openQuestionnaire(context, questionnaire)
        fun startQuestionnaireResult(context: Context, id: Long, title: String?) = openQuestionnaireResult(context, id, title)

        /** query is the article's query, e.g. Api.H5Page.CVD_GUIDE; the article route is chosen here (the code names none). */
        fun openArticle(context: Context, query: String) {
            // query is appended straight after the path with no separator, so it supplies its own
            // leading ?; for example, ?id=7 gives /#/pages/article/article?id=7, and the page gets
            // no title.
            startWebView(context, "/#/pages/article/article$query")
        }

        /** The data-sync service's privacy terms: the agreement page of type 3 (types 1 and 2 are above). */
        fun openDataSyncPrivacy(context: Context) {
            startWebView(context, "https://agreement.service.example/#/pages/privacyAgreement/privacyAgreement?type=3&duid=DUID_PLACEHOLDER&lang=ZH", ResourceUtils.getString(StringIds.data_sync_service_privacy))
        }
    }
}
