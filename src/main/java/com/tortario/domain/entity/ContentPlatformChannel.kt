/*
 * Describes a content platform channel as Gson builds it from JSON, with its identity, display
 * texts and images, subscription state, audience counts and linked social networks. Every property
 * is private or has a private setter, so callers can only read it after deserialization. Gson
 * writes the backing fields by reflection and does not go through the setters. equals, hashCode
 * and toString each cover the same eleven fields.
 */
package com.tortario.domain.entity

import app.content.platform.model.SocialNetwork
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class ContentPlatformChannel : Serializable {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("profile_image_url")
    var profileImageUrl: String? = null
        private set

    @SerializedName("company_name")
    var companyName: String? = null
        private set

    @SerializedName("banner_image_url")
    var bannerImageUrl: String? = null
        private set

    @SerializedName("introduction")
    var introduction: String? = null
        private set

    @SerializedName("website")
    var website: String? = null
        private set

    /**
     * Kept private and read through the twIsSubscribe getter. It stays null when the response has
     * no is_subscribe value or sends null, which keeps it distinct from false.
     */
    @SerializedName("is_subscribe")
    private var isSubscribe: Boolean? = null
    val twIsSubscribe get() = isSubscribe

    @SerializedName("subscribed_user_count")
    var subscribedUserCount: Int? = null
        private set

    @SerializedName("total_content_view_count")
    var totalContentViewCount: Int? = null
        private set

    @SerializedName("social_networks")
    var socialNetworks: ArrayList<SocialNetwork>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentPlatformChannel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (profileImageUrl != other.profileImageUrl) return false
        if (companyName != other.companyName) return false
        if (bannerImageUrl != other.bannerImageUrl) return false
        if (introduction != other.introduction) return false
        if (website != other.website) return false
        if (socialNetworks != other.socialNetworks) return false
        if (isSubscribe != other.isSubscribe) return false
        if (subscribedUserCount != other.subscribedUserCount) return false
        if (totalContentViewCount != other.totalContentViewCount) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, starting from id and multiplying by 31 at each
     * step, so equal channels hash alike. Each nullable field contributes 0 when null. For
     * example, id 5 with every other field null gives 5 times 31 to the tenth power in Int
     * arithmetic, which overflows and wraps.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + profileImageUrl.hashCode()
        result = 31 * result + companyName.hashCode()
        result = 31 * result + bannerImageUrl.hashCode()
        result = 31 * result + introduction.hashCode()
        result = 31 * result + website.hashCode()
        result = 31 * result + socialNetworks.hashCode()
        result = 31 * result + isSubscribe.hashCode()
        result = 31 * result + subscribedUserCount.hashCode()
        result = 31 * result + totalContentViewCount.hashCode()
        return result
    }

    /**
     * socialNetworks is printed under the label social_networks, unlike the other camel-case
     * labels.
     */
    override fun toString(): String {
        return "ContentPlatformChannel(id=$id, name=$name, profileImageUrl=$profileImageUrl, " +
                "companyName=$companyName, bannerImageUrl=$bannerImageUrl, introduction=$introduction, " +
                "website=$website, social_networks=$socialNetworks, isSubscribe=$isSubscribe, " +
                "subscribedUserCount=$subscribedUserCount, totalContentViewCount=$totalContentViewCount)"
    }


}
