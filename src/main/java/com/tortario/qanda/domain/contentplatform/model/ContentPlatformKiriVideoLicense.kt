/*
 * Carries a serializable license url and an optional token, which defaults to null when absent
 * from the input. equals and hashCode compare both fields, and a null token hashes as 0.
 */
package com.tortario.qanda.domain.contentplatform.model

@kotlinx.serialization.Serializable
class ContentPlatformKiriVideoLicense(
    var url : String,
    var token : String? = null
) {
    override fun toString(): String {
        return "ContentPlatformKiriVideoLicense(url=$url, token=$token)"
    }

    override fun equals(other : Any?) : Boolean {
        if(this === other) return true
        if (other !is ContentPlatformKiriVideoLicense) return false

        if(url != other.url) return false
        if(token != other.token) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }
}
