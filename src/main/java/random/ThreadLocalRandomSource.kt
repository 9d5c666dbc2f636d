/*
 * Implements RandomBase by delegating each call to the current thread's ThreadLocalRandom, so no
 * generator state is shared between threads.
 */
package random

import java.util.concurrent.ThreadLocalRandom
import randombase.RandomBase

class ThreadLocalRandomSource : RandomBase() {
    override fun nextLong(bound: Long): Long = ThreadLocalRandom.current().nextLong(bound)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    /**
     * The returned generator belongs to the calling thread and should not be handed to other
     * threads.
     */
    override fun asJavaRandom(): java.util.Random = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

}
