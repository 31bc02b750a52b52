/*
 * Holds the optional extras of a notification: a nickname, a product name and an optional button.
 * It travels inside NotificationDataEntity's Parcel. It uses its own CREATOR, and its write and
 * read orders must match.
 */
package com.tortario.qanda.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationExtrasEntity implements Parcelable {

    String nickname;
    String productName;
    /**
     * Can be null. NotificationDataEntity checks it before reading its link, title or content.
     */
    NotificationButtonEntity button;

    public String getNickname() {
        return nickname;
    }

    public String getProductName() {
        return productName;
    }

    public NotificationButtonEntity getButton() {
        return button;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setButton(NotificationButtonEntity button) {
        this.button = button;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public NotificationExtrasEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.productName);
        dest.writeParcelable(this.button, flags);
    }

    /**
     * Reads nickname, productName and button in the same order writeToParcel writes them.
     */
    protected NotificationExtrasEntity(Parcel in) {
        this.nickname = in.readString();
        this.productName = in.readString();
        this.button = in.readParcelable(NotificationButtonEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<NotificationExtrasEntity> CREATOR = new Parcelable.Creator<NotificationExtrasEntity>() {
        @Override
        public NotificationExtrasEntity createFromParcel(Parcel source) {
            return new NotificationExtrasEntity(source);
        }

        @Override
        public NotificationExtrasEntity[] newArray(int size) {
            return new NotificationExtrasEntity[size];
        }
    };
}
