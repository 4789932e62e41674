/*
 * Holds four string fields of a bank entry and moves them between components either as
 * Serializable or through a Parcel, writing and reading them in one fixed order.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

class Bank() : java.io.Serializable, Parcelable {

    var id: String = ""
    var  name: String = ""
    var number: String = ""
    var image: String = ""

    /**
     * Reads the fields in the same order writeToParcel wrote them, and turns any null string into
     * "".
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        number = parcel.readString() ?: ""
        image = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery can find it when rebuilding a Bank or an array of
     * them.
     */
    companion object CREATOR : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            return Bank(parcel)
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }
}
