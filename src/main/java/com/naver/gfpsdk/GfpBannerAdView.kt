/*
 * Banner ad view built on l_2, whose mutable parameter is an s_2 made from the banner ad options
 * with null as the second argument.
 */
package com.naver.gfpsdk

import android.content.Context
import androidx.annotation.Keep
import com.naver.gfpsdk.provider.s_2

@Keep
class GfpBannerAdView : l_2 {
    constructor(context: Context, adParam: AdParam) : super(context, adParam)
    internal constructor(context: Context, adParam: AdParam, adMediator: x_2) : super(context, adParam, adMediator)

    override fun getMutableParam(): s_2 {
        return s_2(getBannerAdOptions(), null)
    }
}
