package app.ble

import advertising.Result
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ble2.BleScanCallback
import app.event.AppConfig
import app.event.EventBus
import constants.BleEvent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.UUID

/** Robolectric's Bluetooth shadows as the host: adverts, GATT services and notifications come from the tests. */
object BleHost {
    private val cccd: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /** Every result the framework posts on its EventBus, in order. */
    val posted = mutableListOf<Result>()

    init {
        for (kind in BleEvent.values()) {
            EventBus.getInstance().subscribe(object : v8.EventListener {
                override fun getSubscribedEvent() = kind
                override fun onResult(result: Result) {
                    posted.add(result)
                }
            })
        }
    }

    fun posted(kind: BleEvent): List<Any?> = posted.filter { it.error == kind }.map { it.data }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Before a test: Bluetooth LE on, the framework's context set, what earlier tests posted forgotten. */
    fun start() {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(context.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        AppConfig.getInstance().context = context
        posted.clear()
    }

    /** After a test: the devices it scanned and bound leave the framework's lists, which outlive it. */
    fun forgetDevices() = DeviceManager.getInstance().run { scannedDevices.clear(); boundDevices.clear() }

    /** An advert with this local name (and manufacturer data) is scanned with the framework's scan callback. */
    fun scan(name: String, mac: String, manufacturerData: ByteArray = ByteArray(0)): BleDevice? {
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        var advert = field(0x09, name.toByteArray())
        if (manufacturerData.isNotEmpty()) advert += field(0xFF, manufacturerData)
        val scanner = adapter.bluetoothLeScanner
        shadowOf(scanner).addScanResult(ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(advert), -60, 0L))
        scanner.startScan(BleScanCallback())
        idle()
        return DeviceManager.getInstance().findByAddress(mac)
    }

    /** The device answers a connection with these services. */
    fun connect(device: BleDevice, vararg services: BluetoothGattService): BluetoothGatt {
        shadowOf(device.device).setGattConnectionInterceptor { gatt ->
            services.forEach { shadowOf(gatt).addDiscoverableService(it) }
        }
        device.scheduleConnect()
        idle()
        return device.gatt
    }

    /** A service whose characteristics (uuid to properties) each carry a configuration descriptor. */
    fun service(uuid: String, vararg characteristics: Pair<String, Int>): BluetoothGattService {
        val service = BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        for ((id, properties) in characteristics) {
            val characteristic = BluetoothGattCharacteristic(UUID.fromString(id), properties, 0)
            characteristic.addDescriptor(BluetoothGattDescriptor(cccd, 0))
            service.addCharacteristic(characteristic)
        }
        return service
    }

    fun notify(gatt: BluetoothGatt, service: String, characteristic: String, value: ByteArray) {
        val target = gatt.getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(characteristic))
        target.value = value
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, target, value)
        idle()
    }

    /** Runs what the main and worker threads have queued, GATT steps included. */
    fun idle() {
        repeat(3) {
            ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() }.forEach { shadowOf(it).idle() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    private fun field(type: Int, data: ByteArray) = byteArrayOf((data.size + 1).toByte(), type.toByte()) + data
}
