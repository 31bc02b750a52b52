/*
 * Pairs a short-link provider with the original link and compares them by value.
 */
package com.tortario.qanda.domain.shortlink.model

class QandaShortLink(
    val provider: QandaShortLinkProvider,
    val originalLink: String
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QandaShortLink) return false
        if (provider != other.provider) return false
        if (originalLink != other.originalLink) return false
        return true
    }

    /**
     * Computes 31 * provider hash + link hash, which agrees with equals so equal links hash alike.
     */
    override fun hashCode(): Int {
        var result = provider.hashCode()
        result = 31 * result + originalLink.hashCode()
        return result
    }

    override fun toString(): String {
        return "QandaShortLink(provider=$provider, originalLink=$originalLink)"
    }

}
