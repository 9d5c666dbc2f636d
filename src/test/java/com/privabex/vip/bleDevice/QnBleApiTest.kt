package com.privabex.vip.bleDevice

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.scan.util.SdkConfig
import ble.BleSupport
import ble.ota.ScaleService
import com.privabex.vip.TestApp
import com.privabex.vip.mmkv.SessionCache
import com.qn.device.out.BleScaleApi
import com.qn.device.out.QNScaleData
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class QnBleApiTest {
    private val scaleMac = "C4:DE:E2:00:00:01"
    private val otherMac = "C4:DE:E2:00:00:02"

    // QnBleApi keeps the SDK (and its context) it was first started with, as the app does.
    private val sdk = BleScaleApi.getInstance(ApplicationProvider.getApplicationContext())
    private val adapter = BleSupport.getAdapter(sdk.context)
    private val codes = mutableListOf<Int>()
    private val record = { code: Int, _: String? -> codes += code; Unit }

    @Before
    fun phone() {
        SessionCache.clearSession()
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
        SdkConfig.applyFileData(FileData("ZX202503", "", 1, 1, "", 0, "0A0B"))
        BleScaleApi.initialized = true
    }

    private fun startUp() = runBlocking {
        QnBleApi.initSdk().also {
            QnBleApi.registerDiscoveryListener()
            QnBleApi.registerDeviceListener()
            QnBleApi.registerMeasureListener()
        }
    }

    /** An advert of a scale named name whose manufacturer data starts with the model code. */
    private fun advertise(mac: String, name: String, model: ByteArray) {
        val data = byteArrayOf(0x34, 0x12) + model + ByteArray(10)
        val bytes = byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray() +
            byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(bytes), -50, 0L))
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(5)
        }
    }

    /** The scale's side of the connection: its measure service, then the link comes up. */
    private fun scaleAnswers(): Pair<BluetoothGatt, BluetoothGattCharacteristic> {
        val gatt = shadowOf(adapter.getRemoteDevice(scaleMac)).bluetoothGatts.last()
        val data = BluetoothGattCharacteristic(ScaleService.MEASURE_DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        data.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(ScaleService.MEASURE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(data)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(data)
        shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return gatt to data
    }

    private fun connectScale(): Pair<BluetoothGatt, BluetoothGattCharacteristic> {
        behindTheLicenceCheck()
        startUp()
        advertise(scaleMac, "QN-Scale", byteArrayOf(0x0A, 0x0B))
        val links = shadowOf(adapter.getRemoteDevice(scaleMac)).bluetoothGatts.size
        var result: Int? = null
        CoroutineScope(Dispatchers.Main).launch { result = QnBleApi.connectByMac(scaleMac) }
        idleUntil { shadowOf(adapter.getRemoteDevice(scaleMac)).bluetoothGatts.size > links }
        val link = scaleAnswers()
        idleUntil { result != null }
        assertEquals(0, result)
        return link
    }

    private fun send(link: Pair<BluetoothGatt, BluetoothGattCharacteristic>, vararg frame: Int) {
        link.second.value = ByteArray(frame.size) { frame[it].toByte() }
        shadowOf(link.first).gattCallback.onCharacteristicChanged(link.first, link.second)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startUpRunsTheLicenceCheckWhichRefusesAndLeavesTheDeviceListenerUnset() {
        assertEquals(ErrorCode.ERROR_FIRST_DATA_FILE_URI.code, startUp())
        assertFalse(BleScaleApi.initialized)
        assertNull(sdk.bleEventReceiver.listener)
        assertTrue(sdk.deviceScanReceiver.callback != null && sdk.dataEventReceiver != null && sdk.scaleEventReceiver != null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, QnBleApi.connectState.value!!.first)
        // Refused, the SDK neither scans nor builds users.
        assertEquals(ErrorCode.ERROR_NOT_INIT_SDK.code, runBlocking { QnBleApi.startScan() })
    }

    @Test
    fun aScanBehindTheCheckListsTheLicensedScalesUntilItIsStopped() {
        behindTheLicenceCheck()
        startUp()
        advertise(otherMac, "Other", byteArrayOf(0x0C, 0x0D))
        advertise(scaleMac, "QN-Scale", byteArrayOf(0x0A, 0x0B))
        assertEquals(ErrorCode.OK.code, runBlocking { QnBleApi.startScan() })
        idleUntil { QnBleApi.foundDevice.value != null }
        val found = QnBleApi.foundDevice.value!!
        assertEquals(scaleMac, found.mac)
        assertEquals("QN-Scale", found.w())

        assertEquals(ErrorCode.OK.code, runBlocking { QnBleApi.stopScan() })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(QnBleApi.foundDevice.value)
        assertEquals(-1, QnBleApi.scanState.value)
    }

    @Test
    fun connectingByMacFindsTheScaleAndWaitsForItsLink() {
        connectScale()
        assertEquals(scaleMac, sdk.connectedDevice.mac)
    }

    @Test
    fun aMeasurementShowsLiveWeightsThenTheFinishedItems() {
        val link = connectScale()
        send(link, 0, 0x1B, 0x8A)                                           // 70.50 kg, still settling
        assertEquals(1 to 70.5, QnBleApi.connectState.value)

        send(link, 1, 0x1B, 0x8A, 0x00, 0xFA, 0x02, 0x26, 0x01, 0xC2, 0x00, 0xAA, 0x02, 0x0D, 28, 9, 0x06, 0x40, 30, 85)
        val (code, payload) = QnBleApi.connectState.value!!
        assertEquals(2, code)
        val data = payload as QNScaleData
        assertEquals(70.5, data.getItem(1).value, 1e-9)                                   // weight
        assertEquals(25.0, data.getItem(3).value, 1e-9)                                   // body fat %
        assertEquals(55.0, data.getItem(6).value, 1e-9)                                   // water %
        assertEquals(45.0, data.getItem(7).value, 1e-9)                                   // skeletal muscle %
        assertEquals(2.8, data.getItem(8).value, 1e-9)                                    // bone
        assertEquals(1600.0, data.getItem(9).value, 1e-9)                                 // basal metabolism
        assertEquals(70.5 * 0.75, data.getItem(12).value, 1e-9)                           // lean body mass
        assertEquals(52.5, data.getItem(13).value, 1e-9)                                  // muscle mass
        assertEquals(52.5 / 70.5 * 100, data.getItem(31).value, 1e-9)                     // through BodyCompositionCalc
        // No user signed in: the SDK's user is 160 cm.
        assertEquals(70.5 / (1.6 * 1.6), data.getItem(2).value, 1e-9)
    }

    @Test
    fun theFrontEndRefusesCallsItIsNotReadyForWithTheirCodes() {
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.time
        assertNull(sdk.buildDefaultUser("u", 170, "male", birthday, record))
        sdk.startBleDeviceDiscovery(record)
        sdk.connectDevice(null, null, record)
        assertEquals(listOf(ErrorCode.ERROR_NOT_INIT_SDK.code, ErrorCode.ERROR_NOT_INIT_SDK.code, ErrorCode.ERROR_NOT_INIT_SDK.code), codes)

        behindTheLicenceCheck()
        codes.clear()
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
        sdk.setBleDeviceDiscoveryListener(null)
        sdk.startBleDeviceDiscovery(record)
        QnBleApi.registerDiscoveryListener()
        shadowOf(adapter).setEnabled(false)
        sdk.startBleDeviceDiscovery(record)
        shadowOf(sdk.context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        sdk.initSdk("ZX202503", "x", record)
        assertEquals(listOf(ErrorCode.ERROR_INVALIDATE_APP_ID, ErrorCode.ERROR_ILLEGAL_ARGUMENT, ErrorCode.ERROR_MISS_DISCOVERY_LISTENER, ErrorCode.ERROR_BLUETOOTH_CLOSED,
            ErrorCode.ERROR_BLUETOOTH_UNSUPPORTED).map { it.code }, codes)
    }

    @Test
    fun connectByMacGivesOneForAScaleThatNeverAppearsAndThreeForOneWhoseLinkNeverComesUp() {
        behindTheLicenceCheck()
        startUp()
        advertise(scaleMac, "QN-Scale", byteArrayOf(0x0A, 0x0B))
        val results = mutableListOf<Int>()
        CoroutineScope(Dispatchers.Main).launch {
            results += QnBleApi.connectByMac(otherMac)
            results += QnBleApi.connectByMac(scaleMac)
        }
        idleUntil { results.size == 2 }
        assertEquals(listOf(1, 3), results)
    }
}
