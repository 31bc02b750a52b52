/*
 * Describes a private lesson banner. With the primary constructor's defaults, it is a hidden
 * banner with no data.
 */
package com.tortario.qanda.domain.mypage.model

public data class PrivateLessonBanner(
    val bannerVisible: Boolean = false,
    val bannerImageUrl: String? = null,
    val bannerUrl: String? = null,
    val uuid: String? = null,
) {
    /**
     * This constructor always sets the banner visible, even when the URLs are null.
     */
    public constructor(bannerImageUrl: String?, bannerUrl: String?, uuid: String?) : this(
        bannerVisible = true,
        bannerImageUrl = bannerImageUrl,
        bannerUrl = bannerUrl,
        uuid = uuid,
    )
}
