/*
 * Measurement front end that opens an EcgSessionObserver in its constructor and relays every
 * session event to a MeasureListener on the main thread. defaultMode becomes the observer's
 * session id after normalizeMode. Frame 0 events also drive a progress string.
 */
package ecg

import android.os.Handler
import android.os.Looper
import ble.BleManager
import ble.EcgSessionObserver
import listener.EcgEventListener

class EcgDevice(
    private var serialNumber: String,
    private var callback: MeasureListener
) : EcgEventListener {
    companion object {
        var defaultMode = 2
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var firstFrame = true
    private var progress = -1
    private var observer: EcgSessionObserver? = null

    init {
        observer = EcgSessionObserver(
            normalizeMode(
                defaultMode
            ), this
        )
    }

    override fun onData(channel: Int, values: FloatArray) {
        mainHandler.post {
            callback?.onData(channel, values)
        }
    }

    override fun onFrame(frame: Int, operate: Int, finger: Int, index: Int, leadOff: Int) {
        mainHandler.post {
            callback.onFrame(frame, operate, finger, index, leadOff)
        }
        // When called from the observer chain this runs on BleManager's worker thread. current
        // captures progress, so each posted message shows this frame's value.
        if (frame == 0) {
            if (firstFrame) {
                firstFrame = false
            } else {
                // Counts down from 100 on every frame 0 after the first one
                if (progress == -1) {
                    // The second frame 0 gives 100 and posts "(0%)", the third gives 99 and posts
                    // "(1%)", and from 0 on the text is empty.
                    progress = 100
                } else if (progress > 0) {
                    progress--
                }
                val current = progress
                mainHandler.post {
                    callback?.onProgress(if (current > 0) "(" + (100 - current) + "%)" else "")
                }
            }
        }
    }

    override fun onComplete() {
        mainHandler.post {
            callback?.onComplete()
        }
    }

    override fun onTime(time: Long) {
        mainHandler.post {
            callback?.onTime(time)
        }
    }

    override fun onState(state: Int) {
        mainHandler.post {
            callback?.onState(state)
        }
    }

    public fun sendBytes(bytes: ByteArray?) {
        BleManager.getOrCreate()?.sendBytes(bytes)
    }

    private fun normalizeMode(mode: Int): Int {
        // Only modes 2 and 5 pass through; anything else, such as 3, becomes 2.
        return if (mode == 2 || mode == 5) mode else 2
    }
}
