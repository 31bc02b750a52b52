/*
 * Parcels a tab's id, name, type and topics in the same field layout that StudyTabParcel uses,
 * while its CREATOR builds an UnKnownTabParcel.
 */
package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class UnKnownTabParcel(
    val id: Int,
    val name: String,
    val tabType: String,
    val topics: List<TopicSubjectParcel>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(tabType)
        // The topic count comes before the topics, which TopicSubjectParcel writes inline, so
        // createFromParcel knows how many to read back.
        dest.writeInt(topics.size)
        for (topic in topics)
            topic.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnKnownTabParcel> = object : Parcelable.Creator<UnKnownTabParcel> {
            override fun newArray(size: Int) = arrayOfNulls<UnKnownTabParcel>(size)
            override fun createFromParcel(source: Parcel): UnKnownTabParcel {
                val id = source.readInt()
                // !! throws if a null string arrives where name or tabType is expected.
                val name = source.readString()!!
                val tabType = source.readString()!!
                val topicCount = source.readInt()
                val topics = ArrayList<TopicSubjectParcel>(topicCount)
                for (i in 0 until topicCount)
                    topics.add(TopicSubjectParcel.CREATOR.createFromParcel(source))
                return UnKnownTabParcel(id, name, tabType, topics)
            }
        }
    }
}
