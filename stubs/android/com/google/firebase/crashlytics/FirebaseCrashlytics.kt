// Stand-in for Firebase Crashlytics (its service cannot be reached here): keeps what the app hands
// it (log lines, user id, recorded exceptions) in memory, where a host or test reads it.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    private val logLines = ArrayDeque<String>()
    private val exceptions = ArrayList<Throwable>()

    @Volatile
    private var lastUserId: String? = null

    /** The last user id set, or null before any. */
    val userId: String? get() = lastUserId

    /** Adds a line to the crash-report log; the oldest lines go past [MAX_LOG_LINES]. */
    fun log(message: String) = synchronized(this) {
        logLines.addLast(message)
        while (logLines.size > MAX_LOG_LINES) logLines.removeFirst()
    }

    fun setUserId(identifier: String) {
        lastUserId = identifier
    }

    fun recordException(throwable: Throwable) = synchronized(this) {
        exceptions.add(throwable)
    }

    /** The kept log lines, oldest first. */
    val logs: List<String> get() = synchronized(this) { logLines.toList() }

    /** The recorded exceptions, oldest first. */
    val recordedExceptions: List<Throwable> get() = synchronized(this) { exceptions.toList() }

    /** Forgets everything kept, as a test does between cases. */
    fun clear() = synchronized(this) {
        logLines.clear()
        exceptions.clear()
        lastUserId = null
    }

    companion object {
        const val MAX_LOG_LINES = 1000

        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
