/*
 * Byte-at-a-time state machine that rebuilds one framed packet and returns it as a MessageBean on
 * its closing byte when it passes check, and null otherwise. A packet is '[' at chunk index 0,
 * cmd, a 4-byte seq, a 2-byte length, a state byte, param, a 2-byte checksum and ']', with
 * multi-byte fields little-endian. State persists between feed calls, so a packet may span chunks
 * as long as its bytes arrive in order.
 */
package ble

import bean.MessageBean
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PacketDecoder internal constructor() {
    /**
     * Step numbers skip 3 and 5; BleManager treats any nonzero value as mid-packet.
     */
    var state = 0
        private set
    private var cmd: Byte = 0
    private var seq = 0
    private var msgLength: Short = 0
    private var stateValue: Byte = 0
    private var checksum: Short = 0
    private var param: ByteArray? = null
    private var remaining = 0
    private var paramIndex = 0
    /**
     * Seq, length and checksum share this scratch buffer; READ_CMD rewinds it so every packet
     * starts at position 0.
     */
    private var buffer: ByteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
    /**
     * msgLength counts the whole packet including its 12 framing bytes, so a length of 20 means 8
     * param bytes.
     */
    private var minMsgLength = 12

    fun feed(byte: Byte, index: Int): MessageBean? {
        when (state) {
            0 -> { // IDLE
                if (byte == 91.toByte() && index == 0) { // '[' at start
                    state = 1
                }
                return null
            }
            1 -> { // READ_CMD
                state = 2
                buffer.rewind()
                cmd = byte
                return null
            }
            2 -> { // READ_SEQ
                buffer.put(byte)
                if (buffer.position() == 4) {
                    buffer.rewind()
                    seq = buffer.getInt()
                    buffer.rewind()
                    state = 4
                }
                return null
            }
            4 -> { // READ_LENGTH
                buffer.put(byte)
                if (buffer.position() == 2) {
                    buffer.rewind()
                    msgLength = buffer.getShort()
                    buffer.rewind()
                    state = 6
                }
                return null
            }
            6 -> { // READ_STATE
                stateValue = byte
                // Lengths under 12, including the negative shorts read from values of 0x8000 and
                // up, drop the packet and go idle.
                if (msgLength < minMsgLength) {
                    state = 0
                    return null
                }
                if (msgLength.toInt() == minMsgLength) {
                    param = ByteArray(0)
                    state = 8 // Skip param
                    return null
                }
                remaining = msgLength - minMsgLength
                paramIndex = 0
                state = 7
                param = ByteArray(remaining)
                return null
            }
            7 -> { // READ_PARAM
                remaining--
                param!![paramIndex++] = byte
                if (remaining == 0) {
                    state = 8
                }
                return null
            }
            8 -> { // READ_CHECKSUM
                buffer.put(byte)
                if (buffer.position() == 2) {
                    buffer.rewind()
                    checksum = buffer.getShort()
                    state = 9
                }
                return null
            }
            9 -> { // READ_END
                // Idle is restored first, so a wrong end byte or a failed check drops the packet
                // silently.
                state = 0
                if (byte == 93.toByte()) { // ']'
                    val message = MessageBean().apply {
                        this.checksum = this@PacketDecoder.checksum
                        this.cmd = this@PacketDecoder.cmd
                        this.msgLength = this@PacketDecoder.msgLength
                        this.param = this@PacketDecoder.param
                        this.seq = this@PacketDecoder.seq
                        // Inside apply the unqualified state is the MessageBean's, so this copies
                        // the state byte without touching the decoder.
                        state = stateValue
                    }
                    if (message.check()) {
                        return message
                    }
                }
                return null
            }
            else -> return null
        }
    }

    companion object {
        var defaultDecoder: PacketDecoder = PacketDecoder()
    }
}
