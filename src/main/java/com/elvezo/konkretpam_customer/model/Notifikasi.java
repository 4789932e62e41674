/*
 * A notification with public fields and one private seen flag, carried through Java serialization
 * or as a Parcelable. The Parcel constructor reads the eight values in the order writeToParcel
 * writes them, with the flag last.
 */
package com.elvezo.konkretpam_customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A notification of the user. Java, so that is_seen reads both as a property and as is_seen() /
 * set_seen(). type "Booking" means reference_id is a booking id.
 */
public class Notifikasi implements Serializable, Parcelable {

    public int id = 0;
    public String title = "";
    public String body = "";
    public String created_at = "";
    public String type = null;
    /**
     * Defaults to the string "0" rather than to null before any value is set.
     */
    public String reference_id = "0";
    public Payload payload = null;
    private boolean is_seen = false;

    public static class Payload implements Serializable {
        public String image = null;
    }

    public Notifikasi() {
    }

    protected Notifikasi(Parcel in) {
        id = in.readInt();
        // Strings are kept as read, so a null written for any of them comes back null.
        title = in.readString();
        body = in.readString();
        created_at = in.readString();
        type = in.readString();
        reference_id = in.readString();
        // payload goes through Java serialization inside the parcel, which is why Payload is
        // Serializable; null is written and read back as null.
        payload = (Payload) in.readSerializable();
        // The flag travels as one byte, 1 for seen and 0 otherwise; any nonzero byte reads as
        // seen.
        is_seen = in.readByte() != 0;
    }

    public boolean is_seen() { return is_seen; }

    public void set_seen(boolean seen) { is_seen = seen; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(created_at);
        dest.writeString(type);
        dest.writeString(reference_id);
        dest.writeSerializable(payload);
        dest.writeByte((byte) (is_seen ? 1 : 0));
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Notifikasi> CREATOR = new Creator<Notifikasi>() {
        @Override
        public Notifikasi createFromParcel(Parcel in) { return new Notifikasi(in); }

        @Override
        public Notifikasi[] newArray(int size) { return new Notifikasi[size]; }
    };
}
