/*
 * Splits one packet's param into a frame header and 125 samples. The header is reported through
 * onFrame and the samples go to SyncTracker, whose onData callbacks come back through this class
 * to the EcgDataCallback.
 */
package ble

import bean.MessageBean
import java.nio.ByteBuffer
import java.nio.ByteOrder

class EcgDataProcessor(
    private val channel: Int,
    private val callback: EcgDataCallback
) : SyncTracker.SyncCallback {

    private var decoder: BleState? = null
    private val syncTracker = SyncTracker(this)

    override fun onData(channel: Int, values: FloatArray) {
        callback.onData(channel, values)
    }

    fun processPacket(mb: MessageBean) {
        if (channel == 0 || channel == 3) {
            if (decoder == null) {
                decoder = BleState()
            }

            if (channel == 0) {
                decoder!!.process(mb)
            }
        }

        // The header is 11 bytes (1+1+1+2+2+4) before 125 little-endian shorts, so a full param is
        // 261 bytes. onFrame, with frame seq / 2 (seq 7 gives 3), fires before the samples are
        // read, so a short param can still report a frame and then skip track.
        val paramBuffer = ByteBuffer.wrap(mb.param).order(ByteOrder.LITTLE_ENDIAN)
        try {
            val operate = paramBuffer.get().toInt() and 0xFF
            val finger = paramBuffer.get().toInt()
            paramBuffer.get()
            paramBuffer.short
            val leadOff = paramBuffer.short.toInt()
            paramBuffer.int
            val index = syncTracker.counter // 计数
            callback.onFrame(mb.seq / 2, operate, finger, index, leadOff)

            val ecgData = FloatArray(125)
            for (i in ecgData.indices) {
                ecgData[i] = paramBuffer.short.toFloat()
            }
            syncTracker.track(mb.seq, ecgData)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    interface EcgDataCallback {
        fun onData(channel: Int, values: FloatArray)
        fun onFrame(frame: Int, status: Int, flag: Int, counter: Int, value: Int)
    }
}
