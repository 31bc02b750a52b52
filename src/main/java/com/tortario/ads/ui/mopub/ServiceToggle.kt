/*
 * Acts as a no-argument function, so it can be assigned as the interstitial's shown and dismissed
 * callbacks. Each time it runs, it reads the activity, foreground flag and intent from the shared
 * MopubInterstitialAd, so it acts on the current values, not the values present when it was
 * created.
 */
package com.tortario.ads.ui.mopub

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Kind 0 starts the terminate service; kind 1 stops it and, if requested,
 * finishes the activity shortly afterwards.
 */
internal class ServiceToggle(
    private val kind: Int,
    val ad: MopubInterstitialAd
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                try {
                    // Without an activity this is skipped; a failure to start is only logged.
                    ad.activity?.startService(ad.terminateIntent.value)
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
            1 -> {
                try {
                    ad.activity?.stopService(ad.terminateIntent.value)
                } catch (e: Exception) {
                    Timber.d(e)
                }
                if (ad.foreground) {
                    // Reset before finishing, so a later dismissal does not finish an activity
                    // again unless foreground is set anew.
                    ad.foreground = false
                    ad.activity?.lifecycleScope?.launch {
                        delay(150)
                        (ad.activity as? AppCompatActivity)?.finish()
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
