/*
 * Bundles what is needed to submit a question (image and options, curriculum, coin amounts, target
 * teacher, tokens and two domain enums) so it can be passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel walk the fields in one fixed order. They
 * must stay in step, because a parcel carries no field names and any shift reads each later value
 * into the wrong slot.
 */
package com.tortario.qanda.data.question.model

import android.os.Parcel
import android.os.Parcelable
import com.tortario.domain.chat.model.QuestionMatchingMode
import com.tortario.domain.question.model.QuestionRequestType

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
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUri)
        parcel.writeString(imageKey)
        // The option image list is written with its length first, and createStringArrayList reads
        // it back as a new ArrayList.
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
        // The flag is stored as an int, 1 for true and 0 for false, and the reader maps any
        // nonzero value back to true.
        parcel.writeInt(if (hasFreeQuestion) 1 else 0)
        parcel.writeString(replyToken)

        parcel.writeString(ocrSearchRequestId)
        // Enums travel by constant name, so renaming a constant of QuestionMatchingMode or
        // QuestionRequestType makes valueOf throw IllegalArgumentException when a parcel written
        // with the old name is read.
        parcel.writeString(questionMatchingMode.name)
        parcel.writeString(requestType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AskQuestionInfoDto> {
            override fun createFromParcel(parcel: Parcel): AskQuestionInfoDto {
                // Every string is asserted non-null with !!, so a null written for any String
                // field fails here with a NullPointerException instead of producing a half-filled
                // object.
                return AskQuestionInfoDto(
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
            }

            override fun newArray(size: Int): Array<AskQuestionInfoDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
