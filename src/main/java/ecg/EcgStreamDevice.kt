/*
 * Relays EcgEventListener events to a MeasureSink on the main thread, except onState, which it
 * drops. sendBytes forwards raw chunks to the BleManager singleton, creating it if needed.
 */
package ecg

import android.os.Handler
import android.os.Looper
import ble.BleManager
import listener.EcgEventListener

class EcgStreamDevice(private var callback: MeasureSink?) : EcgEventListener {
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun onData(channel: Int, values: FloatArray) {
        handler.post {
            callback?.onData(channel, values)
        }
    }

    override fun onFrame(frame: Int, operate: Int, finger: Int, index: Int, leadOff: Int) {
        // The flag is shared by all instances and is only ever set to true here, so the first
        // frame permanently stops every EcgSessionObserver from handling messages.
        dataReceived = true
        handler.post {
            callback?.onFrame(frame, operate, finger, index, leadOff)
        }
    }

    override fun onComplete() {
        handler.post { callback?.onComplete() }
    }

    override fun onTime(time: Long) {
        handler.post {
            callback?.onTime(time)
        }
    }

    override fun onState(state: Int) {}

    public fun sendBytes(bytes: ByteArray?) {
        BleManager.getOrCreate()?.sendBytes(bytes)
    }

    companion object {
        private var dataReceived = false

        var timeoutSeconds = 60

        // 检查是否接收到数据
        val isDataReceived: Boolean
            get() = dataReceived
    }
}
