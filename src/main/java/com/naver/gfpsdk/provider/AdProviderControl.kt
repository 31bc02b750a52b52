/*
 * Contract of lifecycle operations an ad provider implements, with an empty nested Callback marker
 * type.
 */
package com.naver.gfpsdk.provider

interface AdProviderControl {
    fun prepare()

    fun start()

    fun pause()

    fun resume()

    fun stop()

    interface Callback
}
