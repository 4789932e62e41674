/*
 * Question and answer with an id, carried through Java serialization or as a Parcelable; the
 * parcel holds id, question and answer in that order.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * answer is HTML.
 */
class FAQ() : Serializable, Parcelable {

    var id: Int = 0
    var question: String = ""
    var answer: String = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // A null string read from the parcel becomes empty, so both texts stay non-null.
        question = parcel.readString() ?: ""
        answer = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FAQ> {
        override fun createFromParcel(parcel: Parcel): FAQ {
            return FAQ(parcel)
        }

        override fun newArray(size: Int): Array<FAQ?> {
            return arrayOfNulls(size)
        }
    }
}
