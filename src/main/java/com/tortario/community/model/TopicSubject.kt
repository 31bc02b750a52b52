/*
 * Describes a topic or subject node that can nest lists of further TopicSubject nodes under
 * subjects and topics, forming a tree. Equality and hashing recurse through those nested lists, so
 * their cost grows with the size of the subtree, and two nodes match only when their whole
 * subtrees match field by field.
 */
package com.tortario.community.model

import hr.c_2
import java.io.Serializable

class TopicSubject : Serializable {
    @c_2("id")
    val id: String = ""

    @c_2("name")
    val name: String = ""

    @c_2("description")
    val description: String? = null

    /**
     * Nullable rather than empty: a node with no child list has null here, which equals only
     * another null and not an empty list.
     */
    @c_2("subjects")
    val subjects: List<TopicSubject>? = null

    @c_2("topics")
    val topics: List<TopicSubject>? = null

    @c_2("post_count")
    private var postCount: Int? = null

    @c_2("interest_type")
    val interestType: String = ""

    @c_2("icon_image_url")
    val iconImageUrl: String? = null

    @c_2("background_color_hex")
    val backgroundColorHex: String? = null

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TopicSubject) return false
        val other1: TopicSubject = other

        if (this.id != other1.id) return false
        if (this.name != other1.name) return false
        if (this.description != other1.description) return false
        if (this.subjects != other1.subjects) return false
        if (this.topics != other1.topics) return false
        if (this.postCount != other1.postCount) return false
        if (this.interestType != other1.interestType) return false
        if (this.iconImageUrl != other1.iconImageUrl) return false
        if (this.backgroundColorHex != other1.backgroundColorHex) return false

        return true
    }

    /**
     * Uses the same multiply-by-31 fold as the other models; each null field, such as a missing
     * description or icon URL, adds 0.
     */
    override fun hashCode(): Int = run {
        var result = id.hashCode()

        result = result * 31 + name.hashCode()

        result = result * 31 + description.hashCode()

        result = result * 31 + subjects.hashCode()

        result = result * 31 + topics.hashCode()

        result = result * 31 + postCount.hashCode()

        result = result * 31 + interestType.hashCode()

        result = result * 31 + iconImageUrl.hashCode()

        result = result * 31 + backgroundColorHex.hashCode()

        result
    }

    /**
     * The text labels postCount as contentCount and backgroundColorHex as backgroundColor.
     */
    override fun toString(): String = "TopicSubject(id=$id, name=$name, description=$description, " +
        "subjects=$subjects, " +
        "topics=$topics, contentCount=$postCount, " +
        "interestType=$interestType, " +
        "iconImageUrl=$iconImageUrl, backgroundColor=$backgroundColorHex)"
}
