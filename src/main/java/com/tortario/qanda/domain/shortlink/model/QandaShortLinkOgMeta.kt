/*
 * Holds Open Graph image, title and description for a short link, compared by all three values.
 */
package com.tortario.qanda.domain.shortlink.model

class QandaShortLinkOgMeta(
    val ogImageUri: String?,
    val ogTitle: String?,
    val ogDescription: String?
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QandaShortLinkOgMeta) return false
        // Fields are compared with !=, so two nulls count as matching.
        if (ogImageUri != other.ogImageUri) return false
        if (ogTitle != other.ogTitle) return false
        if (ogDescription != other.ogDescription) return false
        return true
    }

    /**
     * A null field contributes 0, so an instance with all three fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = ogImageUri?.hashCode() ?: 0
        result = 31 * result + (ogTitle?.hashCode() ?: 0)
        result = 31 * result + (ogDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QandaShortLinkOgMeta(ogImageUri=$ogImageUri, ogTitle=$ogTitle, ogDescription=$ogDescription)"
    }
}
