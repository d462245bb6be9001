/*
 * Breed record mapped from backend JSON by Gson through the @Expose and @SerializedName fields. It
 * is also Parcelable, so it can pass between Android components. The constructor and writeToParcel
 * must handle the same fields in the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.norlevio.cdi.research.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Breed() : Parcelable {
    @Expose
    @SerializedName("id")
    var backendId: Long? = null

    @Expose
    @SerializedName("size")
    var size: String? = null

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("species")
    var speciesUri: String? = null

    @Expose
    @SerializedName("resource_uri")
    var resourceUri: String? = null

    constructor(parcel: Parcel) : this() {
        // Reads the fields in the order writeToParcel writes them.
        backendId = parcel.readValue(Long::class.java.classLoader) as Long?
        size = parcel.readString()
        // A null read falls back to an empty string, which keeps name non-null as declared.
        name = parcel.readString() ?: ""
        speciesUri = parcel.readString()
        resourceUri = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used because backendId may be null, which writeLong cannot carry. Any
        // added or reordered field must change here and in the parcel constructor together.
        parcel.writeValue(backendId)
        parcel.writeString(size)
        parcel.writeString(name)
        parcel.writeString(speciesUri)
        parcel.writeString(resourceUri)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because the Android framework looks for a field of that name
     * to rebuild Breeds.
     */
    companion object CREATOR : Parcelable.Creator<Breed> {
        override fun createFromParcel(parcel: Parcel): Breed {
            return Breed(parcel)
        }

        override fun newArray(size: Int): Array<Breed?> {
            return arrayOfNulls(size)
        }
    }
}
