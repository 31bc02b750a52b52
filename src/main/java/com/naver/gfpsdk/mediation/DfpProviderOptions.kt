package com.naver.gfpsdk.mediation

/**
 * Google Ad Manager Provider Options
 *
 * The ProviderOptions of GfpSdkOptions
 *
 * @property isTestMode true to enable test mode. Default is false
 */
class DfpProviderOptions private constructor(val isTestMode: Boolean ) : GfpProviderOptions {

    /**
     * Fixed to DFP, matching the provider type of DfpProviderConfiguration.
     */
    override val providerType: ProviderType = ProviderType.DFP

    /**
     * The Creator of DfpProviderOptions
     */
    class Builder {

        /**
         * Defaults to false. The constructor is private, so options are only created through this
         * Builder, and test mode stays off unless setTestMode(true) is called.
         */
        private var isTestMode = false

        /**
         * Enables test mode to see the test advertisement.
         *
         * Default is false.
         *
         * @param enabled Enable test mode to see the test advertisement.
         * @return This Builder object to allow for chaining calls to set methods.
         */
        fun setTestMode(enabled: Boolean): Builder {
            this.isTestMode = enabled
            return this
        }

        /**
         * Creates a [DfpProviderOptions] with the arguments supplied to this Builder.
         *
         * @return A new ProviderOptions
         */
        fun build(): DfpProviderOptions = DfpProviderOptions(isTestMode)
    }
}
