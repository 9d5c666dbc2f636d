/*
 * Robolectric tests of TapeDataParser, which joins 20-byte tape frames out of notification chunks
 * and passes readings to a TapeMeasureListener. The listener here records each result and counts
 * errors. The tests cover a frame split across chunks and a chunk that ends one frame and starts
 * the next. They also cover a confirmed repeat within 900 ms, which is dropped by way of the
 * parser's recentResults map, and unconfirmed and error frames.
 */
package tape.protocol

import com.qingniu.tape.model.TapeMeasureResult
import com.qingniu.tape.model.TapeUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class TapeDataParserTest {
    private val measured = mutableListOf<TapeMeasureResult>()
    private var errors = 0
    private val parser = TapeDataParser(TapeUser("u1", "male", 175, Date(0)), object : TapeMeasureListener {
        override fun onMeasured(entity: TapeMeasureResult) { measured += entity }
        override fun onError() { errors++ }
    })
    private val uuid = UUID.randomUUID()

    /** A 20-byte frame: '*', five ASCII digits, byte 15 error flag, 17 'S' when confirmed, 18 unit, '\n'. */
    private fun frame(digits: String, unit: Char, confirmed: Boolean = true, error: Boolean = false) = ByteArray(20).also {
        it[0] = 42
        digits.forEachIndexed { i, c -> it[1 + i] = c.code.toByte() }
        // The error flag is set as the ASCII digit '1'.
        if (error) it[15] = 49
        if (confirmed) it[17] = 0x53
        it[18] = unit.code.toByte()
        it[19] = 10
    }

    @Test
    fun splitFrameIsJoinedIntoLengthAndRepeatWithin900msIsDropped() {
        val cm = frame("12345", 'M')
        // Eight bytes are not yet a frame; the parser holds them until the remaining twelve
        // arrive.
        parser.parseFrame(uuid, cm.copyOfRange(0, 8))
        parser.parseFrame(uuid, cm.copyOfRange(8, 20))
        // The digits 12345 read as 123.4, and unit 'M' gives unit 0; 'I' gives unit 1 further
        // down.
        assertEquals(listOf(123.4), measured.map { it.value })
        assertEquals(0, measured[0].unit)

        // The same whole frame sent at once is a repeat and is not published.
        parser.parseFrame(uuid, cm)
        assertEquals(1, measured.size)

        // 10.00 inch is keyed as 25.4 cm, so it repeats a 25.4 cm reading.
        parser.parseFrame(uuid, frame("02540", 'M'))
        parser.parseFrame(uuid, frame("10000", 'I'))
        assertEquals(listOf(123.4, 25.4), measured.map { it.value })

        // Once 900 ms have passed since the last publish the same value counts again.
        parser.recentResults["25.4"] = (System.currentTimeMillis() - 900).toString()
        parser.parseFrame(uuid, frame("10000", 'I'))
        // The reading is published in the frame's own unit: 10.0 with unit 1.
        assertEquals(10.0, measured.last().value!!, 0.0)
        assertEquals(1, measured.last().unit)
    }

    @Test
    fun chunkThatEndsOneFrameAndStartsTheNextGivesBoth() {
        val first = frame("04500", 'M')
        val next = frame("05210", 'M')
        parser.parseFrame(uuid, first.copyOfRange(0, 8))
        // Twelve bytes finish the first frame and five start the next, which the last fifteen
        // complete.
        parser.parseFrame(uuid, first.copyOfRange(8, 20) + next.copyOfRange(0, 5))
        parser.parseFrame(uuid, next.copyOfRange(5, 20))
        assertEquals(listOf(45.0, 52.1), measured.map { it.value })
    }

    @Test
    fun unconfirmedFramesAreAlwaysPublishedAndErrorFramesReportAnError() {
        parser.parseFrame(uuid, frame("12345", 'M', confirmed = false))
        parser.parseFrame(uuid, frame("12345", 'M', confirmed = false))
        parser.parseFrame(uuid, frame("12345", 'M', error = true))
        // Both unconfirmed frames are published, while the error frame only counts an error.
        assertEquals(2, measured.size)
        assertEquals(1, errors)
    }
}
