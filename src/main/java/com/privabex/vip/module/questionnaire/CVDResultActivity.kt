/*
 * Shows a cardiovascular risk result for the user and family member held in SessionCache. loadData
 * fetches the body shape and the stored result, then fills in the header numbers, the advice and a
 * list of risk-factor switches. Each switch writes 0 or 1 into factorScores and calls
 * calculateByFactor. That method posts every factor value and animates the header numbers from
 * their current on-screen text to the new result. The opt-in is required for the
 * typeOf<...>().javaType calls that build the response parsers.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.privabex.vip.module.questionnaire

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.privabex.vip.R
import com.privabex.vip.common.CommonActivity
import app.binding.ActivityCvdResultBinding
import app.binding.RiskFactorItemBinding as ItemRvCvdRiskFactorBinding
import com.privabex.vip.entity.BodyShape
import com.privabex.vip.entity.CVDResult
import com.privabex.vip.entity.CVDRiskFactor
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.CountFormatter
import com.privabex.vip.tools.ResourceUtils
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import http.ResultParsers.wrapResultBodyDataParser
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class CVDResultActivity : CommonActivity<ActivityCvdResultBinding>() {
    companion object Launcher {
        /**
         * Passes no extras, because the screen reads whose result to show from SessionCache.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CVDResultActivity::class.java))
        }
    }

    // Risk factor id (1..9) -> 1 when the factor is switched on, else 0
    private val factorScores = run {
        val arr = SparseIntArray()
        // Ids outside 1..9 are not pre-filled, but SparseIntArray.get returns 0 for them as well.
        for (i in 1..9) arr.put(i, 0)
        arr
    }

    override fun initView() {
        window.statusBarColor = ResourceUtils.getColor(R.color.md_theme_primary)
        setToolbarTitle(R.string.cardiovascular_disease)
        binding.factorList.setup {
            addType<CVDRiskFactor>(R.layout.item_rv_cvd_risk_factor)
            onBind {
                val binding = getBinding<ItemRvCvdRiskFactorBinding>()
                val myItem = getModel<CVDRiskFactor>()
                binding.riskFactorIcon.setImageResource(myItem.iconRes)
                binding.riskTitle.setText(myItem.factorName)
                binding.riskDesc.setText(myItem.factorDesc)
                // The old listener is detached first. Otherwise setting isChecked on a recycled
                // view would fire it, writing into another factor's score and sending a needless
                // recalculation request.
                binding.riskFactorSwitch.setOnCheckedChangeListener(null)
                // The switch state comes from factorScores rather than the view, so it survives
                // view recycling while scrolling.
                binding.riskFactorSwitch.isChecked = factorScores.get(myItem.id) == 1
                binding.riskFactorSwitch.setOnCheckedChangeListener { _, checked ->
                    factorScores.put(myItem.id, if (checked) 1 else 0)
                    // Each toggle sends its own request, so quick toggling sends several.
                    calculateByFactor()
                }
            }
        }
    }

    override fun initListener() {
        binding.info.setOnClickListener {
            WebViewXActivity.openArticle(this, "?articleDuid=46d93e49642b44cf87625a4963d4882c")
        }
        binding.evaluateAgain.setOnClickListener {
            // Calling finish removes this screen from the back stack, so pressing back from the
            // questionnaire does not return to this result.
            WebViewXActivity.openQuestionnaire(this, 1L)
            finish()
        }
    }

    override fun loadData() {
        // The last two lambdas show and hide a loading indicator around the block.
        lifecycleScope.execute({
            // The two requests run one after the other. Both use tryAwait, so a failed request
            // yields null, and the else branch then shows a toast and closes the screen.
            val bodyShape = getBodyShape()
            val cvdResult = getCvdResult()
            if (bodyShape != null && cvdResult != null) {
                ImageLoader.load(ImageLoader.with(this@CVDResultActivity), bodyShape.shapePath)
                    .error(R.drawable.img_no_data_body)
                    .placeholder(R.drawable.img_no_data_body)
                    .into(binding.avatar)
                binding.heartAge.text = "${cvdResult.heartAge}"
                binding.tenYearRisk.text = CountFormatter.format(cvdResult.tenYearNoDeath, 2)
                // toInt truncates, so a value of 12.8 years shows as "12".
                binding.noCvdComingYear.text = "${cvdResult.noDiseaseYears.toInt()}"
                binding.evaluateTime.text = "${ResourceUtils.getString(R.string.evaluate_time)}:${cvdResult.createTime}"
                // The health-analysis heading is hidden together with the advice text when the
                // advice is null or empty.
                if (cvdResult.advice.isNullOrEmpty()) {
                    binding.healthAnalyse.isVisible = false
                    binding.evaluateSuggestion.isVisible = false
                } else {
                    binding.healthAnalyse.isVisible = true
                    binding.evaluateSuggestion.isVisible = true
                    binding.evaluateSuggestion.text = cvdResult.advice
                }
                if (cvdResult.interveneTypeList.isNullOrEmpty()) {
                    binding.factorLayout.isVisible = false
                } else {
                    binding.factorLayout.isVisible = true
                    // These models are read back by calculateByFactor to decide which request keys
                    // to overwrite.
                    binding.factorList.models = CVDRiskFactor.genRiskList(cvdResult.interveneTypeList)
                }
            } else {
                ToastUtils.showErrorToastRes(R.string.fetch_content_failed)
                this@CVDResultActivity.finish()
            }
        }, null, { showLoading(R.string.loading) }, { hideLoading() })
    }

    private fun calculateByFactor() {
        // Without a user or family member the method returns silently, and the toggled switch
        // keeps its new state with no recalculation.
        val user = SessionCache.user ?: return
        val familyUserId = SessionCache.currentFamilyUserId ?: return
        lifecycleScope.execute({
            // Every factor defaults to 0; the listed ones are overwritten with the switch states
            val params = mutableMapOf<String, Any?>(
                "familyUserId" to familyUserId,
                "mainUserId" to user.uid,
                "affluence" to 0,
                "atrialFibrillation" to 0,
                "cholesterol" to 0,
                "chronicNephropathy" to 0,
                "diabetic" to 0,
                "relativeHaveCvd" to 0,
                "rheumatoidArthritis" to 0,
                "sbp" to 0,
                "smoking" to 0,
                "weight" to 0,
            )
            // Only factors present in the list overwrite their default of 0. For example, if the
            // factor with id 3 is switched on, its key is sent as 1. A key not in the map is added
            // as a new parameter.
            binding.factorList.bindingAdapter.models?.forEach {
                val factor = it as CVDRiskFactor
                params[factor.key] = factorScores.get(factor.id)
            }
            // Unlike tryAwait in the getters, await throws on failure, so nothing below it runs
            // and no animation starts.
            val res = postRequest("/user/cvd/cvdCalculateByFactor", params, false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(wrapResultBodyDataParser<CVDResult>(typeOf<CVDResult>().javaType))
                .await()
            // Start values are parsed back from the displayed text, and unparsable text falls back
            // to 0. For example, heart age "58" with a new result of 55 counts down from 58 to 55.
            val oriHeartAge = binding.heartAge.text.toString().toFloatOrNull() ?: 0f
            val oriTenYearNoDeath = binding.tenYearRisk.text.toString().toFloatOrNull() ?: 0f
            val oriNoDiseaseYears = binding.noCvdComingYear.text.toString().toFloatOrNull() ?: 0f
            // Scrolls to the top over 600 ms. The animators below wait 200 ms, then run for 1000
            // ms each.
            binding.scrollView.smoothScrollTo(0, 0, 600)
            ValueAnimator.ofFloat(oriHeartAge, res.heartAge.toFloat())
                .apply {
                    startDelay = 200
                    duration = 1000
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animator ->
                        val v = animator.animatedValue as Float
                        // Truncating shows 57 for 57.6 while counting down. The final frame
                        // reaches the exact target, so it settles on 55.
                        binding.heartAge.text = "${v.toInt()}"
                    }
                }.start()
            ValueAnimator.ofFloat(oriTenYearNoDeath, res.tenYearNoDeath.toFloat())
                .apply {
                    startDelay = 200
                    duration = 1000
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animator ->
                        val v = animator.animatedValue as Float
                        // The percentage-style value keeps the same two-argument formatting as
                        // loadData, so intermediate frames look like the final value.
                        binding.tenYearRisk.text = CountFormatter.format(v.toDouble(), 2)
                    }
                }.start()
            ValueAnimator.ofFloat(oriNoDiseaseYears, res.noDiseaseYears.toFloat())
                .apply {
                    startDelay = 200
                    duration = 1000
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animator ->
                        val v = animator.animatedValue as Float
                        binding.noCvdComingYear.text = "${v.toInt()}"
                    }
                }.start()
        }, null, { showLoading(R.string.operating) }, { hideLoading() })
    }

    /**
     * Returns null when the session lacks a user or family member, or when the GET fails. loadData
     * treats both cases alike.
     */
    private suspend fun getBodyShape(): BodyShape? {
        val user = SessionCache.user ?: return null
        val mainUid = user.uid
        val familyUserId = SessionCache.currentFamilyUserId ?: return null
        val params = hashMapOf<String, Any?>(
            "mainUserId" to mainUid,
            "familyUserId" to familyUserId
        )
        return getRequest("/user/cvd/getUserShape", params)
            .toAwait(wrapResultBodyDataParser<BodyShape>(typeOf<BodyShape>().javaType))
            .tryAwait()
    }

    /**
     * Sends the same parameters as getBodyShape to a different endpoint. It returns the last
     * calculated result, which is what the animations later count away from.
     */
    private suspend fun getCvdResult(): CVDResult? {
        val user = SessionCache.user ?: return null
        val mainUid = user.uid
        val familyUserId = SessionCache.currentFamilyUserId ?: return null
        val params = hashMapOf<String, Any?>(
            "mainUserId" to mainUid,
            "familyUserId" to familyUserId
        )
        return getRequest("/user/cvd/cvdCalculate", params)
            .toAwait(wrapResultBodyDataParser<CVDResult>(typeOf<CVDResult>().javaType))
            .tryAwait()
    }

    /**
     * Supplies the view binding that initView, loadData and the listeners reach through binding.
     */
    override fun createBinding(): ActivityCvdResultBinding {
        return ActivityCvdResultBinding.inflate(LayoutInflater.from(this))
    }
}
