/*
 * Mutable latitude and longitude, both 0.0 until set, that travel either through Java
 * serialization or as a Parcelable.
 */
package com.elvezo.konkretpam_customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A point. Java, so that both the property form (.latitude) and the setter form (setLatitude) resolve.
 */
public class Coordinate implements Serializable, Parcelable {

    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Keeps the 0.0 defaults, so code can create a point and then fill it by setters.
     */
    public Coordinate() {
    }

    /**
     * Reads the two doubles in the order writeToParcel writes them, latitude first; swapping
     * either side would swap the coordinates.
     */
    protected Coordinate(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
        @Override
        public Coordinate createFromParcel(Parcel in) { return new Coordinate(in); }

        @Override
        public Coordinate[] newArray(int size) { return new Coordinate[size]; }
    };
}
