/*
 * Closed Int range on top of IntProgression with step 1. Every empty range equals every other and
 * hashes to -1: IntRange(5, 2) equals EMPTY, while 2..5 hashes to 2 * 31 + 5 = 67.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package range

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first

    override val endInclusive: Int get() = last

    public override fun isEmpty(): Boolean = first > last

    public override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            return if (isEmpty() && other.isEmpty())
                true
            else
                (first == other.first && last == other.last)
        }
        return false
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else first * 31 + last
    }

    /**
     * Empty ranges print their bounds too, such as "1..0".
     */
    override fun toString(): String {
        return first.toString() + ".." + last
    }

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
