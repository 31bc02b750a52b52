/*
 * Holds one quiz push payload and lets it travel inside an Intent bundle. writeToParcel flattens
 * the nine properties into a Parcel, and CREATOR rebuilds them in the same order. equals and
 * hashCode both use every property, so two payloads with the same contents count as equal.
 */
package com.tortario.punda.deeplink

import android.os.Parcel
import android.os.Parcelable

class QuizNotification(
    val quizId: Int,
    val startAt: Long,
    val endAt: Long,
    val resultAt: Long,
    val deepLinkUrl: String,
    val content: String,
    val title: String,
    val imageUrl: String,
    val isTurnOn: Boolean,
) : Parcelable {

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all nine properties in turn and returns false at the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuizNotification) return false

        if (quizId != other.quizId) return false
        if (startAt != other.startAt) return false
        if (endAt != other.endAt) return false
        if (resultAt != other.resultAt) return false
        if (deepLinkUrl != other.deepLinkUrl) return false
        if (content != other.content) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        return isTurnOn == other.isTurnOn
    }

    /**
     * Starts from quizId and folds in each later property by multiplying the running value by 31
     * and adding its hash, with isTurnOn as 1 or 0. For example, quizId 2 gives 62 plus startAt's
     * hash after the first step. Equal objects give equal hashes because the same properties are
     * used as in equals.
     */
    override fun hashCode(): Int {
        var result = quizId
        result = 31 * result + startAt.hashCode()
        result = 31 * result + endAt.hashCode()
        result = 31 * result + resultAt.hashCode()
        result = 31 * result + deepLinkUrl.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (if (isTurnOn) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "QuizNotification(quizId=$quizId, startAt=$startAt, endAt=$endAt, resultAt=$resultAt, deepLinkUrl=$deepLinkUrl, content=$content, title=$title, imageUrl=$imageUrl, isTurnOn=$isTurnOn)"
    }

    /**
     * The write order must match the read order in createFromParcel exactly, since a Parcel has no
     * field names. The Boolean goes in as an Int, 1 or 0, and is read back as non-zero for true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(quizId)
        out.writeLong(startAt)
        out.writeLong(endAt)
        out.writeLong(resultAt)
        out.writeString(deepLinkUrl)
        out.writeString(content)
        out.writeString(title)
        out.writeString(imageUrl)
        out.writeInt(if (isTurnOn) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QuizNotification> = object : Parcelable.Creator<QuizNotification> {
            override fun newArray(size: Int): Array<QuizNotification?> {
                return arrayOfNulls(size)
            }

            // Reads the values back in write order. The !! makes a null string fail here instead
            // of yielding a nullable property.
            override fun createFromParcel(parcel: Parcel): QuizNotification {
                return QuizNotification(
                    quizId = parcel.readInt(),
                    startAt = parcel.readLong(),
                    endAt = parcel.readLong(),
                    resultAt = parcel.readLong(),
                    deepLinkUrl = parcel.readString()!!,
                    content = parcel.readString()!!,
                    title = parcel.readString()!!,
                    imageUrl = parcel.readString()!!,
                    isTurnOn = parcel.readInt() != 0,
                )
            }
        }
    }
}
