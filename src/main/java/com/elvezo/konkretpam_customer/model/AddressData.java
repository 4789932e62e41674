/*
 * Immutable holder of a picked point and the geocoder addresses for it, passed between screens as
 * a Parcelable. writeToParcel writes latitude, longitude, then the list, and the Parcel
 * constructor reads them in that same order, so a new field must go at the same position in both.
 */
package com.elvezo.konkretpam_customer.model;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The place the user chose in the place picker, with the geocoder's addresses for it.
 */
public class AddressData implements Parcelable {

    private final double latitude;
    private final double longitude;
    private final ArrayList<Address> addressList;

    public AddressData(double latitude, double longitude, ArrayList<Address> addressList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressList = addressList;
    }

    protected AddressData(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Each Address is rebuilt with its own CREATOR; a null list written by writeTypedList
        // reads back as null.
        addressList = in.createTypedArrayList(Address.CREATOR);
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Address> getAddressList() { return addressList; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeTypedList(addressList);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel in) { return new AddressData(in); }

        @Override
        public AddressData[] newArray(int size) { return new AddressData[size]; }
    };
}
