/*
 * Pairs an Android Context with a signal provider in one value.
 */
package com.naver.gfpsdk.mediation

import android.content.Context

import com.naver.gfpsdk.internal.SignalProviders

data class SignalData(
    val context: Context,
    val provider: SignalProviders.SignalProvider
)
