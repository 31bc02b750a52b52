/*
 * Carries the NDA provider's theme and out-stream video cache size in megabytes, built through
 * Builder. The static instance reads back whichever options object the SDK runtime has registered
 * for the NDA provider.
 */
package com.naver.gfpsdk.mediation

import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.SdkRuntime
import adcommon.Theme

class NdaProviderOptions(val theme: Theme, val outStreamVideoCacheSizeMb: Int) :
    GfpProviderOptions {

    override val providerType = ProviderType.NDA

    class Builder {
        /**
         * Unset builder values default to the light theme and a cache size of -1.
         */
        private var theme: Theme = ResolvedTheme.LIGHT
        private var outStreamVideoCacheSizeMb: Int = -1

        fun setTheme(theme: Theme) = apply { this.theme = theme }

        fun setOutStreamVideoCacheSizeMb(cacheSizeMb: Int) =
            apply { this.outStreamVideoCacheSizeMb = cacheSizeMb }

        fun build() = NdaProviderOptions(theme, outStreamVideoCacheSizeMb)
    }

    companion object {
        /**
         * Returns null when no NDA options are registered, and throws ClassCastException if the
         * registered object is of another type.
         */
        @JvmStatic
        val instance: NdaProviderOptions?
            get() = SdkRuntime.getSdkProperties().getProviderOptions(ProviderType.NDA) as NdaProviderOptions?
    }
}
