/*
 * Gson model of a device record whose raw last_sync timestamp can be turned into a display date
 * through a UTC parser and a medium-style date formatter that all instances share through the
 * companion object.
 */
package com.norlevio.cdi.research.core.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.Throws

class OggiiDevice {
    var id: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("oggii_pet_id")
    var petId: String? = null

    @SerializedName("wifi_ssid")
    var wifiSSID: String? = null

    @SerializedName("last_sync")
    var lastSync: String? = null

    var active: Boolean = false

    var synced: Boolean = false

    @Throws(ParseException::class)
    fun getFormattedLastSync(): String {
        return if (TextUtils.isEmpty(lastSync)) {
            ""
        } else {
            dateFormatter.format(dateParser.parse(lastSync!!))
        }
    }

    companion object {
        private val dateFormatter = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM)
        private val dateParser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            // the trailing Z marks UTC
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
