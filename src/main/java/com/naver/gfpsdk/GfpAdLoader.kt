/*
 * Wraps k_2 as the public ad loader, built from a v_2, with a builder whose getBuilder hands back
 * the same Builder instance.
 */
package com.naver.gfpsdk

import android.content.Context
import androidx.annotation.Keep

@Keep
class GfpAdLoader(
    unifiedAdApi: v_2
) : k_2(unifiedAdApi) {
    @Keep
    class Builder(context: Context, adParam: AdParam) :
        k_2.a_2<Builder>(
            context,
            adParam
        ) {
        override fun getBuilder(): Builder {
            return this
        }
    }
}
