package com.tortario.qanda.community.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PostParcel(
    val id: String,
    val author: AuthorParcel,
    var content: String,
    val grade: Int?,
    var subject: TopicSubjectParcel?,
    var topic: TopicSubjectParcel,
    var hashTags: List<String>?,
    var images: List<ImageParcel>?,
    var liked: Boolean,
    val popular: Boolean?,
    val createdAt: String,
    var updatedAt: String,
    var viewCount: Int,
    var likeCount: Int,
    var comment: CommentParcel?,
    var commentCount: Int,
    val accepting: Boolean?,
    val acceptedSolution: CommentParcel?,
    val title: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        author.writeToParcel(dest, flags)
        dest.writeString(content)
        dest.writeInt(
            if (grade == null) {
                0
            } else {
                1
            }
        )
        if (grade != null) {
            dest.writeInt(grade)
        }
        dest.writeInt(
            if (subject == null) {
                0
            } else {
                1
            }
        )
        if (subject != null) {
            subject?.writeToParcel(dest, flags)
        }
        topic.writeToParcel(dest, flags)
        dest.writeStringList(hashTags)
        dest.writeInt(
            if (images == null) {
                0
            } else {
                1
            }
        )
        if (images != null) {
            images?.let {
                dest.writeInt(it.size)
                it.forEach { image -> image.writeToParcel(dest, flags) }
            }
        }
        dest.writeInt(
            if (liked) {
                1
            } else {
                0
            }
        )
        dest.writeInt(
            if (popular == null) {
                0
            } else {
                1
            }
        )
        if (popular != null) {
            dest.writeInt(
                if (popular) {
                    1
                } else {
                    0
                }
            )
        }
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeInt(viewCount)
        dest.writeInt(likeCount)
        dest.writeInt(
            if (comment == null) {
                0
            } else {
                1
            }
        )
        if (comment != null) {
            comment?.writeToParcel(dest, flags)
        }
        dest.writeInt(commentCount)
        dest.writeInt(
            if (accepting == null) {
                0
            } else {
                1
            }
        )
        if (accepting != null) {
            dest.writeInt(
                if (accepting) {
                    1
                } else {
                    0
                }
            )
        }
        dest.writeInt(
            if (acceptedSolution == null) {
                0
            } else {
                1
            }
        )
        if (acceptedSolution != null) {
            acceptedSolution.writeToParcel(dest, flags)
        }
        dest.writeString(title)
    }

    class Creator : Parcelable.Creator<PostParcel> {
        override fun createFromParcel(source: Parcel) = PostParcel(
            source.readString()!!,
            parcelableCreator<AuthorParcel>().createFromParcel(source),
            source.readString()!!,
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else TopicSubjectParcel.CREATOR.createFromParcel(
                source
            ),
            TopicSubjectParcel.CREATOR.createFromParcel(source),
            source.createStringArrayList(),
            if (source.readInt() == 0) null else mutableListOf<ImageParcel>().apply {
                repeat(source.readInt()) { add(ImageParcel.CREATOR.createFromParcel(source)) }
            },
            source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt() != 0,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            if (source.readInt() == 0) null else parcelableCreator<CommentParcel>().createFromParcel(source),
            source.readInt(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else parcelableCreator<CommentParcel>().createFromParcel(source),
            source.readString()
        )

        override fun newArray(size: Int): Array<out PostParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostParcel> = Creator()
    }
}
