/*
 * Common lifecycle hooks that each banner wrapper implements so BannerLifecycleObserver can drive
 * it.
 */
package com.tortario.qanda.advertisement.utils

interface AdBannerListener {
    fun destroy()
    fun pause()
    fun resume()
}
