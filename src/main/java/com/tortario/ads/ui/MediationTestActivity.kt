/*
 * Activity that, on creation, starts Google Mobile Ads initialization and hands completion to an
 * InitializationListener built around this activity.
 */
package com.tortario.ads.ui

import android.os.Bundle

import app.core.ads.view.InitializationListener

import com.google.android.gms.ads.MobileAds

import f1.b.c.k

class MediationTestActivity : k() {
    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MobileAds.initialize(this, InitializationListener(this))
    }
}
