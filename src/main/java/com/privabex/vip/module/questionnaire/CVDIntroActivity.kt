/*
 * Intro screen for the CVD evaluation. Its button opens WebViewXActivity and closes the intro.
 * loadCvdResult asks the server for a calculation for the current user and family member, and if
 * one comes back it jumps straight to CVDResultActivity instead. A loading indicator covers the
 * request from start to end.
 */
package com.privabex.vip.module.questionnaire

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.binding.CvdIntroBinding
import com.privabex.vip.common.CommonActivity
import com.privabex.vip.entity.CVDResult
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.tools.DateUtils
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.webx.WebViewXActivity
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import http.ResultParsers
import app.res.ColorRes
import app.res.StringIds
import rxhttp.toAwait
import rxhttp.tryAwait

class CVDIntroActivity : CommonActivity<CvdIntroBinding>() {
    override fun createBinding(): CvdIntroBinding {
        return CvdIntroBinding.inflate(LayoutInflater.from(this))
    }

    override fun initContent() {
        window.statusBarColor = ResourceUtils.getColor(ColorRes.md_theme_primary)
    }

    override fun bindListeners() {
        binding.toEvaluation.setOnClickListener {
            // Finishing removes the intro from the back stack, so leaving the web page does not
            // return here.
            WebViewXActivity.start(this, 1L)
            finish()
        }
    }

    override fun loadCvdResult() {
        execute(lifecycleScope, {
            // The request sends the current time formatted to seconds, the cached main user uid
            // (null when no user is cached) and the selected family user id. tryAwait yields null
            // instead of throwing on a failed request or parse, so an error leaves the user on the
            // intro.
            val resultEntity = getRequest("/user/cvd/cvdCalculate",
                hashMapOf(
                    "date" to DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    "mainUserId" to SessionCache.getUser()?.uid,
                    "familyUserId" to SessionCache.getCurrentFamilyUserId(),
                )
            ).toAwait(ResultParsers.wrapResultBodyDataParser<CVDResult>(typeOf<CVDResult>().javaType)).tryAwait()
            // Only leave the intro once a result is available
            resultEntity?.let {
                CVDResultActivity.start(this@CVDIntroActivity)
                finish()
            }
        }, null, start = {
            showLoading(StringIds.loading)
        }, end = {
            hideLoading()
        })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CVDIntroActivity::class.java))
        }
    }
}
