/*
 * Describes a pump type with a price, measurements, reviews and a nested Dimention, and can be
 * passed as Serializable or Parcelable. writeToParcel writes twelve scalar fields, then the review
 * list, then the Dimention. The parcel constructor reads that same sequence, so adding or moving a
 * field means changing both methods together.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

class ConcretePumpType() : java.io.Serializable, Parcelable {

    var id: Int = 0
    var is_favourite: Boolean = false
    var name: String = ""
    var image: String = ""
    var retail_price: Int = 0
    var vertical: Int = 0
    var horizontal: Int = 0
    var capacity: Int = 0
    var over_volume: Int = 0
    var over_pipe: Int = 0
    var total_weight: Int = 0
    var description: String = ""
    /**
     * Starts as an empty list so the parcel constructor has a list to fill.
     */
    var reviews: ArrayList<Rating>? = ArrayList()
    var dimention: Dimention = Dimention()

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // The flag travels as one byte: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        is_favourite = parcel.readByte() != 0.toByte()
        name = parcel.readString()?:""
        image = parcel.readString()?:""
        retail_price = parcel.readInt()
        vertical = parcel.readInt()
        horizontal = parcel.readInt()
        capacity = parcel.readInt()
        over_volume = parcel.readInt()
        over_pipe = parcel.readInt()
        total_weight = parcel.readInt()
        description = parcel.readString()?:""
        // Fills the existing reviews list from the parcel, using Rating's companion as the
        // Parcelable.Creator for each element.
        parcel.readTypedList(reviews as MutableList<Rating>, Rating)
        dimention = parcel.readParcelable(Dimention::class.java.classLoader) ?: Dimention()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeByte(if (is_favourite) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeInt(retail_price)
        parcel.writeInt(vertical)
        parcel.writeInt(horizontal)
        parcel.writeInt(capacity)
        parcel.writeInt(over_volume)
        parcel.writeInt(over_pipe)
        parcel.writeInt(total_weight)
        parcel.writeString(description)
        parcel.writeTypedList(reviews)
        parcel.writeParcelable(dimention, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConcretePumpType> {
        override fun createFromParcel(parcel: Parcel): ConcretePumpType {
            return ConcretePumpType(parcel)
        }

        override fun newArray(size: Int): Array<ConcretePumpType?> {
            return arrayOfNulls(size)
        }
    }

}
