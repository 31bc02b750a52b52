/*
 * A float x/y pair that can travel in a Parcel or through Java serialization; the no-argument
 * constructor leaves both at -1.
 */
package com.tortario.qanda.baseapp.ui.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Point implements Parcelable, Serializable {

    public static final long serialVersionUID = 42L;
    public float y = -1;
    public float x = -1;

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    public Point() {
    }

    public String toString() {
        return this.x + " : " + this.y + " - ";
    }

    /**
     * Reads x then y, the same order writeToParcel writes them; changing either order would swap
     * the coordinates.
     */
    public Point(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
    }
}
