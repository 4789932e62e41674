/*
 * Width, length and height as whole numbers, 0 until set, carried through Java serialization or as
 * a Parcelable.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * A pump's size as the server sends it.
 */
class Dimention() : Serializable, Parcelable {

    var width: Int = 0
    var length: Int = 0
    var height: Int = 0

    /**
     * Starts from the no-argument constructor, then reads the three ints in the order
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        width = parcel.readInt()
        length = parcel.readInt()
        height = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(length)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Parcelable finds it as the class's static creator.
     */
    companion object CREATOR : Parcelable.Creator<Dimention> {
        override fun createFromParcel(parcel: Parcel): Dimention {
            return Dimention(parcel)
        }

        override fun newArray(size: Int): Array<Dimention?> {
            return arrayOfNulls(size)
        }
    }
}
