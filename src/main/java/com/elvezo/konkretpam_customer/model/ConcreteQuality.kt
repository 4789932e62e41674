/*
 * Quality record of four integers and one string, bk, passed as Serializable or Parcelable. Both
 * parcel methods handle the fields in the order id, mpa, bk, cylinder_test, cube_test.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

class ConcreteQuality() : java.io.Serializable, Parcelable {

    var id: Int = 0
    var mpa: Int = 0
    var bk: String = ""
    var cylinder_test: Int =0
    var cube_test: Int = 0


    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        mpa = parcel.readInt()
        // A null bk in the parcel is read back as an empty string.
        bk = parcel.readString()?:""
        cylinder_test = parcel.readInt()
        cube_test = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(mpa)
        parcel.writeString(bk)
        parcel.writeInt(cylinder_test)
        parcel.writeInt(cube_test)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConcreteQuality> {
        override fun createFromParcel(parcel: Parcel): ConcreteQuality {
            return ConcreteQuality(parcel)
        }

        override fun newArray(size: Int): Array<ConcreteQuality?> {
            return arrayOfNulls(size)
        }
    }

}
