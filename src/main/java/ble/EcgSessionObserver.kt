/*
 * Subscribes to the BleManager singleton on construction and turns cmd 34 packets into session
 * events. update runs on BleManager's worker thread and filters messages. handleSessionMessage
 * sends state 1 packets to a lazily created EcgDataProcessor, reports state 2 as completion, and
 * forwards everything to the EcgEventListener.
 */
package ble

import android.os.Message
import android.util.Log
import bean.MessageBean
import ecg.EcgStreamDevice
import java.util.Observable
import java.util.Observer
import listener.EcgEventListener
import app.prefs.SessionPrefs

class EcgSessionObserver(
    private val sessionId: Int,
    private val callback: EcgEventListener
) : Observer, EcgDataProcessor.EcgDataCallback {
    private var processor: EcgDataProcessor? = null
    private var lastState = -1

    init {
        BleManager.getOrCreate()!!.addObserver(this)
        SessionPrefs.saveEcgLength(0, 0)
    }

    override fun onData(channel: Int, values: FloatArray) {
        callback?.onData(channel, values)
    }

    override fun onFrame(frame: Int, operate: Int, finger: Int, index: Int, leadOff: Int) {
        callback?.onFrame(frame, operate, finger, index, leadOff)
    }

    private fun handleSessionMessage(msg: MessageBean) {
        if (msg.state == 1.toByte()) {
            // The processor is created on the first state 1 packet; the start time is saved only
            // if that packet has seq 0.
            if (processor == null) {
                processor = EcgDataProcessor(sessionId, this)
                if (msg.seq == 0) {
                    Log.i("tag_ble", "动态心电开始采集 >>")
                    val timestamp = System.currentTimeMillis()
                    SessionPrefs.saveTktm(timestamp)
                    callback?.onTime(timestamp)
                }
            }
            Log.i("tag_ble", "动态心电采集中 >> seq: " + msg.seq)
            processor?.processPacket(msg)
        } else if (msg.state == 2.toByte()) {
            // Repeated state 2 packets fire onComplete once: only the first one after a state 1
            // packet, or before any state, does.
            if (lastState == -1 || lastState == 1) {
                callback?.onComplete()
            }
        }
        callback?.onState(msg.state.toInt())
        lastState = msg.state.toInt()
    }

    override fun update(o: Observable, arg: Any) {
        // Once any EcgStreamDevice has seen a frame this flag stays set, and every session
        // observer ignores all later messages.
        if (ecg.EcgStreamDevice.isDataReceived) {
            return
        }
        val message = arg as Message
        if (message.what == 0) {
            val messageBean = message.obj as MessageBean
            if (messageBean.cmd != 34.toByte()) {
                return
            }
            handleSessionMessage(messageBean)
        }
    }
}
