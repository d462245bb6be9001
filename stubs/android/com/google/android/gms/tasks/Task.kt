// Stand-in for Play services' Task (not usable here): an already finished result or failure, whose
// completion listeners run on the main thread, as the real ones do by default.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<TResult> private constructor(
    private val value: TResult?,
    /** The failure, or null when the task succeeded. */
    val exception: Exception?,
) {
    val isSuccessful: Boolean get() = exception == null

    /** The result; like the real one, reading it from a failed task throws. */
    val result: TResult?
        get() {
            exception?.let { throw IllegalStateException("Task failed", it) }
            return value
        }

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }

    companion object {
        @JvmStatic
        fun <T> forResult(result: T): Task<T> = Task(result, null)

        @JvmStatic
        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)
    }
}
