/*
 * A name and integer id pair passed as Serializable or Parcelable, with both parcel methods using
 * the order name, then id.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

class Beton() : java.io.Serializable, Parcelable {
    var name : String = ""
    var id :Int = 0;

    constructor(parcel: Parcel) : this() {
        // Calling toString() on a null read gives the text "null" here, not an empty string.
        name = parcel.readString().toString()
        id = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Beton> {
        override fun createFromParcel(parcel: Parcel): Beton {
            return Beton(parcel)
        }

        override fun newArray(size: Int): Array<Beton?> {
            return arrayOfNulls(size)
        }
    }

}
