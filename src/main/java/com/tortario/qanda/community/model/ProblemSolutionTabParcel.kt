package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class ProblemSolutionTabParcel(
    val id: Int,
    val name: String,
    val tabType: String,
    val topics: List<TopicSubjectParcel>,
    val subjects: List<TopicSubjectParcel>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(tabType)
        topics.let {
            dest.writeInt(it.size)
            it.forEach { topic -> topic.writeToParcel(dest, flags) }
        }
        subjects.let {
            dest.writeInt(it.size)
            it.forEach { subject -> subject.writeToParcel(dest, flags) }
        }
    }

    class Creator : Parcelable.Creator<ProblemSolutionTabParcel> {
        override fun createFromParcel(source: Parcel) = ProblemSolutionTabParcel(
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            mutableListOf<TopicSubjectParcel>().apply {
                repeat(source.readInt()) {
                    add(
                        TopicSubjectParcel.CREATOR.createFromParcel(
                            source
                        )
                    )
                }
            },
            mutableListOf<TopicSubjectParcel>().apply {
                repeat(source.readInt()) {
                    add(
                        TopicSubjectParcel.CREATOR.createFromParcel(
                            source
                        )
                    )
                }
            }

        )

        override fun newArray(size: Int): Array<out ProblemSolutionTabParcel?> {
            return arrayOfNulls<ProblemSolutionTabParcel>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProblemSolutionTabParcel> = Creator()
    }
}
