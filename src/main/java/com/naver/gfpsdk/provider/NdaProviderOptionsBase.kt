/*
 * Fixes the provider type to NDA and requires subclasses to supply a web view delegate and a
 * theme.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpTheme

abstract class NdaProviderOptionsBase : GfpProviderOptions {

    override val providerType = ProviderType.NDA

    abstract val ndaWebViewDelegate: NdaWebViewDelegate

    abstract val theme: GfpTheme
}
