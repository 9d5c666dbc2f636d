/*
 * Edits four goals (steps, sleep, calories and distance), each through a slider whose value is
 * copied as an integer into a label. loadData fetches /user/info/getBasic, divides each target
 * into slider units and clamps it into the slider's range. On confirm, the labels rather than the
 * sliders are read back, multiplied into server units and posted to /user/info/updateBasic,
 * followed by a toast and a pop back. The labels therefore decide what gets saved.
 */
package com.privabex.vip.module.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import rxhttp.wrapper.cahce.CacheMode
import com.google.android.material.slider.Slider
import com.privabex.vip.common.BaseBindingFragment
import com.privabex.vip.entity.UserBasicInfo
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.getRequest
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.ToastUtils
import app.binding.SetGoalBinding
import http.ResultParsers
import app.res.StringIds
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 目标设置（步数 / 睡眠 / 卡路里 / 里程），拉取与保存。
 */
@OptIn(ExperimentalStdlibApi::class)
class GoalSettingFragment : BaseBindingFragment<SetGoalBinding>() {

    override fun initView() { setTitle(StringIds.set_goal) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SetGoalBinding.inflate(inflater, null, false)

    override fun bindListeners() {
        // toInt truncates, so a slider value of 7.9 shows and later saves as 7.
        binding.stepSlider.addOnChangeListener { _, value, _ ->
            binding.stepGoalLabel.text = value.toInt().toString()
        }
        binding.sleepSlider.addOnChangeListener { _, value, _ ->
            binding.sleepGoalLabel.text = value.toInt().toString()
        }
        binding.calSlider.addOnChangeListener { _, value, _ ->
            binding.calGoalLabel.text = value.toInt().toString()
        }
        binding.distanceSlider.addOnChangeListener { _, value, _ ->
            binding.distanceGoalLabel.text = value.toInt().toString()
        }

        binding.confirmButton.setOnClickListener {
            // The request block is passed together with the lambdas that show the operating status
            // and hide the loading view.
            execute(lifecycleScope, {
                // 标签数值换算为接口单位后提交
                val map = mapOf(
                    "uid" to SessionCache.getUser()?.uid,
                    "sleepTarget" to (binding.sleepGoalLabel.text.toString().toInt() * 60),
                    "stepTarget" to binding.stepGoalLabel.text.toString().toInt(),
                    "calorieTarget" to (binding.calGoalLabel.text.toString().toInt() * 1000),
                    "distanceTarget" to (binding.distanceGoalLabel.text.toString().toInt() * 1000)
                )
                // ONLY_NETWORK sends every save to the server; the parsed body is awaited but not
                // used.
                postRequest("/user/info/updateBasic", map, false, false, CacheMode.ONLY_NETWORK)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
                // The toast and the pop back happen only after the await returns, so the user
                // leaves the screen only once the save has completed.
                ToastUtils.showSuccessToastRes(StringIds.save_success)
                navigation().popBack()
            }, null, { showStatus(StringIds.operating) }, { hideLoading() })
        }
    }

    override fun loadData() {
        execute(lifecycleScope, {
            val user = SessionCache.getUser()
            // If the network fails, a cached copy of the basic info can fill the sliders.
            val data = getRequest("/user/info/getBasic", mapOf("uid" to user?.uid), false, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait<UserBasicInfo>(ResultParsers.wrapResultBodyDataParser(typeOf<UserBasicInfo>().javaType))
                .await()
            binding.stepSlider.applySliderValue(data.stepTarget.toFloat())
            // These divisions reverse the multiplications on save, so a sleepTarget of 480 gives
            // 8f, and a label of 8 saves as 480 again.
            binding.sleepSlider.applySliderValue(data.sleepTarget / 60f)
            binding.calSlider.applySliderValue(data.calorieTarget / 1000f)
            // A distanceTarget of 5500 gives 5.5f; once the label truncates that to 5, saving
            // sends 5000.
            binding.distanceSlider.applySliderValue(data.distanceTarget / 1000f)
        }, null, { showStatus(StringIds.loading) }, { hideLoading() })
    }

    /**
     * Material Slider rejects a value outside valueFrom..valueTo, so server values are clamped
     * first: with valueTo 30, an input of 40 sets 30.
     */
    private fun Slider.applySliderValue(value: Float) {
        if (value > valueTo) {
            this.value = valueTo
        } else if (value < valueFrom) {
            this.value = valueFrom
        } else {
            this.value = value
        }
    }
}
