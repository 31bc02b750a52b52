package core.app.app.internal.mopub

import android.view.View
import com.mopub.nativeads.NativeAd
import com.tortario.ads.usecase.mopub.NativeAdUseCase
import timber.log.Timber

/** The event listener `usecase/mopub/NativeAdUseCase` gives every MoPub native ad it loads (written from its caller). */
class NativeAdListenerHolder(private val useCase: NativeAdUseCase) : NativeAd.MoPubNativeEventListener {
    override fun onImpression(view: View?) {
        Timber.d("onImpression")
    }

    override fun onClick(view: View?) {
        Timber.d("onClick")
    }
}
