package com.norlevio.cdi.research.core.utils

/**
 * Utility class to allow to consume or throw away a piece of data after reading.
 */
class ConsumableValue<T>(
    val data: T
) {
    /** Flag for if it was already consumed. */
    private var consumed = false

    /**
     * Passes [data] to [block] only if not [consumed] yet.
     */
    fun consume(block: ConsumableValue<T>.(T) -> Unit) {
        // The flag is set before block runs, so a block that throws or calls consume again never
        // gets the data twice.
        if (!consumed) {
            consumed = true
            block(this, data)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsumableValue<*>) return false
        if (data != other.data) return false
        // Equality and hash include the consumed flag, so a value stops equaling an unconsumed
        // copy once consumed.
        return consumed == other.consumed
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = result * 31 + consumed.hashCode()
        return result
    }
}
