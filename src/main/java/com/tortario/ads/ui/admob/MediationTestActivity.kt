/*
 * An activity whose only work is initializing the Mobile Ads SDK when it is created, using an
 * AdInitListener built with this activity.
 */
package com.tortario.ads.ui.admob

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import base.app.app.mediation.app.AdInitListener
import com.google.android.gms.ads.MobileAds

class MediationTestActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this, AdInitListener(this))
    }

}
