/*
 * Holds one concrete-pump booking as a mutable set of fields that can move between Android
 * components by Java serialization or as a Parcelable. writeToParcel flattens a subset of the
 * fields into a Parcel in a fixed sequence. The Parcel constructor, reached through CREATOR, reads
 * them back in exactly that sequence, so the two methods must always be edited together. Fields
 * left out of the parcel keep their constructor defaults on the receiving side, and most strings
 * read back as null become empty strings.
 */
package com.elvezo.konkretpam_customer.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Every property has a default, so the no-argument constructor yields a complete empty order that
 * the Parcel constructor then fills in.
 */
class Order() : Serializable , Parcelable {

    var id :Int = 0
    /**
     * Although nullable, amount is written as 0 when null, so a null amount comes back as 0 after
     * a parcel round trip.
     */
    var amount :Int? = 0
    var beton: ConcreteQuality? = ConcreteQuality()
    var readyMix: ReadyMix? = ReadyMix()
    var concrete_pump_type: ConcretePumpType = ConcretePumpType()
    var volume :Float = 0f
    var pipe_quantity :Int = 0
    var address :String = ""
    var name :String = ""
    var image :String = ""
    var project_location :String = ""
    var lat :Long = 0
    var long :Long = 0
    var status :String = ""
    var created_at :String = ""
    /**
     * file is the one string kept nullable through the parcel: writeString and readString carry a
     * null across unchanged.
     */
    var file :String? = null
    var concrete_pump_note :String = ""
    var company :String = ""
    var project :String = ""
    var concrete_pump_type_id :Int = 0
    var concrete_quality_id :Int = 0
    var ready_mix_id :Int = 0
    var work_date :String = ""
    var tanggal :String = ""
    var jam :String = ""
    var coordinate :Coordinate = Coordinate()
    var project_manager :ProjectManager = ProjectManager()
    /**
     * booking_detail, booking_image, booking_addons, other_cost, invoice, tracking, booking_crews
     * and review are never written to the parcel, so after unparceling they hold these defaults,
     * with invoice and review null.
     */
    var booking_detail :OrderDetail? = OrderDetail()
    var booking_image :BookingImages = BookingImages()
    var booking_address: BookingAddress = BookingAddress()
    var booking_addons : ArrayList<BookingAddOns> = ArrayList()
    var other_cost :OtherCost? = OtherCost()
    var invoice :Invoice? = null
    var tracking :Tracking? = Tracking()
    var booking_crews : ArrayList<BookingCrew>? = ArrayList()
    var operator : BookingCrew = BookingCrew()
    var driver : BookingCrew = BookingCrew()
    var address_note:String = ""
    var order_number:String = ""
    var review :Rating? = null

    /**
     * Each read must match writeToParcel one for one in position and type; a single mismatch
     * shifts every later value, and neighbouring Int or String fields would then take each other's
     * data without any error.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        amount = parcel.readInt()
        beton = parcel.readParcelable(ConcreteQuality::class.java.classLoader)
        readyMix = parcel.readParcelable(ReadyMix::class.java.classLoader)
        // A null parcelable falls back to a fresh default instance, so this non-null property
        // never receives null.
        concrete_pump_type = parcel.readParcelable<ConcretePumpType>(ConcretePumpType::class.java.classLoader).run {
            this ?: ConcretePumpType()
        }
        concrete_pump_type = parcel.readParcelable<ConcretePumpType>(ConcretePumpType::class.java.classLoader).run {
            this ?: ConcretePumpType()
        }
        volume = parcel.readFloat()
        pipe_quantity = parcel.readInt()
        // readString returns null when null was written, and the elvis substitutes "" to keep the
        // non-null String type.
        address =  parcel.readString().run { this ?: "" }
        name =  parcel.readString().run { this ?: "" }
        image =  parcel.readString().run { this ?: "" }
        project_location = parcel.readString().run { this ?: "" }
        lat = parcel.readLong()
        long = parcel.readLong()
        status = parcel.readString().run { this ?: "" }
        created_at = parcel.readString().run { this ?: "" }
        file = parcel.readString()
        concrete_pump_note = parcel.readString().run { this ?: "" }
        company = parcel.readString().run { this ?: "" }
        project = parcel.readString().run { this ?: "" }
        concrete_pump_type_id = parcel.readInt()
        concrete_quality_id = parcel.readInt()
        ready_mix_id = parcel.readInt()
        work_date = parcel.readString().run { this ?: ""  }
        tanggal = parcel.readString().run { this ?: ""  }
        jam = parcel.readString().run { this ?: ""  }
        coordinate = parcel.readParcelable<Coordinate>(Coordinate::class.java.classLoader).run {
            this ?: Coordinate()
        }
        project_manager = parcel.readParcelable<ProjectManager>(ProjectManager::class.java.classLoader).run {
            this ?: ProjectManager()
        }
        booking_address = parcel.readParcelable<BookingAddress>(ProjectManager::class.java.classLoader).run {
            this ?: BookingAddress()
        }
        operator = parcel.readParcelable<BookingCrew>(ProjectManager::class.java.classLoader).run {
            this ?: BookingCrew()
        }
        driver = parcel.readParcelable<BookingCrew>(ProjectManager::class.java.classLoader).run {
            this ?: BookingCrew()
        }

        address_note =  parcel.readString().run { this ?: ""}
        order_number =  parcel.readString().run { this ?: ""}

    }

    /**
     * The write sequence here defines the parcel layout; a new field must be added at the same
     * position in both this method and the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(amount ?: 0)
        parcel.writeParcelable(beton, flags)
        parcel.writeParcelable(readyMix, flags)
        parcel.writeParcelable(concrete_pump_type, flags)
        parcel.writeParcelable(concrete_pump_type, flags)
        parcel.writeFloat(volume)
        parcel.writeInt(pipe_quantity)
        parcel.writeString(address)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(project_location)
        parcel.writeLong(lat)
        parcel.writeLong(long)
        parcel.writeString(status)
        parcel.writeString(created_at)
        parcel.writeString(file)
        parcel.writeString(concrete_pump_note)
        parcel.writeString(company)
        parcel.writeString(project)
        parcel.writeInt(concrete_pump_type_id)
        parcel.writeInt(concrete_quality_id)
        parcel.writeInt(ready_mix_id)
        parcel.writeString(work_date)
        parcel.writeString(tanggal)
        parcel.writeString(jam)
        parcel.writeParcelable(coordinate, flags)
        parcel.writeParcelable(project_manager, flags)
        parcel.writeParcelable(booking_address, flags)
        parcel.writeParcelable(operator, flags)
        parcel.writeParcelable(driver, flags)

        parcel.writeString(address_note)
        parcel.writeString(order_number)

    }

    /**
     * Returning 0 declares that the flattened content carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the static CREATOR field to rebuild parcelled Orders, and naming the
     * companion object CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            return Order(parcel)
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }


}
