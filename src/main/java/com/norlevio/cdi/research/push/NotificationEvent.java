/*
 * Turns push notification data into a typed event with pet id, title, message and Type, and
 * carries it between Android components as a Parcelable. The map constructor reads fixed keys and
 * resolves the type string through Type.parse. writeToParcel and the private Parcel constructor
 * must keep the same field order (pet id, title, message, then type), or values land in the wrong
 * fields. CREATOR is what Android calls to rebuild events.
 */
package com.norlevio.cdi.research.push;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A representation of notification event, as well as internal constants.
 */
public class NotificationEvent implements Parcelable {

    private static final Logger LOG = LoggerFactory.getLogger(NotificationEvent.class.getSimpleName());

    @SuppressWarnings("WeakerAccess")
    public static final Creator<NotificationEvent> CREATOR = new Creator<NotificationEvent>() {
        @Override
        public NotificationEvent createFromParcel(Parcel source) {
            return new NotificationEvent(source);
        }

        @Override
        public NotificationEvent[] newArray(int size) {
            return new NotificationEvent[size];
        }
    };

    // Notification keys

    private static final String EXTRA_TYPE = "notification_type";
    private static final String EXTRA_PET_ID = "pet_id";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_TITLE = "title";

    private Type mType = Type.UNKNOWN;
    private String mPetId;
    private String mTitle;
    private String mMessage;

    private NotificationEvent(Parcel in) {
        mPetId = in.readString();
        mTitle = in.readString();
        mMessage = in.readString();
        // The enum is restored through Java serialization, matching the writeSerializable call in
        // writeToParcel.
        mType = (Type) in.readSerializable();
    }

    /**
     * Instantiates a dispatched notification event.
     *
     * @param data notification data
     */
    public NotificationEvent(Map<String, String> data) {
        // Keys missing from the map leave the matching fields null; nothing is validated here.
        mPetId = data.get(EXTRA_PET_ID);
        mTitle = data.get(EXTRA_TITLE);
        mMessage = data.get(EXTRA_MESSAGE);
        // For example, a value of "qol_overdue_reminder" maps to QOL_OVERDUE_REMINDER, while an
        // absent key gives UNKNOWN.
        mType = Type.parse(data.get(EXTRA_TYPE));
    }

    public String getPetId() {
        return mPetId;
    }

    public enum Type {

        QOL_DUE_DAY_REMINDER("QOL_DUE_DAY_REMINDER"),
        QOL_OVERDUE_REMINDER("QOL_OVERDUE_REMINDER"),

        UNKNOWN(""), QOL_APPOINTMENT_REMINDER("QOL_APPOINTMENT_REMINDER");

        private String mValue;

        Type(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Compares case-insensitively against each reminder's value and falls back to UNKNOWN for
         * null, empty or unrecognized strings, so callers always get a non-null Type.
         */
        public static Type parse(String value) {
            LOG.debug("Notification type: " + value);
            if (TextUtils.isEmpty(value)) {
                return UNKNOWN;
            }
            if (QOL_DUE_DAY_REMINDER.getValue().equalsIgnoreCase(value)) {
                return QOL_DUE_DAY_REMINDER;
            }
            if (QOL_OVERDUE_REMINDER.getValue().equalsIgnoreCase(value)) {
                return QOL_OVERDUE_REMINDER;
            }
            if (QOL_APPOINTMENT_REMINDER.getValue().equalsIgnoreCase(value)) {
                return QOL_APPOINTMENT_REMINDER;
            }
            return UNKNOWN;
        }
    }

    public Type getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "NotificationEvent{" +
                "mPetId='" + mPetId + '\'' +
                ", mType=" + mType +
                ", mTitle='" + mTitle + '\'' +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }

    /**
     * No file descriptors are written into the parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor.
        dest.writeString(mPetId);
        dest.writeString(mTitle);
        dest.writeString(mMessage);
        dest.writeSerializable(mType);
    }
}
