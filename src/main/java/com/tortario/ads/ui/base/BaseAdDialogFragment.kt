/*
 * Base dialog fragment that holds ad-related state for its subclasses: locale flags, an intent for
 * TerminateService, injected lazy ad sources, the ad currently shown, and a status holder fed by
 * AdConfig.
 */
package com.tortario.ads.ui.base

import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.FlowLiveDataConversions
import androidx.lifecycle.LifecycleCoroutineScope
import com.tortario.ads.core.cache.display.BannerAdCache
import com.tortario.ads.core.cache.display.NativeCacheAd
import com.tortario.ads.core.config.AdConfig
import com.tortario.ads.core.logger.AdFirebaseLogger
import com.tortario.ads.core.ui.base.AdBinder
import com.tortario.ads.core.ui.base.BindingDialogFragment
import com.tortario.ads.model.Status
import com.tortario.ads.service.TerminateService
import j1.u.x
import k1.a_2

open class BaseAdDialogFragment<Binding : ViewDataBinding> constructor(layoutId: Int) :
    BindingDialogFragment<Binding>(layoutId) {
    /**
     * Computed once per instance on first read, so later locale changes are not reflected in
     * either flag.
     */
    val isKrJp by lazy {
        localeInfo().isKr() || localeInfo().isJp()
    }
    val isEnInVi by lazy {
        localeInfo().isEn() || localeInfo().isIn() || localeInfo().isVi()
    }
    lateinit var adFirebaseLogger: AdFirebaseLogger
    /**
     * The first access needs an attached fragment, because requireContext throws otherwise.
     */
    val terminateIntent: Intent by lazy {
        Intent(
            requireContext(),
            TerminateService::class.java
        )
    }
    /**
     * Reading any of these lateinit sources before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var secondaryLazyAd: a_2<AdBinder>
    lateinit var tertiaryLazyAd: a_2<AdBinder>
    lateinit var primaryLazyAd: a_2<AdBinder>
    lateinit var quaternaryLazyAd: a_2<AdBinder>
    lateinit var lazyAdInterface: a_2<NativeCacheAd>
    protected var currentAd: AdBinder? = null
    lateinit var adStatusSource: a_2<BannerAdCache>

    private val adStatusLiveData = x<Status>()
    /**
     * Creating AdConfig on first read registers a callback that forwards each value it receives
     * into adStatusLiveData through l.
     */
    val adStatus by lazy {
        AdConfig {
            adStatusLiveData.l(it)
        }
    }

    /**
     * Recomputed on every read, and null whenever d() on viewLifecycleOwnerLiveData returns null.
     */
    val viewLifecycleScope: LifecycleCoroutineScope?
        get() = viewLifecycleOwnerLiveData.d()?.let { FlowLiveDataConversions.c(it) }
}
