/*
 * Carries the inputs of a question being asked between Android components: the image URI, extra
 * option images, text, target teacher and the garnet counts. Instances travel through a Parcel.
 * The constructor that takes a Parcel reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together. getGarnetCount combines the two stored counts and a flat
 * extra taken from the cuid prefix. The three other constructors each fill only one field or one
 * pair of fields.
 */
package com.tortario.qanda.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AskQuestionInfo implements Parcelable {

    Uri uri;

    String content;
    ArrayList<Uri> optionImages;
    /**
     * Defaults to 0 when no target teacher is set.
     */
    int targetTeacher = 0;

    String cuid;
    String cuidName;
    Integer gradeCategory;
    String code;
    String replyToken;
    /**
     * Both counts start at 0, but their setters accept null. The getters turn null back into 0, so
     * arithmetic on them cannot throw from unboxing.
     */
    Integer fastMatchGarnetCount = 0;
    Integer targetTeacherGarnetCount = 0;
    String ocrKey;
    String questionConfigurationStyle;

    /**
     * Still written to and read from the Parcel in second place, so it must keep that slot while
     * the Parcel format stays as it is.
     */
    @Deprecated
    String imageUrl;

    public AskQuestionInfo() {}

    public AskQuestionInfo(Uri uri) {
        this.uri = uri;
    }

    /**
     * The read order here must match writeToParcel field by field, because a Parcel has no field
     * names. Swapping any two reads shifts every later value. readValue brings back null Integers
     * as null.
     */
    protected AskQuestionInfo(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.imageUrl = in.readString();

        // A list written as null comes back as null, not as an empty list.
        this.optionImages = in.createTypedArrayList(Uri.CREATOR);

        this.content = in.readString();
        this.targetTeacher = in.readInt();

        this.cuid = in.readString();
        this.cuidName = in.readString();
        this.gradeCategory = (Integer) in.readValue(Integer.class.getClassLoader());
        this.code = in.readString();
        this.replyToken = in.readString();
        this.fastMatchGarnetCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.targetTeacherGarnetCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ocrKey = in.readString();

        this.questionConfigurationStyle = in.readString();
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public ArrayList<Uri> getOptionImages() {
        return optionImages;
    }

    public void setOptionImages(ArrayList<Uri> optionImages) {
        this.optionImages = optionImages;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTargetTeacher() {
        return targetTeacher;
    }

    public void setTargetTeacher(int targetTeacher) {
        this.targetTeacher = targetTeacher;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCuidName() {
        return cuidName;
    }

    public void setCuidName(String cuidName) {
        this.cuidName = cuidName;
    }

    public Integer getGradeCategory() {
        return gradeCategory;
    }

    public void setGradeCategory(Integer gradeCategory) {
        this.gradeCategory = gradeCategory;
    }

    /**
     * Fills only code and replyToken. All other fields keep their defaults.
     */
    public AskQuestionInfo(String code, String replyToken) {
        this.code = code;
        this.replyToken = replyToken;
    }

    public String getCode() {
        return code;
    }

    public String getReplyToken() {
        return replyToken;
    }


    /**
     * Adds the two counts and 3 more when cuid starts with "SE". For example, fast 2, target 5 and
     * cuid "SE1" give 2 + 5 + 3 = 10. A null cuid adds nothing, so the same counts give 7.
     */
    public Integer getGarnetCount() {
        int taxiInt = 0;
        if(cuid != null && cuid.startsWith("SE")) {
            taxiInt = 3;
        }
        
        // Uses the null-safe getters, not the fields, so a null count counts as 0.
        return getFastMatchGarnetCount() + getTargetTeacherGarnetCount() + taxiInt;
    }

    public void setFastMatchGarnetCount(Integer fastMatchGarnetCount) {
        this.fastMatchGarnetCount = fastMatchGarnetCount;
    }

    public Integer getFastMatchGarnetCount() {
        if (fastMatchGarnetCount == null)
            return 0;

        return fastMatchGarnetCount;
    }

    public Integer getTargetTeacherGarnetCount() {
        if (targetTeacherGarnetCount == null)
            return 0;
        return targetTeacherGarnetCount;
    }

    public void setTargetTeacherGarnetCount(Integer targetTeacherGarnetCount) {
        this.targetTeacherGarnetCount = targetTeacherGarnetCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReplyToken(String replyToken) {
        this.replyToken = replyToken;
    }

    /**
     * A single String sets ocrKey, not code. The other one-field-pair constructor takes two
     * Strings.
     */
    public AskQuestionInfo(String output_key) {
        this.ocrKey = output_key;
    }

    public String getOcrKey() {
        return ocrKey;
    }

    public void setOcrKey(String ocrKey) {
        this.ocrKey = ocrKey;
    }

    public String getQuestionConfigurationStyle() {
        return questionConfigurationStyle;
    }

    public void setQuestionConfigurationStyle(String questionConfigurationStyle) {
        this.questionConfigurationStyle = questionConfigurationStyle;
    }

    @Deprecated
    public String getImageUrl() {
        return imageUrl;
    }

    @Deprecated
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format that the Parcel constructor reads back.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.imageUrl);
        dest.writeTypedList(this.optionImages);
        dest.writeString(this.content);
        dest.writeInt(this.targetTeacher);
        dest.writeString(this.cuid);
        dest.writeString(this.cuidName);
        // writeValue is used for the Integer fields so that null survives the trip. writeInt would
        // need a primitive.
        dest.writeValue(this.gradeCategory);
        dest.writeString(this.code);
        dest.writeString(this.replyToken);
        dest.writeValue(this.fastMatchGarnetCount);
        dest.writeValue(this.targetTeacherGarnetCount);
        dest.writeString(this.ocrKey);
        dest.writeString(this.questionConfigurationStyle);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to make typed arrays of them.
     */
    public static final Parcelable.Creator<AskQuestionInfo> CREATOR = new Parcelable.Creator<AskQuestionInfo>() {
        @Override
        public AskQuestionInfo createFromParcel(Parcel source) {
            return new AskQuestionInfo(source);
        }

        @Override
        public AskQuestionInfo[] newArray(int size) {
            return new AskQuestionInfo[size];
        }
    };
}
