package com.norlevio.cdi.research.utils

import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.AppenderBase
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseAppender : AppenderBase<ILoggingEvent>() {
    override fun append(eventObject: ILoggingEvent) {
        // Each event becomes one Crashlytics log line, "loggerName: message" with the arguments
        // filled in; the level is dropped.
        FirebaseCrashlytics.getInstance()
            .log(eventObject.loggerName + ": " + eventObject.formattedMessage)
    }
}
