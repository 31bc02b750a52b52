/*
 * Holds the data for a question being asked: image, options, curriculum, coin amounts, target
 * teacher, token and request mode. It implements Parcelable by hand. A Parcel stores no field
 * names, so writeToParcel and CREATOR must read and write the same fields, in the same order, with
 * the same types. Adding a field means inserting it at the same position in both.
 */
package com.tortario.qanda.data.qna.model

import android.os.Parcel
import android.os.Parcelable
import com.tortario.qanda.domain.chat.model.QuestionMatchingMode
import com.tortario.qanda.domain.qna.model.QuestionRequestType

data class QuestionInfoDto(
    val imageUri: String,
    val imageKey: String,
    val optionImageUris: List<String>,
    val optionText: String,
    val curriculumId: String,
    val curriculumName: String,
    val gradeCategory: Int,
    val basicCoin: Int,
    val addCoin: Int,
    val totalCoin: Int,
    val targetTeacherId: Int,
    val targetTeacherProfileUri: String,
    val targetTeacherRank: String,
    val targetTeacherName: String,
    val hasFreeQuestion: Boolean,
    val replyToken: String,
    val ocrSearchRequestId: String,
    val questionMatchingMode: QuestionMatchingMode,
    val requestType: QuestionRequestType
): Parcelable {
    /**
     * Strings are written as they are. createFromParcel asserts each one non-null with !!, so the
     * order here must match its reads exactly or the values shift into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUri)
        out.writeString(imageKey)
        out.writeStringList(optionImageUris)
        out.writeString(optionText)
        out.writeString(curriculumId)
        out.writeString(curriculumName)
        out.writeInt(gradeCategory)
        out.writeInt(basicCoin)
        out.writeInt(addCoin)
        out.writeInt(totalCoin)
        out.writeInt(targetTeacherId)
        out.writeString(targetTeacherProfileUri)
        out.writeString(targetTeacherRank)
        out.writeString(targetTeacherName)
        // The Boolean travels as an Int, 1 or 0, and is read back as readInt() != 0.
        if (hasFreeQuestion) out.writeInt(1)
        else out.writeInt(0)
        out.writeString(replyToken)
        out.writeString(ocrSearchRequestId)
        // Enums travel by constant name. On read, valueOf throws IllegalArgumentException if the
        // name has no matching constant, for example after a rename.
        out.writeString(questionMatchingMode.name)
        out.writeString(requestType.name)
    }

    /**
     * 0 means the parcel content holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionInfoDto> {
            override fun createFromParcel(parcel: Parcel) = QuestionInfoDto(
                imageUri = parcel.readString()!!,
                imageKey = parcel.readString()!!,
                optionImageUris = parcel.createStringArrayList()!!,
                optionText = parcel.readString()!!,
                curriculumId = parcel.readString()!!,
                curriculumName = parcel.readString()!!,
                gradeCategory = parcel.readInt(),
                basicCoin = parcel.readInt(),
                addCoin = parcel.readInt(),
                totalCoin = parcel.readInt(),
                targetTeacherId = parcel.readInt(),
                targetTeacherProfileUri = parcel.readString()!!,
                targetTeacherRank = parcel.readString()!!,
                targetTeacherName = parcel.readString()!!,
                hasFreeQuestion = parcel.readInt() != 0,
                replyToken = parcel.readString()!!,
                ocrSearchRequestId = parcel.readString()!!,
                questionMatchingMode = QuestionMatchingMode.valueOf(parcel.readString()!!),
                requestType = QuestionRequestType.valueOf(parcel.readString()!!)
            )

            // Returns an array of nulls of the given size for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<QuestionInfoDto>(size)
        }
    }
}
