/*
 * Account fields carried through Java serialization or as a Parcelable, and also sent as the
 * request body of the login, register and profile calls. The Parcel constructor reads the nine
 * fields in the order writeToParcel writes them.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * The account of a customer or of a crew member (role_id 1 customer, 2 operator, 3 driver, 4 helper).
 * device_id and fcm_token go with the login calls.
 */
class User() : Serializable, Parcelable {

    var id: Int = 0
    var name: String = ""
    var address: String = ""
    var phone: String = ""
    var email: String = ""
    var avatar: String = ""
    var role_id: Int = 0
    var fcm_token: String? = null
    var device_id: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // Null strings become empty for the five profile texts, so they stay non-null after
        // reading from a parcel.
        name = parcel.readString() ?: ""
        address = parcel.readString() ?: ""
        phone = parcel.readString() ?: ""
        email = parcel.readString() ?: ""
        avatar = parcel.readString() ?: ""
        // role_id is read between the strings, matching its place in writeToParcel.
        role_id = parcel.readInt()
        // fcm_token and device_id keep null as read, so an unset token stays unset after reading
        // from a parcel.
        fcm_token = parcel.readString()
        device_id = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(avatar)
        parcel.writeInt(role_id)
        parcel.writeString(fcm_token)
        parcel.writeString(device_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
