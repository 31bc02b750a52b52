/*
 * Mutable question-submission data passed between Android components as a Parcelable. Parcel
 * stores no field names, so the private Parcel constructor must read values in exactly the order
 * and types that writeToParcel writes them. Adding, removing or reordering a property means
 * changing both in step, or every later field is read from the wrong bytes. Nullable Strings need
 * no flag because Parcel's writeString and readString carry null themselves. The framework
 * rebuilds instances through the CREATOR field in the companion.
 */
package com.tortario.qanda.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.tortario.domain.entity.chat.QuestionMatchingMode

data class AskQuestionInfoV2(
    private var uriString: String? = null,
    var optionImages: List<Uri>? = null,
    var content: String? = null,
    var targetTeacher: Int? = 0,
    var cuid: String? = null,
    var cuidName: String? = null,
    var gradeCategory: Int? = null,
    var code: String? = null,
    var replyToken: String? = null,
    var fastMatchCoinCount: Int = 0,
    var targetTeacherCoinCount: Int = 0,
    var imageKey: String? = null,
    var questionKey: String? = null,
    var extraCoin: Int = 0,
    var questionConfigurationStyle: String? = null,
    var questionMatchingMode: QuestionMatchingMode? = null,
    var basicCoin: Int = 0,
    var addCoin: Int = 0,
    var totalCoin: Int = 0,
    var targetTeacherProfile: String? = null,
    var targetTeacherRank: String? = null,
    var targetTeacherName: String? = null,
    var isFreeQuestion: Boolean = false,
    var ocrSearchRequestId: String? = null
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) {
            // A 0 flag means the list was null. An empty list instead writes flag 1 and size 0 and
            // comes back as an empty list.
            null
        } else {
            val size = parcel.readInt()
            // The stored count sets how many Parcelables are read. For example, a size of 3 reads
            // exactly three Uris.
            val images = ArrayList<Uri?>(size)
            for (index in 0 until size) {
                // This class's class loader is used to resolve the Uri class named in the parcel.
                images.add(parcel.readParcelable<Uri>(AskQuestionInfoV2::class.java.classLoader))
            }
            // This unchecked cast from List<Uri?> is why the constructor carries @Suppress.
            images as List<Uri>
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) QuestionMatchingMode.valueOf(parcel.readString()!!) else null,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    /**
     * uriString stays private as text, and each call parses it again, returning null when it is
     * unset.
     */
    fun getUri(): Uri? {
        return uriString?.let {
            Uri.parse(it)
        }
    }

    /**
     * Returns null when cuid is null and otherwise a case-sensitive prefix check. For example,
     * "SE12" gives true, while "se12" and "S12" give false.
     */
    fun isSeCuid(): Boolean? {
        return cuid?.startsWith("SE")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uriString)
        // The local copy gives a stable value that Kotlin can smart-cast to non-null, which the
        // var property cannot be. The same pattern is used for targetTeacher, gradeCategory and
        // questionMatchingMode.
        val optionImages = optionImages
        if (optionImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(optionImages.size)
            for (image in optionImages) {
                // writeParcelable writes each Uri's class name before its data, which is how
                // readParcelable on the other side knows what to create.
                parcel.writeParcelable(image, flags)
            }
        }
        parcel.writeString(content)
        val targetTeacher = targetTeacher
        if (targetTeacher == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(targetTeacher)
        }
        parcel.writeString(cuid)
        parcel.writeString(cuidName)
        val gradeCategory = gradeCategory
        if (gradeCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gradeCategory)
        }
        parcel.writeString(code)
        parcel.writeString(replyToken)
        parcel.writeInt(fastMatchCoinCount)
        parcel.writeInt(targetTeacherCoinCount)
        parcel.writeString(imageKey)
        parcel.writeString(questionKey)
        parcel.writeInt(extraCoin)
        parcel.writeString(questionConfigurationStyle)
        val questionMatchingMode = questionMatchingMode
        if (questionMatchingMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by name and restored with valueOf, which throws if the name
            // matches no QuestionMatchingMode constant.
            parcel.writeString(questionMatchingMode.name)
        }
        parcel.writeInt(basicCoin)
        parcel.writeInt(addCoin)
        parcel.writeInt(totalCoin)
        parcel.writeString(targetTeacherProfile)
        parcel.writeString(targetTeacherRank)
        parcel.writeString(targetTeacherName)
        // The Boolean is written as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isFreeQuestion) 1 else 0)
        parcel.writeString(ocrSearchRequestId)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator stays private and is reached only through the CREATOR field below.
     */
    private class AskQuestionInfoV2Creator : Parcelable.Creator<AskQuestionInfoV2> {
        override fun createFromParcel(parcel: Parcel): AskQuestionInfoV2 {
            return AskQuestionInfoV2(parcel)
        }

        override fun newArray(size: Int): Array<AskQuestionInfoV2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AskQuestionInfoV2> = AskQuestionInfoV2Creator()
    }
}
