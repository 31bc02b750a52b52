package com.tortario.qanda.englishTranslateV3.ui

import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/**
 * Events are tagged with the fragment's screenName, while the banner placement is always
 * TRANSLATION_RESULT.
 */
internal suspend fun showBannerAd(fragment: EnglishTranslateFragment, bannerAd: BannerAd) {
    fragment.binding.bannerView.showBanner(
        ScreenName.TRANSLATION_RESULT,
        EventName(
            fragment.screenName,
            10,
        ),
        bannerAd,
        fragment.bannerLogger,
    )
}
