/*
 * Reassembles framed packets from raw BLE byte chunks and fans them out to observers. sendBytes
 * posts each chunk to a private HandlerThread, where handleMessage feeds it through PacketDecoder
 * instances one chunk at a time. dispatchMessage then parses cmd 35 in handleVersion, or wraps any
 * other MessageBean in a Message with what 0 for every observer, so observers run on the worker
 * thread. One process-wide instance lives in the companion.
 */
package ble

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import bean.MessageBean
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Observable
import java.util.Observer
import java.util.UUID
import tape.TapeFilter

class BleManager : Handler.Callback {
    private var decoder: PacketDecoder = PacketDecoder()
    /**
     * Set only when a chunk starting with '[' arrives while decoder is mid-packet; it then decodes
     * alongside decoder until one of them finishes a packet.
     */
    private var multiPacketDecoder: PacketDecoder? = null
    private val observable: Observable = AlwaysChangedObservable()
    private var workerHandler: Handler? = null

    init {
        val thread = HandlerThread("TAG")
        thread.start()
        workerHandler = Handler(thread.looper, this)
    }

    /**
     * Observable only notifies after setChanged (its notifyObservers reads the flag, not
     * hasChanged), so every notifyObservers call sets it first.
     */
    private class AlwaysChangedObservable : Observable() {
        @Synchronized
        override fun hasChanged(): Boolean = true

        override fun notifyObservers(arg: Any?) {
            setChanged()
            super.notifyObservers(arg)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 0) {
            val bytes = msg.obj as ByteArray
            if (bytes.isEmpty()) {
                return true
            }
            val last = bytes.size - 1
            if (last < 0) {
                return true
            }
            // Such a '[' may begin a new packet or be a payload byte, so a fresh decoder tries it
            // as a new packet. If that decoder completes a packet within this chunk it replaces
            // decoder; otherwise the old decoder still gets the chunk below.
            if (decoder.state != 0 && bytes[0] == 91.toByte()) {
                multiPacketDecoder = PacketDecoder()
                // A packet is dispatched at the byte that closes it; the rest of the chunk cannot
                // start another, since a packet starts only at a chunk's first byte.
                for (i in 0..last) {
                    multiPacketDecoder!!.feed(bytes[i], i)?.let { message ->
                        decoder = multiPacketDecoder!!
                        multiPacketDecoder = null
                        dispatchMessage(message)
                        return true
                    }
                }
            }
            // Later chunks try the tentative decoder first; if it completes a packet, the old
            // partial packet is abandoned.
            if (multiPacketDecoder != null && bytes[0] != 91.toByte()) {
                for (i in 0..last) {
                    multiPacketDecoder!!.feed(bytes[i], i)?.let { message ->
                        decoder = multiPacketDecoder!!
                        multiPacketDecoder = null
                        dispatchMessage(message)
                        return true
                    }
                }
            }
            // A packet completed by the main decoder discards the tentative one.
            for (i in 0..last) {
                decoder.feed(bytes[i], i)?.let { message ->
                    multiPacketDecoder = null
                    dispatchMessage(message)
                }
            }
            return true
        }
        return true
    }

    fun addObserver(observer: Observer?) {
        observable.addObserver(observer)
    }

    fun dispatchMessage(message: MessageBean) {
        if (message.cmd == 35.toByte()) {
            handleVersion(message)
        } else {
            observable.notifyObservers(Message.obtain(null, 0, message))
        }
    }

    public fun sendBytes(bytes: ByteArray?) {
        if (bytes != null && bytes.isNotEmpty()) {
            if (workerHandler != null) {
                workerHandler!!.obtainMessage(0, bytes).sendToTarget()
            }
        }
    }

    private fun handleVersion(message: MessageBean) {
        val buffer = ByteBuffer.wrap(message.param).order(ByteOrder.LITTLE_ENDIAN)
        buffer.short
        val tapeR = buffer.short

        // Only a positive tapeR updates TapeFilter and sends what 3 with no payload.
        if (tapeR > 0) {
            TapeFilter.update(tapeR.toInt())
            observable.notifyObservers(Message.obtain(null, 3))
        }

        // If param ends before the four version bytes, the exception is printed and no what 4
        // message is sent.
        try {
            val version = buffer.get().toInt().toString() +
                    "." + buffer.get().toInt().toString() +
                    "." + buffer.get().toInt().toString() +
                    "." + buffer.get().toInt().toString()
            observable.notifyObservers(Message.obtain(null, 4, version))
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        val BATTERY_SERVICE_UUID: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
        val BATTERY_LEVEL_UUID: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")
        val CUSTOM_WRITE_UUID: UUID = UUID.fromString("01ff0100-ba5e-f4ee-5ca1-eb1e5e4b1ce1")
        val CUSTOM_NOTIFY_UUID: UUID = UUID.fromString("01ff0101-ba5e-f4ee-5ca1-eb1e5e4b1ce1")

        private var instance: BleManager? = null

        fun getOrCreate(): BleManager? {
            if (getInstance() == null) {
                setInstance(BleManager())
            }
            return getInstance()
        }

        /**
         * Swapping in a different instance, or null, quits the old worker looper, after which that
         * instance no longer handles chunks.
         */
        fun setInstance(manager: BleManager?) {
            if (instance !== manager) {
                instance?.workerHandler?.looper?.quitSafely()
            }
            instance = manager
        }

        fun getInstance() = instance
    }
}
