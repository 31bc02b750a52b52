package com.tortario.qanda.advertisement.common.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds

/**
 * Has no layout of its own; it exists only to open the Mobile Ads inspector with this activity.
 */
class AdInspectorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing to do when the inspector is closed; the activity finishes right away.
        MobileAds.openAdInspector(this) { }
        finish()
    }

    companion object {
        const val NO_RESULT = 0
    }
}
