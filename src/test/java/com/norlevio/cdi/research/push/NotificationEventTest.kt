/*
 * Checks NotificationEvent as built from a string map. Type.parse matches notification_type to a
 * Type while ignoring case, and gives UNKNOWN for anything else, including empty and null. Missing
 * keys leave their fields null, and a Parcel round trip keeps the pet id, title, message and type.
 */
package com.norlevio.cdi.research.push

import android.os.Parcel
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norlevio.cdi.research.push.NotificationEvent.Type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NotificationEventTest {

    @Test
    fun typeIsMatchedIgnoringCaseAndAnythingElseIsUnknown() {
        assertEquals(Type.QOL_DUE_DAY_REMINDER, Type.parse("QOL_DUE_DAY_REMINDER"))
        assertEquals(Type.QOL_OVERDUE_REMINDER, Type.parse("qol_overdue_reminder"))
        assertEquals(Type.QOL_APPOINTMENT_REMINDER, Type.parse("Qol_Appointment_Reminder"))
        assertEquals(Type.UNKNOWN, Type.parse("QOL_REMINDER"))
        assertEquals(Type.UNKNOWN, Type.parse(""))
        assertEquals(Type.UNKNOWN, Type.parse(null))
    }

    @Test
    fun missingKeysLeaveNullFieldsAndUnknownType() {
        // Without notification_type the type is UNKNOWN, not null.
        val event = NotificationEvent(mapOf("title" to "Hello"))
        assertEquals(Type.UNKNOWN, event.type)
        assertEquals("Hello", event.title)
        assertNull(event.petId)
        assertNull(event.message)
    }

    @Test
    fun parcelRoundTripKeepsEveryField() {
        val sent = NotificationEvent(
            mapOf("notification_type" to "QOL_OVERDUE_REMINDER", "pet_id" to "12", "title" to "T", "message" to "M")
        )
        // The parcel is written, rewound to position 0 so that CREATOR reads from the start, read
        // back and then recycled.
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = NotificationEvent.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf("12", "T", "M", Type.QOL_OVERDUE_REMINDER), listOf(read.petId, read.title, read.message, read.type))
    }
}
