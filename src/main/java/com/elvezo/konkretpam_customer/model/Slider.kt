/*
 * Home promotion fields, all empty or 0 until set, carried through Java serialization or as a
 * Parcelable. The Parcel constructor reads id, title, description, image and created_at in the
 * order writeToParcel writes them.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * A promotion on the home screen. image is a path under Config.BASE_URL; created_at is
 * "yyyy-MM-dd HH:mm:ss".
 */
class Slider() : Serializable, Parcelable {

    var id: Int = 0
    var title: String = ""
    var description: String = ""
    var image: String = ""
    var created_at: String = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // Each null string read from the parcel becomes empty, keeping the four texts non-null.
        title = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        image = parcel.readString() ?: ""
        created_at = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(created_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Parcelable finds it as the class's static creator.
     */
    companion object CREATOR : Parcelable.Creator<Slider> {
        override fun createFromParcel(parcel: Parcel): Slider {
            return Slider(parcel)
        }

        override fun newArray(size: Int): Array<Slider?> {
            return arrayOfNulls(size)
        }
    }
}
