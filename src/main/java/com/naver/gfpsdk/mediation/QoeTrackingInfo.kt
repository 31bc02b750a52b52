/*
 * Holds QoE tracking settings for a creative, with a host string that always carries a scheme.
 */
package com.naver.gfpsdk.mediation

data class QoeTrackingInfo(
    val host: String,
    val path: String,
    val timeTable: List<Int>,
    val serviceId: String,
    val ownerServiceId: String,
    val appId: String,
    val viewerInfo: String,
    val clientId: String,
    val cookieString: String = "",
) {
    val hostString: String = if (host.startsWith("http")) host else "https://$host"

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    @Transient
    var creativeId: String? = null
}
