package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable

data class MyGroupTabParcel(
    val id: Int,
    val name: String,
    val tabType: String,
    val topics: List<TopicSubjectParcel>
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
    }

    class Creator : Parcelable.Creator<MyGroupTabParcel> {
        override fun createFromParcel(source: Parcel) = MyGroupTabParcel(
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
            }
        )

        override fun newArray(size: Int): Array<out MyGroupTabParcel?> {
            return arrayOfNulls<MyGroupTabParcel>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyGroupTabParcel> = Creator()
    }
}
