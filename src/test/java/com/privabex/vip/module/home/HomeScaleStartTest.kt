/*
 * Checks how HomeActivity starts the scale SDK at launch. The test prepares the SDK singleton (BLE
 * declared as a system feature, listeners cleared, connectState preset) and launches home. It then
 * waits for an initSdk log line and a data receiver. Exactly one initSdk line must carry the
 * expected refusal code and message. The scan and scale receivers must be set, the connection
 * listener must stay null and connectState must be reset.
 */
package com.privabex.vip.module.home

import android.content.pm.PackageManager
import com.privabex.vip.BackendTest
import com.privabex.vip.bleDevice.QnBleApi
import com.privabex.vip.idleUntil
import com.privabex.vip.launch
import com.qn.device.out.BleScaleApi
import constant.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeScaleStartTest : BackendTest() {
    @Test
    fun homeStartsTheScaleSdkReportsItsLicenceRefusalAndRegistersTheListeners() {
        val sdk = BleScaleApi.getInstance(app)
        // Declares BLE support on the package manager of the SDK's context before the launch.
        shadowOf(sdk.context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // Clears both listeners, so what the receivers hold afterwards comes from this launch.
        sdk.setBleDeviceDiscoveryListener(null)
        sdk.setDataListener(null)
        QnBleApi.connectState.value = 1 to 0.0

        launch<HomeActivity>()
        val refused = ErrorCode.ERROR_FIRST_DATA_FILE_URI
        idleUntil { ShadowLog.getLogsForTag("DeviceQNBleApi").any { it.msg.startsWith("initSdk") } && sdk.dataEventReceiver != null }

        // Exactly one initSdk line, formatted from the refusal's code and message.
        assertEquals(listOf("initSdk: code=${refused.code} tag=${refused.msg}"),
            ShadowLog.getLogsForTag("DeviceQNBleApi").map { it.msg }.filter { it.startsWith("initSdk") })
        assertTrue(sdk.deviceScanReceiver.callback != null && sdk.scaleEventReceiver != null)
        // Refused, the SDK takes no connection listener.
        assertNull(sdk.bleEventReceiver.listener)
        assertEquals(0 to "", QnBleApi.connectState.value)
    }
}
