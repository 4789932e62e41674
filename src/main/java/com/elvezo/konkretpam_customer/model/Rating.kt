/*
 * Holds one star rating of a booking together with its comment, related ids and the reviewing
 * user, and can travel by Java serialization or as a Parcelable. The parcel sequence begins with
 * star and ends with id and user rather than following the declaration order. The Parcel
 * constructor reads in that same sequence, so the two methods must change together.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class Rating() : Serializable , Parcelable {

    var id :Int = 0
    var user :User = User()
    var star :Float = 0f
    var comment :String = ""
    var concrete_pump_id :Int = 0
    var concrete_pump_type_id :Int = 0
    var booking_id :Int = 0

    /**
     * Reads mirror writeToParcel exactly; concrete_pump_id, concrete_pump_type_id, booking_id and
     * id are all Ints, so a reordering would swap their values without any error.
     */
    constructor(parcel: Parcel) : this() {
        star = parcel.readFloat()
        comment = parcel.readString().run { this ?: "" }
        concrete_pump_id = parcel.readInt()
        concrete_pump_type_id = parcel.readInt()
        booking_id = parcel.readInt()
        id = parcel.readInt()
        // A null user in the parcel is replaced by a default User, so user stays non-null.
        user = parcel.readParcelable<User>(User::class.java.classLoader).run {
            this ?: User()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(star)
        parcel.writeString(comment)
        parcel.writeInt(concrete_pump_id)
        parcel.writeInt(concrete_pump_type_id)
        parcel.writeInt(booking_id)
        parcel.writeInt(id)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating {
            return Rating(parcel)
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }


}
