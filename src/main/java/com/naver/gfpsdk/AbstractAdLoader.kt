/*
 * Base for ad loaders that run a MediationAdLoader and react to its mediation and ad events.
 * startMediation resets the state logs, stores the caller's callback and registers this loader as
 * the state-log listener. It then passes the subclass's product type and timeout to the mediator.
 * onStateChanged collects state logs, and getResponseInfo folds them into a GfpResponseInfo. A
 * failed ad load destroys the current adapter and asks the mediator for the next ad. A mediation
 * failure tears down all mediator state before the subclass's handleError runs.
 */
package com.naver.gfpsdk

import android.content.Context
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.MediationAdLoader
import com.naver.gfpsdk.internal.services.adcall.AdCallResponse
import com.naver.gfpsdk.internal.services.adcall.ProductType
import com.naver.gfpsdk.internal.util.StateLogCreator
import com.naver.gfpsdk.provider.GfpAdAdapter
import mediation.EventLogger
import mediation.MediationListener

/**
 * The base class for ad loader
 */
internal abstract class AbstractAdLoader<T1 : GfpAdAdapter, T2>(
    internal val context: Context,
    param: AdParam
) : MediationListener<T1>, EventLogger, AdEventListener {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the SDK is
     * started before the MediationAdLoader below is constructed.
     */
    init {
        // check if SDK is initialized
        if (!InternalGfpSdk.isStarted()) {
            // SDK를 초기화 하지 않고 AdLoader를 사용하는 경우 SDK 자동 초기화
            GfpSdk.initialize(context)
        }
    }

    internal val mediator = MediationAdLoader<T1>(context, param)
    internal val mediatorHelper = AdAdapterHolder(this)

    internal var callback: T2? = null

    /**
     * A list to hold adapter's state
     */
    protected val stateLogs = arrayListOf<StateLogCreator.StateLog>()

    abstract fun handleError(error: GfpError)

    abstract fun getTimeout(): Long

    abstract fun getProductType(): ProductType

    /**
     * cancelMediation runs before handleError, so the mediator and adapter are already torn down
     * when the subclass reports the error.
     */
    fun onMediationFailed(error: GfpError) {
        GfpLogger.e("a", "onFailedToMediate: code[%d] subCode[%s] message[%s]",
            error.errorCode, error.errorSubCode, error.errorMessage
        )
        cancelMediation()
        handleError(error)
    }

    override fun onStateChanged(stateLog: StateLogCreator.StateLog) {
        stateLogs.add(stateLog)
    } // onStateChanged

    /**
     * Clears mediator.ads and cancels the timeout handler, so no timeout can fire after a
     * successful load.
     */
    override fun onAdLoaded(ad: GfpAd) {
        // clean up mediation request state
        mediator.ads.clear()
        mediator.timeoutHandler.cancel()
    }

    /**
     * A failed load is not terminal here: stopLoading drops the current adapter and lets the
     * mediator try its next ad.
     */
    override fun onAdLoadFailed() = stopLoading()

    override fun onAdError(error: GfpError) = Unit

    override fun onAdSizeChanged(adSize: GfpBannerAdSize) = Unit

    override fun onAdCustomParamsChanged(params: Map<String, String>) = Unit

    override fun onAdPrepared() = Unit

    override fun onAdClicked() = Unit

    override fun onAdDestroyed() = Unit

    override fun onAdCallResponse(response: AdCallResponse?) = Unit

    /**
     * Logs are cleared first so getResponseInfo reflects only this request; this loader is set as
     * the state-log listener before the mediator starts, so early state changes are captured.
     */
    internal fun startMediation(adapters: Set<Class<out T1>>, callback: T2) {
        stateLogs.clear()
        this.callback = callback
        mediator.stateLogListener = this
        mediator.startMediation(getProductType(), adapters, getTimeout(), this)
    }

    /**
     * The adapter holder is cancelled and the listener told to stop only when the caller state is
     * 0 or 1; the cleanup after the if block runs in every case.
     */
    fun cancelMediation() {
        if (mediator.adCallCaller.getCallerState() == 0 ||
            mediator.adCallCaller.getCallerState() == 1
        ) {
            mediator.adapterHolder.cancel()
            mediator.mediationListener?.onMediationStopped()
        }
        // clean up mediation request state
        mediator.ads.clear()
        mediator.timeoutHandler.cancel()
        // clear memory
        mediator.bundle.clear()
        mediator.stateLogListener = null
        // The listener was notified above before being nulled here; nulling it first would make
        // that notification a no-op.
        mediator.mediationListener = null
        mediator.eventTracking = null
        mediator.eventReporter = null

        // The adapter is destroyed before its reference is dropped, so it gets a chance to release
        // its resources.
        mediatorHelper.adapterWrapper?.destroyAdapter()
        mediatorHelper.adapterWrapper = null
    }

    override fun onMediationStopped() = Unit

    /**
     * Create response info from current mediation logs
     */
    fun getResponseInfo(): GfpResponseInfo {
        // Each stored log is replayed into a fresh info in arrival order; with no logs, the info
        // is returned as constructed.
        val info = GfpResponseInfo()
        stateLogs.forEach {
            info.handleStateLog(it)
        }
        return info
    }

    /**
     * Destroys the current adapter and loads the next ad.
     */
    fun stopLoading() {
        // The current adapter is destroyed before loadNextAd, so adapterWrapper never holds two
        // live adapters.
        mediatorHelper.adapterWrapper?.destroyAdapter()
        mediatorHelper.adapterWrapper = null
        mediator.loadNextAd()
    }
}
