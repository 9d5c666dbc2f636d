/*
 * Connects to a body scale over Bluetooth, shows its live weight in a dialog and uploads the
 * finished measurement. queryDeviceResult starts the connection, and results then arrive through
 * the shared QnBleApi.connectState LiveData. The observer sends state 1 to displayWeight and state
 * 2 to handleScaleData. handleScaleData turns the readings into JSON, posts them in one batch
 * request and, on success, opens the weight history and dismisses. The measuring flag ties the
 * upload outcome to the history button.
 */
package com.privabex.vip.module.deviceAll.deviceQn

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding.DialogFragmentQnDetectBinding
import com.qn.device.out.QNScaleData
import com.privabex.vip.bleDevice.QnBleApi
import com.privabex.vip.common.BaseDialogFragment
import com.privabex.vip.entity.DetectDevice
import com.privabex.vip.entity.DeviceProduct
import com.privabex.vip.entity.MeasureData
import com.privabex.vip.mmkv.DeviceCache
import com.privabex.vip.mmkv.SessionCache
import com.privabex.vip.network.ResultBodyParser
import com.privabex.vip.network.execute
import com.privabex.vip.network.launchX
import com.privabex.vip.network.postRequest
import com.privabex.vip.tools.CountFormatter
import com.privabex.vip.tools.JsonUtils
import com.privabex.vip.tools.Logger
import com.privabex.vip.tools.ToastUtils
import com.privabex.vip.webx.WebViewXActivity
import image.glide.ImageLoader
import kotlinx.coroutines.delay
import com.privabex.vip.R
import rxhttp.toAwait
import rxhttp.tryAwait
import java.util.HashMap
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class WeightMeasureFragment : BaseDialogFragment<DialogFragmentQnDetectBinding>() {

    /**
     * Nullable; its imei is used both as the Bluetooth MAC to connect to and as deviceUuid in the
     * upload, and a null device or imei means no connection is attempted.
     */
    var device: DetectDevice? = null

    /**
     * Starts false and becomes true only when a state-2 event carries no scale data or an upload
     * succeeds; the history button checks it.
     */
    private var measuring = false

    override fun queryDeviceResult() {
        lifecycleScope.launchX {
            delay(1000)
            // Leaves the coroutine without connecting when there is no device or imei.
            val address = device?.imei ?: return@launchX
            // The returned result is only logged; readings and progress come back through
            // connectState.
            val result = QnBleApi.connectByMac(address)
            Logger.log(this::class.java.simpleName, "mac=${device?.imei} result=$result")
        }
    }

    override fun createBinding(inflater: LayoutInflater): DialogFragmentQnDetectBinding {
        return DialogFragmentQnDetectBinding.inflate(inflater)
    }

    override fun bindDeviceInfo() {
        // Starts with the tip layout and animated hint; the first state-1 reading swaps to the
        // data layout.
        binding.tipLayout.isVisible = true
        binding.dataLayout.isVisible = false

        ImageLoader.with(this).load(device?.picturePath).into(binding.iconImage)
        binding.nameText.text = device?.name

        ImageLoader.with(this).asGif().load(R.drawable.img_bf_weight_gif).into(binding.gifTipImage)
    }

    override fun onStart() {
        super.onStart()
        setLoading(false)
        // Resets the shared state to code 0 with an empty payload, which the observer's when
        // ignores.
        QnBleApi.connectState.value = Pair(0, "")
    }

    override fun initListeners() {
        QnBleApi.connectState.observe(this) {
            val connectStateJson = it.first
            Logger.log(this::class.java.simpleName, "codeJson:$connectStateJson")
            // state 1 carries the live weight, state 2 the finished scale data
            when (connectStateJson) {
                1 -> {
                    // A payload that is not a Double shows as 0.0, which displayWeight renders as
                    // "--".
                    displayWeight((it.second as? Double) ?: 0.0)
                }
                2 -> {
                    // A payload of any other type reaches handleScaleData as null.
                    handleScaleData(it.second as? QNScaleData)
                }
            }
        }

        binding.historyText.setOnClickListener {
            // Opens history only once measuring is true; until then it shows an error toast and
            // stays here.
            if (measuring) {
                WebViewXActivity.openWeightHistory(requireContext())
            } else {
                ToastUtils.showErrorToastText("正在测量中，请不要离开该界面")
            }
        }

        binding.closeImage.setOnClickListener {
            dismiss()
        }
    }

    private fun displayWeight(weight: Double) {
        binding.tipLayout.isVisible = false
        binding.dataLayout.isVisible = true
        // Weights of zero or below, including the 0.0 fallback, show as "--"; otherwise the weight
        // is passed to CountFormatter.format with 1.
        binding.weightText.text = if (weight <= 0) "--" else CountFormatter.format(weight, 1)
    }

    /**
     * The opt-in covers typeOf<Any>().javaType, which builds the response parser below.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun handleScaleData(scaleData: QNScaleData?) {
        // Null data sets the flag and returns without uploading anything.
        if (scaleData == null) {
            measuring = true
            return
        }
        val measureTime = System.currentTimeMillis()
        val uid = SessionCache.user?.uid

        // All readings go as one JSON string inside a single-entry measureDataList.
        val measureData = JsonUtils.toJson(scaleData.toMeasureMap())
        val measureDataList = mutableListOf(
            MeasureData(
                deviceId = measureTime,
                measureMode = 2,
                measureItemType = "body_weight",
                measureData = measureData,
                mainUserId = uid
            )
        )
        lifecycleScope.execute(
            {
                // The model id comes from the first bound device whose product equals the QN
                // product, and is null when none matches.
                val boundDevices = DeviceCache.fetchBoundDevices()
                val measureBodyWeightDevice =
                    boundDevices.firstOrNull { it.product == DeviceProduct.QN.product }
                val deviceId = measureBodyWeightDevice?.duid

                // tryAwait's handler sets this flag, so a failed request is reported by a toast
                // instead of an exception.
                var uploadFailed = false
                // All three timeouts are raised to 30 seconds for this request.
                postRequest(
                    "/measure/uploadBatch", hashMapOf(
                        "measureItemType" to "body_weight",
                        "uid" to SessionCache.user?.uid,
                        "mainUserId" to SessionCache.user?.uid,
                        "measureDataList" to measureDataList,
                        "series" to "body_fatScale",
                        "deviceUuid" to device?.imei,
                        "measureMode" to 2,
                        "deviceModelDuid" to deviceId
                    )
                ).connectTimeout(30000)
                    .readTimeout(30000)
                    .writeTimeout(30000)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .tryAwait { uploadFailed = true }

                if (uploadFailed) {
                    ToastUtils.showErrorToastRes(R.string.save_fail)
                } else {
                    ToastUtils.showSuccessToastRes(R.string.save_success)

                    // The history screen is opened before the dialog is dismissed.
                    WebViewXActivity.openWeightHistory(requireContext())
                    dismiss()

                    measuring = true
                }
            },
            null,
            start = {
                setStatusText(R.string.uploading)
            },
            complete = {
                finishPage()
            })
    }

    /**
     * Each key takes the value of the item at the given index from the scale data; recordTime is
     * the phone clock when the map is built.
     */
    private fun QNScaleData.toMeasureMap(): HashMap<String, Any?> {
        return hashMapOf<String, Any?>(
            "muscle" to getItem(13).value,
            "basalMetabolic" to getItem(9).value,
            "leanBodyMass" to getItem(12).value,
            "physicalAge" to getItem(14).value,
            "protein" to getItem(11).value,
            "weight" to getItem(1).value,
            "visceralFat" to getItem(5).value,
            "recordTime" to System.currentTimeMillis(),
            "boneWeight" to getItem(8).value,
            "bodyFat" to getItem(3).value,
            "score" to getItem(15).value,
            "bodyMuscle" to getItem(31).value,
            "bodyMoisture" to getItem(6).value,
            "skeletalMuscle" to getItem(7).value,
            "bmi" to getItem(2).value
        )
    }
}
