/*
 * Bundles what is needed to submit a question: the photo and its key, extra option images and
 * text, curriculum and grade, coin amounts, the chosen teacher, the free-question flag, and reply
 * and OCR search identifiers. It is Parcelable, so it can travel between Android components.
 * writeToParcel flattens the fields in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The parcel carries no field names, so the
 * two sequences must always change together.
 */
package com.tortario.qanda.data.model

import android.os.Parcel
import android.os.Parcelable
import com.tortario.domain.entity.chat.QuestionMatchingMode
import com.tortario.domain.entity.question.QuestionRequestType

data class AskQuestionInfoDto(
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
) : Parcelable
{
    // Reads fields strictly in the order writeToParcel wrote them, so a mismatch shifts every
    // later value. The !! assertions throw if a string slot holds null, and valueOf throws
    // IllegalArgumentException when a stored name matches no enum constant.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        QuestionMatchingMode.valueOf(parcel.readString()!!),
        QuestionRequestType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUri)
        parcel.writeString(imageKey)
        parcel.writeStringList(optionImageUris)
        parcel.writeString(optionText)
        parcel.writeString(curriculumId)
        parcel.writeString(curriculumName)
        parcel.writeInt(gradeCategory)
        parcel.writeInt(basicCoin)
        parcel.writeInt(addCoin)
        parcel.writeInt(totalCoin)
        parcel.writeInt(targetTeacherId)
        parcel.writeString(targetTeacherProfileUri)
        parcel.writeString(targetTeacherRank)
        parcel.writeString(targetTeacherName)
        // Booleans are stored as ints: true becomes 1 and false 0, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (hasFreeQuestion) 1 else 0)
        parcel.writeString(replyToken)
        parcel.writeString(ocrSearchRequestId)
        // Enums travel by constant name, so renaming a constant breaks reading of parcels written
        // under the old name.
        parcel.writeString(questionMatchingMode.name)
        parcel.writeString(requestType.name)
    }

    // Zero signals that the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the creator through a static field named CREATOR, so the companion must keep
    // that name.
    companion object CREATOR : Parcelable.Creator<AskQuestionInfoDto> {
        override fun createFromParcel(parcel: Parcel): AskQuestionInfoDto {
            return AskQuestionInfoDto(parcel)
        }

        override fun newArray(size: Int): Array<AskQuestionInfoDto?> {
            return arrayOfNulls(size)
        }
    }
}
