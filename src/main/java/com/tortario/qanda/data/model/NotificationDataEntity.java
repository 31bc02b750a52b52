/*
 * Holds one notification: its text, image URLs, action and target codes, timestamps and optional
 * extras. It also turns it into something the app can act on. It travels through a Parcel, and
 * writeToParcel and the Parcel constructor share one field order. The button helpers reach into
 * NotificationExtrasEntity and its button. They fill in fallbacks when any link in that chain is
 * missing. getIntent chooses between opening the link and launching the app.
 */
package com.tortario.qanda.data.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class NotificationDataEntity implements Parcelable {

    /**
     * id is a primitive and reads as 0 when unset. action and target are Integers, so they can be
     * null.
     */
    int             id;
    Integer         action;
    Integer         target;
    String          title;
    String          content;
    Date            createdAt;
    String          image;
    String          link;
    String          bigImage;
    String          icon;
    Date            readAt;
    NotificationExtrasEntity extras;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public NotificationExtrasEntity getExtras() {
        return extras;
    }

    public void setExtras(NotificationExtrasEntity extras) {
        this.extras = extras;
    }

    /**
     * link, icon and bigImage have getters but no setters. They are filled only by field access or
     * by the Parcel constructor.
     */
    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }

    public String getBigImage() {
        return bigImage;
    }

    public Date getReadAt() {
        return readAt;
    }

    public void setReadAt(Date readAt) {
        this.readAt = readAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.link);
        dest.writeString(this.icon);
        dest.writeString(this.image);
        dest.writeString(this.bigImage);
        dest.writeParcelable(this.extras, flags);
        dest.writeValue(this.action);
        dest.writeValue(this.target);
        // A Date is stored as epoch millis, and -1 stands for null. The constructor turns -1 back
        // into null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeLong(this.readAt != null ? this.readAt.getTime() : -1);
    }

    public NotificationDataEntity() {
    }

    protected NotificationDataEntity(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.link = in.readString();
        this.icon = in.readString();
        this.image = in.readString();
        this.bigImage = in.readString();
        // extras is rebuilt through its own CREATOR and comes back null if it was written as null.
        this.extras = in.readParcelable(NotificationExtrasEntity.class.getClassLoader());
        this.action = (Integer) in.readValue(Integer.class.getClassLoader());
        this.target = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpReadAt = in.readLong();
        this.readAt = tmpReadAt == -1 ? null : new Date(tmpReadAt);
    }

    public static final Parcelable.Creator<NotificationDataEntity> CREATOR = new Parcelable.Creator<NotificationDataEntity>() {
        @Override
        public NotificationDataEntity createFromParcel(Parcel source) {
            return new NotificationDataEntity(source);
        }

        @Override
        public NotificationDataEntity[] newArray(int size) {
            return new NotificationDataEntity[size];
        }
    };

    public String getButtonPostPath() {
        String postPath;
        if(extras != null && extras.getButton() != null && extras.getButton().getLink() != null) {
            Uri uri = Uri.parse(extras.getButton().getLink());
            String path = uri.getPath();
            postPath = (path == null || path.isEmpty()) ? null : path.substring(1);
        } else
            postPath = null;
        return postPath;
    }

    /**
     * Uses the button title when present. Otherwise it falls back to a fixed Korean label, so
     * callers always get a non-null string.
     */
    public String getButtonTitle() {
        String buttonTitle;
        if(extras != null && extras.getButton() != null) {
            buttonTitle = extras.getButton().getTitle();
        } else
            buttonTitle = null;

        if(buttonTitle == null)
            buttonTitle = "아이템";

        return buttonTitle;
    }

    /**
     * Works like getButtonTitle but reads the button content, with its own fixed Korean fallback
     * message.
     */
    public String getButtonContent() {
        String buttonTitle;
        if(extras != null && extras.getButton() != null) {
            buttonTitle = extras.getButton().getContent();
        } else
            buttonTitle = null;

        if(buttonTitle == null)
            buttonTitle = "아이템이 적용되었습니다.";

        return buttonTitle;
    }

    /**
     * A non-null link becomes an ACTION_VIEW intent on the parsed URI. Without one, it asks
     * PackageManager for this app's launch intent, which is null if the app has no launcher
     * activity.
     */
    public Intent getIntent(Context context) {
        if(getLink() != null) {
            return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getLink()));
        } else {
            return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
    }
}
