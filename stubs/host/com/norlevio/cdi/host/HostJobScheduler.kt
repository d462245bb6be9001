// Stands in for the system job scheduler under Robolectric (which keeps no work items): runs the work
// JobIntentService enqueues (RegistrationIntentService) as the system would.
package com.norlevio.cdi.host

import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.Intent
import androidx.core.app.JobIntentService
import java.lang.reflect.InvocationTargetException
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/**
 * Plays the system job scheduler's part for JobIntentService work (RegistrationIntentService).
 * Robolectric's scheduler keeps an enqueued job but drops its work item; this one also records the
 * item (a test class opts in with `@Config(shadows = [HostJobScheduler::class])`), and
 * [runEnqueuedWork] hands each item to a freshly created instance of its service, as the system
 * does when it runs the job.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class HostJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {

    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        synchronized(pending) { pending += job to work }
        return super.enqueue(job, work)
    }

    companion object {
        private val pending = mutableListOf<Pair<JobInfo, JobWorkItem>>()

        /** Runs every work item enqueued so far, oldest first, on the calling thread; returns how many ran. */
        @Suppress("UNCHECKED_CAST")
        fun runEnqueuedWork(): Int {
            val work = synchronized(pending) { pending.toList().also { pending.clear() } }
            val onHandleWork = JobIntentService::class.java
                .getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            for ((job, item) in work) {
                val service = Robolectric.buildService(Class.forName(job.service.className) as Class<Service>).create()
                try {
                    onHandleWork.invoke(service.get(), item.intent)
                } catch (e: InvocationTargetException) {
                    throw e.cause ?: e
                } finally {
                    service.destroy()
                }
            }
            return work.size
        }
    }
}
