/*
 * Moves a topic or subject node to and from an Android Parcel, together with its nested subjects
 * and topics. Those children are TopicSubjectParcel instances too, so a node can hold a tree.
 * writeToParcel walks the tree depth first, and createFromParcel reads it back in the same order,
 * calling CREATOR again for each child. A change to the field order on one side must be made on
 * the other as well.
 */
package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class TopicSubjectParcel(
    val id: String,
    val name: String,
    val description: String?,
    val subjects: List<TopicSubjectParcel>?,
    val topics: List<TopicSubjectParcel>?,
    val contentCount: Int?,
    val interestType: String,
    val iconImageUrl: String?,
    val backgroundColor: String?,
    val topicType: String?,
    val hidden: Boolean,
    val hiddenReason: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        // A nullable list gets a 1/0 presence flag before its size, so null and empty stay
        // distinct: null writes only 0, and an empty list writes 1 then 0.
        if (subjects == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(subjects.size)
            for (subject in subjects) subject.writeToParcel(dest, flags)
        }

        if (topics == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(topics.size)
            for (topic in topics) topic.writeToParcel(dest, flags)
        }

        // writeInt cannot take null, so the optional count uses the same flag scheme: null writes
        // 0, and a count of 5 writes 1 then 5.
        if (contentCount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(contentCount)
        }

        dest.writeString(interestType)
        dest.writeString(iconImageUrl)
        dest.writeString(backgroundColor)
        dest.writeString(topicType)
        // The Boolean is stored as an int and read back as true for any non-zero value.
        dest.writeInt(if (hidden) 1 else 0)
        dest.writeString(hiddenReason)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicSubjectParcel> = object : Parcelable.Creator<TopicSubjectParcel> {
            override fun newArray(size: Int) = arrayOfNulls<TopicSubjectParcel>(size)
            override fun createFromParcel(source: Parcel): TopicSubjectParcel {
                val id = source.readString()!!
                val name = source.readString()!!
                val description = source.readString()
                // This reads the presence flag written above. Only when the flag is non-zero do a
                // size and that many child nodes follow.
                val subjects = if (source.readInt() == 0) null else {
                    val subjectCount = source.readInt()
                    val list = ArrayList<TopicSubjectParcel>(subjectCount)
                    for (i in 0 until subjectCount) list.add(TopicSubjectParcel.CREATOR.createFromParcel(source))
                    list
                }

                val topics = if (source.readInt() == 0) null else {
                    val topicCount = source.readInt()
                    val list = ArrayList<TopicSubjectParcel>(topicCount)
                    for (i in 0 until topicCount) list.add(TopicSubjectParcel.CREATOR.createFromParcel(source))
                    list
                }

                // A zero flag means no count was written, so the second readInt is skipped.
                val contentCount = if (source.readInt() == 0) null else source.readInt()

                val interestType = source.readString()!!
                val iconImageUrl = source.readString()
                val backgroundColor = source.readString()
                val topicType = source.readString()
                val hidden = source.readInt() != 0
                val hiddenReason = source.readString()

                return TopicSubjectParcel(
                    id, name, description, subjects, topics, contentCount, interestType,
                    iconImageUrl, backgroundColor, topicType, hidden, hiddenReason
                )
            }
        }
    }
}
