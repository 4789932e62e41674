/*
 * Address tied to a booking through booking_id, with an optional note and a nested Coordinate. The
 * parcel path writes the two ints, then the two strings, then the Coordinate, and the parcel
 * constructor reads them back in that same order.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

class BookingAddress() : java.io.Serializable, Parcelable {
    var id : Int = 0
    var booking_id : Int = 0
    var address : String = ""
    var address_note : String? = ""
    var coordinate : Coordinate = Coordinate()

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        booking_id = parcel.readInt()
        address = parcel.readString()?:""
        // Although address_note is nullable, a null note is read back as "".
        address_note = parcel.readString()?:""
        // Rebuilds the nested object with Coordinate's class loader, and uses a fresh Coordinate
        // when the parcel held null.
        coordinate = parcel.readParcelable(Coordinate::class.java.classLoader) ?: Coordinate()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(booking_id)
        parcel.writeString(address)
        parcel.writeString(address_note)
        parcel.writeParcelable(coordinate, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingAddress> {
        override fun createFromParcel(parcel: Parcel): BookingAddress {
            return BookingAddress(parcel)
        }

        override fun newArray(size: Int): Array<BookingAddress?> {
            return arrayOfNulls(size)
        }
    }
}
