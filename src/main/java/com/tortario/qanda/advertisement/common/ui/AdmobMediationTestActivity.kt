/*
 * Opens the mobile ads mediation test suite, then finishes at once so only the suite's own screen
 * stays.
 */
package com.tortario.qanda.advertisement.common.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class AdmobMediationTestActivity : Hilt_AdmobMediationTestActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MediationTestSuite.launch(this)
        // Finishing right after launch keeps this empty activity from staying behind the suite.
        finish()
    }

}
