/*
 * Describes one entry in a video's index list by a numeric id, a time string and a title. Its
 * equals and hashCode cover all three fields, so the enclosing content's index lists compare by
 * value.
 */
package com.tortario.qanda.domain.contentplatform.model

@kotlinx.serialization.Serializable
class ContentPlatformKiriVideoIndex(
    var id: Int,
    var time : String,
    var title : String
) {
    override fun hashCode(): Int {
        // The Int id seeds the hash directly.
        var result = id
        result = 31 * result + time.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentPlatformKiriVideoIndex(id=$id, time=$time, title=$title)"
    }

    override fun equals(other : Any?) : Boolean {
        if(this === other) return true
        if (other !is ContentPlatformKiriVideoIndex) return false

        if(id != other.id) return false
        if(time != other.time) return false
        if(title != other.title) return false
        return true
    }
}
