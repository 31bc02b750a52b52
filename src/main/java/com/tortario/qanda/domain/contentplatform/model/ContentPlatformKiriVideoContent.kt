/*
 * Holds one video item decoded with kotlinx.serialization: its channel, optional concept, index
 * entries and links, plus the viewer's scrape and like state with their counts. It extends
 * BaseRecyclerItem and defines value-based equals and hashCode over all fifteen properties, so two
 * instances built from the same data compare equal. Every property is a var, so changing one after
 * an instance is stored in a hash-based collection changes its hash.
 */
package com.tortario.qanda.domain.contentplatform.model

import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import java.util.ArrayList
import kotlinx.datetime.Instant

/**
 * SerialName maps the snake_case JSON keys onto these properties. The four trailing engagement
 * fields fall back to false or 0 when their keys are absent from the input.
 */
@kotlinx.serialization.Serializable
class ContentPlatformKiriVideoContent(
    var id : String,
    var title : String,
    var description : String,
    @kotlinx.serialization.SerialName("thumbnail_image_url")
    var thumbnailImageUrl : String?,
    var channel : ContentPlatformChannel,
    var duration : Float?,
    @kotlinx.serialization.SerialName("created_at")
    var createdAt : Instant,
    @kotlinx.serialization.SerialName("view_count")
    var viewCount : Int,
    var concept : ConceptSearchKeyword?,
    var indexs: ArrayList<ContentPlatformKiriVideoIndex>?,
    var links: ArrayList<ContentPlatformKiriVideoLinks>?,
    @kotlinx.serialization.SerialName("is_scraped")
    var isScraped : Boolean = false,
    @kotlinx.serialization.SerialName("scraped_user_count")
    var scrapedUserCount : Int = 0,
    @kotlinx.serialization.SerialName("is_liked")
    var isLiked : Boolean = false,
    @kotlinx.serialization.SerialName("liked_user_count")
    var likedUserCount : Int = 0
): BaseRecyclerItem(){
    /**
     * Combines every property in declaration order with the 31 multiplier. These are the same
     * fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        // Null optional fields contribute 0. The two lists hash element by element, in order,
        // through ArrayList.hashCode.
        result = 31 * result + (thumbnailImageUrl?.hashCode() ?: 0)
        result = 31 * result + channel.hashCode()
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + viewCount
        result = 31 * result + (concept?.hashCode() ?: 0)
        result = 31 * result + (indexs?.hashCode() ?: 0)
        result = 31 * result + (links?.hashCode() ?: 0)
        // Booleans count as 1 or 0, so a true isScraped adds 1 after the multiply.
        result = 31 * result + (if (isScraped) 1 else 0)
        result = 31 * result + scrapedUserCount
        result = 31 * result + (if (isLiked) 1 else 0)
        result = 31 * result + likedUserCount
        return result
    }

    override fun toString(): String {
        return "ContentPlatformKiriVideoContent(id=$id, title=$title, description=$description, thumbnail=$thumbnailImageUrl, channel=$channel, duration=$duration, createdAt=$createdAt, viewCount=$viewCount, concept=$concept, indexs=$indexs, links=$links, isScraped=$isScraped, scrapedUserCount=$scrapedUserCount, isLiked=$isLiked, likedUserCount=$likedUserCount)"
    }

    override fun equals(other : Any?) : Boolean {
        if(this === other) return true
        if (other !is ContentPlatformKiriVideoContent) return false

        if(id != other.id) return false
        if(title != other.title) return false
        if(description != other.description)return false
        if(thumbnailImageUrl != other.thumbnailImageUrl)return false
        if(channel != other.channel)return false
        if(duration != other.duration)return false
        if(createdAt != other.createdAt)return false
        if(viewCount != other.viewCount)return false
        if(concept != other.concept)return false
        // Two list fields are equal only when both are null or both hold equal elements in the
        // same order.
        if(indexs != other.indexs)return false
        if(links != other.links)return false
        if(isScraped != other.isScraped)return false
        if(scrapedUserCount != other.scrapedUserCount)return false
        if(isLiked != other.isLiked)return false
        if(likedUserCount != other.likedUserCount)return false
        return true
    }
}
