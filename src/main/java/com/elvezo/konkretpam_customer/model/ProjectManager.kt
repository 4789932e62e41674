/*
 * Holds a project manager's name, phone and note, and can be sent by Java serialization or as a
 * Parcelable whose three strings are written and read in the same order.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class ProjectManager() : Serializable , Parcelable {

    var name :String = ""
    var phone :String = ""
    /**
     * note starts as "0", and the Parcel constructor also falls back to "0" when null was written,
     * so a missing note looks the same either way.
     */
    var note :String = "0"

    /**
     * Reads must follow writeToParcel's order; swapping two of them would exchange name, phone or
     * note silently because all three are Strings.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString().run { this ?: "" }
        phone = parcel.readString().run { this ?: "" }
        note = parcel.readString().run { this ?: "0" }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectManager> {
        override fun createFromParcel(parcel: Parcel): ProjectManager {
            return ProjectManager(parcel)
        }

        override fun newArray(size: Int): Array<ProjectManager?> {
            return arrayOfNulls(size)
        }
    }
}
