package tape.filter

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.exp
import kotlin.math.sin

class ChainedFilterTest {
    /** A baseline wandering by 2 (a 1000-sample period) under pulses of 1, one every 200 samples from 100 to 1900. */
    private fun sample(i: Int): Float {
        val pulses = (100..1900 step 200).sumOf { p -> exp(-(i - p) * (i - p) / 32.0) }
        return (2 * sin(2 * Math.PI * i / 1000) + pulses).toFloat()
    }

    @Test
    fun pulsesOnAWanderingBaselineAreCountedOnceTheWindowIsFullThenAfterEachStep() {
        val chain = ChainedFilter()
        val counter = WindowPeakFilter()
        val counts = (0..2750).map { counter.push(chain.filter(sample(it))) }
        // The chain lags 62 samples, so the first window (pushes 0 to 2499) holds the pulses 100 to 1900.
        assertEquals(10, counts[2500])
        // 250 samples later the window has slid past the first pulse.
        assertEquals(9, counts[2749])
        assertEquals(listOf(2500, 2749), counts.indices.filter { counts[it] != 0 })
    }
}
