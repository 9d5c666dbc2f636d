package randombase

/**
 * Stand-in for the Kotlin standard library's internal platform-random base (not public): a
 * kotlin.random.Random whose bits come from the java.util.Random that asJavaRandom() returns.
 */
abstract class RandomBase : kotlin.random.Random() {
    abstract fun asJavaRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int =
        asJavaRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
