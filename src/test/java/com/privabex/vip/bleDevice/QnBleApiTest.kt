/*
 * Drives the scale SDK's front end (BleScaleApi) and QnBleApi under Robolectric, against a
 * shadowed phone that setup gives Bluetooth LE and an enabled adapter. The first test passes
 * `record` as every callback, so each refusal lands in `codes` in call order. It compares whole
 * lists, both before and after the licence state is set by hand. The second test gives the shadow
 * scanner one advert and advances the paused main looper until connectByMac returns. Teardown
 * stops the scan and the scale service and drains the looper, so nothing started in one test runs
 * into the next.
 */
package com.privabex.vip.bleDevice

import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.scan.util.SdkConfig
import ble.BleSupport
import ble.ota.ScaleService
import com.privabex.vip.mmkv.SessionCache
import com.qn.device.out.BleScaleApi
import constant.ErrorCode
import constant.UserGoal
import constant.UserShape
import filedata.FileData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class QnBleApiTest {
    // QnBleApi keeps the SDK (and its context) it was first started with, as the app does.
    private val sdk = BleScaleApi.getInstance(ApplicationProvider.getApplicationContext())
    /**
     * The shadow of this adapter is used below to switch Bluetooth on and off and to add scan
     * results.
     */
    private val adapter = BleSupport.getAdapter(sdk.context)
    private val codes = mutableListOf<Int>()
    /**
     * Keeps only the code, and returning Unit makes the lambda fit the callbacks. The assertions
     * compare whole lists, so one extra or missing callback fails the test.
     */
    private val record = { code: Int, _: String? -> codes += code; Unit }

    @Before
    fun phone() {
        SessionCache.clearSession()
        // The SDK is shared across tests, so a flag left true by behindTheLicenceCheck would hide
        // the not-initialised refusals.
        BleScaleApi.initialized = false
        shadowOf(sdk.context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(adapter).setEnabled(true)
    }

    @After
    fun stop() {
        runBlocking { QnBleApi.stopScan() }
        ScaleService.getInstance(sdk.context).stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Where a passed licence check leaves the SDK: its config read, the SDK initialised. */
    private fun behindTheLicenceCheck() {
        // The app id here is the one the later initSdk calls pass.
        SdkConfig.applyFileData(FileData("ZX202503", "", 1, 1, "", 0, "0A0B"))
        BleScaleApi.initialized = true
    }

    @Test
    fun theFrontEndRefusesCallsItIsNotReadyForWithTheirCodes() {
        // Thirty years back is a valid birthday, so each call below fails only on the argument it
        // changes.
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.time
        assertNull(sdk.buildDefaultUser("u", 170, "male", birthday, record))
        sdk.startBleDeviceDiscovery(record)
        sdk.connectDevice(null, null, record)
        assertEquals(listOf(ErrorCode.ERROR_NOT_INIT_SDK.code, ErrorCode.ERROR_NOT_INIT_SDK.code, ErrorCode.ERROR_NOT_INIT_SDK.code), codes)

        behindTheLicenceCheck()
        codes.clear()
        // Each call breaks one argument, in order: gender "other", a null id, a birthday one day
        // (86_400_000 ms) ahead, athlete type 2, and -1.0 in the argument after the goal. Then
        // connectDevice is called with nulls, and each call yields one code.
        sdk.buildDefaultUser("u", 170, "other", birthday, record)
        sdk.buildDefaultUser(null, 170, "male", birthday, record)
        sdk.buildDefaultUser("u", 170, "male", Date(System.currentTimeMillis() + 86_400_000), record)
        sdk.buildUser("u", 170, "male", birthday, 2, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0, 0, 0, record)
        sdk.buildUser("u", 170, "male", birthday, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, -1.0, 0, 0, record)
        sdk.connectDevice(null, null, record)
        assertEquals(listOf(ErrorCode.ERROR_USER_GENDER, ErrorCode.ERROR_USER_ID_EMPTY, ErrorCode.ERROR_USER_BIRTHDAY,
            ErrorCode.ERROR_USER_ATHLETE_TYPE, ErrorCode.ERROR_ILLEGAL_ARGUMENT, ErrorCode.ERROR_ILLEGAL_ARGUMENT).map { it.code }, codes)

        codes.clear()
        sdk.initSdk(null, "x", record)
        sdk.initSdk("ZX202503", null, record)
        // This call takes no callback and adds no code; it leaves the next discovery without a
        // listener.
        sdk.setBleDeviceDiscoveryListener(null)
        sdk.startBleDeviceDiscovery(record)
        // Restored so the next refusal comes from the closed adapter, not the missing listener.
        QnBleApi.registerDiscoveryListener()
        shadowOf(adapter).setEnabled(false)
        sdk.startBleDeviceDiscovery(record)
        shadowOf(sdk.context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        // With both arguments set, the code comes from the missing BLE feature: five calls above,
        // five codes.
        sdk.initSdk("ZX202503", "x", record)
        assertEquals(listOf(ErrorCode.ERROR_INVALIDATE_APP_ID, ErrorCode.ERROR_ILLEGAL_ARGUMENT, ErrorCode.ERROR_MISS_DISCOVERY_LISTENER, ErrorCode.ERROR_BLUETOOTH_CLOSED,
            ErrorCode.ERROR_BLUETOOTH_UNSUPPORTED).map { it.code }, codes)
    }

    @Test
    fun connectByMacGivesOneForAScaleThatNeverAppears() {
        behindTheLicenceCheck()
        // initSdk runs to completion, and the listener is registered so scan results reach
        // QnBleApi.
        runBlocking { QnBleApi.initSdk() }
        QnBleApi.registerDiscoveryListener()
        // A licensed scale is about, but not the one asked for.
        val advert = byteArrayOf(9, 0x09) + "QN-Scale".toByteArray() + byteArrayOf(15, 0xFF.toByte(), 0x34, 0x12, 0x0A, 0x0B) + ByteArray(10)
        // The advert's address ends in 01, not the 02 asked for; RSSI is -50 and the timestamp 0.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice("C4:DE:E2:00:00:01"), ScanRecord.parseFromBytes(advert), -50, 0L))
        var result: Int? = null
        // Launched on Main, so it only moves when the test advances the main looper.
        CoroutineScope(Dispatchers.Main).launch { result = QnBleApi.connectByMac("C4:DE:E2:00:00:02") }
        // At most 20 steps of 500 ms, 10 s of looper time, stopping once the call returns; 1 is
        // what it returns when the scale never shows.
        repeat(20) { if (result == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
        assertEquals(1, result)
    }
}
