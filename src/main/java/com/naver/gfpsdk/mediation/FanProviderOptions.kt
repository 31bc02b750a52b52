/*
 * Carries the provider's test-mode flag. The private constructor leaves Builder, which defaults
 * the flag to false, as the only way to create it.
 */
package com.naver.gfpsdk.mediation

class FanProviderOptions private constructor(val isTestMode: Boolean) : GfpProviderOptions {
    class Builder {
        private var testMode = false

        fun setTestMode(enabled: Boolean): Builder {
            testMode = enabled
            return this
        }

        fun build(): FanProviderOptions {
            return FanProviderOptions(testMode)
        }
    }

    override fun getProviderType(): ProviderType {
        return ProviderType.FAN
    }
}
