/*
 * Carries a tab's id, name, type and topic list across an Android Parcel so it can be rebuilt on
 * the other side. writeToParcel and createFromParcel must handle the fields in the same order,
 * with each topic written and read in place by TopicSubjectParcel.
 */
package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class StudyTabParcel(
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
        // The count tells the reader how many topics follow, because they are written inline with
        // no class name or end marker.
        dest.writeInt(topics.size)
        for (topic in topics)
            topic.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudyTabParcel> = object : Parcelable.Creator<StudyTabParcel> {
            override fun newArray(size: Int) = arrayOfNulls<StudyTabParcel>(size)
            override fun createFromParcel(source: Parcel): StudyTabParcel {
                val id = source.readInt()
                // Both strings come from non-null properties, so !! throws if a null is read here.
                val name = source.readString()!!
                val tabType = source.readString()!!
                val topicCount = source.readInt()
                val topics = ArrayList<TopicSubjectParcel>(topicCount)
                for (i in 0 until topicCount)
                    topics.add(TopicSubjectParcel.CREATOR.createFromParcel(source))
                return StudyTabParcel(id, name, tabType, topics)
            }
        }
    }
}
