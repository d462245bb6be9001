/*
 * Receives push messages and turns each message's data map into a NotificationEvent. While a
 * firebase token is stored in preferences, it posts the event as a notification that opens
 * StudiesActivity with the event attached. Events of type UNKNOWN are dropped before any system
 * service is fetched. One request code, built from the pet id and the type, serves as both the
 * pending intent code and the notification id, so repeated events for one pet and type update a
 * single entry. A changed registration token is queued to RegistrationIntentService, which stores
 * it as the firebase token that onMessageReceived checks.
 */
package com.norlevio.cdi.research.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION_CODES
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norlevio.cdi.research.R
import com.norlevio.cdi.research.core.utils.UtilsProvider
import com.norlevio.cdi.research.studies.StudiesActivity

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PetDialogMessagingService : FirebaseMessagingService() {

    companion object {
        val LOG: Logger = LoggerFactory.getLogger("PetDialogMessagingService")
        private const val CHANNEL_ID = "Notifications"
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // An empty or missing firebase token is treated as logged out, so the message is dropped.
        // RegistrationIntentService sets this value only after the server accepts a token.
        if (TextUtils.isEmpty(UtilsProvider.preferences.firebaseToken)) {
            LOG.debug("Push notification ignored. User logout.")
            return
        }
        LOG.debug("Message from: ${message.from}")
        showNotification(NotificationEvent(message.data))
    }

    override fun onNewToken(token: String) {
        // The new token is queued only when the separate preferences token is set. Otherwise the
        // token is not sent to the server.
        if (!TextUtils.isEmpty(UtilsProvider.preferences.token)) {
            RegistrationIntentService.enqueueWork(this, token)
        }
    }

    private fun showNotification(event: NotificationEvent) {
        LOG.debug("Notification: $event")

        if (event.type == NotificationEvent.Type.UNKNOWN) return

        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val context = this
        val intent = Intent(context, StudiesActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP together, a running StudiesActivity is brought to the top
        // of its task and gets the event through onNewIntent instead of a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(StudiesActivity.EXTRA_NOTIFICATION, event)

        // For petId 12 and a type with ordinal 2 of 4 types, this gives 50; a missing or
        // non-numeric petId counts as 0. FLAG_UPDATE_CURRENT replaces the extras of an earlier
        // intent with the same code, that is the same pet and type.
        val reqId = (event.petId?.toIntOrNull() ?: 0) * NotificationEvent.Type.values().size + event.type.ordinal
        val pangingItent =
            PendingIntent.getActivity(context, reqId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Channels exist only from Android O. The channel is created on every notification, and
        // the platform allows re-creating an existing channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context)
        }

        // The title falls back to the app name when the event title is null or empty. Versions
        // before O ignore the channel id.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(if (TextUtils.isEmpty(event.title)) getString(R.string.app_name) else event.title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(event.message))
            .setDefaults(Notification.DEFAULT_ALL)
            .setColorized(true)
            .setColor(ResourcesCompat.getColor(resources, R.color.lipstick, null))
            .setContentText(event.message)
            .setAutoCancel(true)
            .setContentIntent(pangingItent)
            .build()

        // Uses the request code, so a later event for the same pet and type replaces the shown
        // notification.
        nm.notify(reqId, notification)
    }

    /**
     * Registers CHANNEL_ID with default importance, lights and vibration. The annotation limits
     * callers to API 26 and above, which the version check in showNotification meets.
     */
    @RequiresApi(VERSION_CODES.O)
    private fun createChannel(context: Context) {
        val nm = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val name = context.getString(R.string.app_name)
        val description = ""
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_ID, name, importance)
        channel.description = description

        // Configure the notification channel.
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        nm.createNotificationChannel(channel)
    }
}
