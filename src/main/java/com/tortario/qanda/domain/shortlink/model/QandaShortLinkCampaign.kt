/*
 * Holds fixed campaign values: the name is always qanda_premium_parents and the other three fields
 * are null.
 */
package com.tortario.qanda.domain.shortlink.model

class QandaShortLinkCampaign {

    val campaignName: String? = "qanda_premium_parents"

    val clickId: String? = null

    val adset: String? = null
    val ad: String? = null


    /**
     * Any two instances count as equal, which holds because no constructor sets the fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QandaShortLinkCampaign) return false
        return true
    }

    /**
     * Folds a fixed seed with two zeros, so every instance gets one constant hash.
     */
    override fun hashCode(): Int {
        var result = 1347283811
        result = 31 * result + 0
        result = 31 * result + 0
        return result
    }

    override fun toString(): String {
        return "QandaShortLinkCampaign(campaignName=$campaignName, clickId=$clickId, adset=$adset, ad=$ad)"
    }
}
