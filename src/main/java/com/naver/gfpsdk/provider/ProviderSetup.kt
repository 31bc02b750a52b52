/*
 * Static entry points, callable from Java through JvmStatic, that take a nullable configuration
 * and a context, one variant also taking a place id.
 */
package com.naver.gfpsdk.provider

import android.content.Context

object ProviderSetup {
    @JvmStatic
    fun initialize(configuration: ProviderConfiguration?, context: Context) {
    }

    @JvmStatic
    fun initializeWithPlaceId(configuration: ProviderConfiguration?, context: Context, initPlaceId: String) {
    }
}
