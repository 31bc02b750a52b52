/*
 * Holds the NDA web view delegate and theme. When built through Builder, the delegate is always a
 * new NdaWebViewFactory and the theme defaults to LIGHT unless setTheme changes it.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpTheme

class NdaProviderOptions(
    override val ndaWebViewDelegate: NdaWebViewDelegate,
    override val theme: GfpTheme
) : NdaProviderOptionsBase() {

    class Builder {

        internal val ndaWebViewDelegate: NdaWebViewDelegate = NdaWebViewFactory()

        internal var theme: GfpTheme = GfpTheme.LIGHT

        fun setTheme(theme: GfpTheme) = apply {
            this.theme = theme
        }

        fun build() = NdaProviderOptions(this)
    }

    private constructor(builder: Builder) : this(
        builder.ndaWebViewDelegate,
        builder.theme
    )
}
