/*
 * Links a user to a booking by keeping both user_id and a nested User. writeToParcel writes the
 * three ids and then the User, and the parcel constructor must read them in that same order.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

class BookingCrew() : java.io.Serializable, Parcelable {

    var id: Int = 0
    var booking_id: Int = 0
    var user_id:  Int = 0
    var user: User = User()

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        booking_id = parcel.readInt()
        user_id = parcel.readInt()
        // A null User in the parcel is replaced with a default User(), so user never ends up null.
        user = parcel.readParcelable(User::class.java.classLoader) ?: User()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(booking_id)
        parcel.writeInt(user_id)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingCrew> {
        override fun createFromParcel(parcel: Parcel): BookingCrew {
            return BookingCrew(parcel)
        }

        override fun newArray(size: Int): Array<BookingCrew?> {
            return arrayOfNulls(size)
        }
    }
}
