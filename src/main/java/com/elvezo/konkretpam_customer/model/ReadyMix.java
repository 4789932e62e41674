/*
 * Supplier id and name, 0 and empty until set, carried through Java serialization or as a
 * Parcelable; the parcel holds the id, then the name.
 */
package com.elvezo.konkretpam_customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A ready-mix supplier. Java, so that both .id/.name and getId()/getName() resolve.
 */
public class ReadyMix implements Serializable, Parcelable {

    private int id = 0;
    private String name = "";

    /**
     * Keeps the defaults for callers that fill the fields by setters.
     */
    public ReadyMix() {
    }

    protected ReadyMix(Parcel in) {
        id = in.readInt();
        // A null name in the parcel becomes empty, so a supplier read from a parcel has a non-null
        // name.
        String n = in.readString();
        name = n == null ? "" : n;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<ReadyMix> CREATOR = new Creator<ReadyMix>() {
        @Override
        public ReadyMix createFromParcel(Parcel in) { return new ReadyMix(in); }

        @Override
        public ReadyMix[] newArray(int size) { return new ReadyMix[size]; }
    };
}
