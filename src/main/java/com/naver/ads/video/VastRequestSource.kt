/*
 * Identifies where a VAST request gets its ads: either a URI to load from or an XML document
 * supplied directly.
 */
package com.naver.ads.video

import android.net.Uri
import kotlinx.parcelize.Parcelize

sealed class VastRequestSource : VideoAdsRequestSource() {

    @Parcelize
    data class UriSource(
        val uri: Uri,
    ) : VastRequestSource()

    @Parcelize
    data class XmlSource(
        val xml: String,
    ) : VastRequestSource()
}
