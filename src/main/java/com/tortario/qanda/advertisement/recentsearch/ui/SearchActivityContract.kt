/*
 * Starts the ad screen from a string and flag pair, and reports whether the user is premium. A
 * result other than RESULT_OK, a missing intent or a missing extra all give false.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider

class SearchActivityContract : ActivityResultContract<Pair<String, Boolean>, Boolean>() {
    override fun createIntent(context: Context, input: Pair<String, Boolean>): Intent {
        return AppNavigatorProvider.adNavigator.createAdIntent(context, input.first, input.second)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getBooleanExtra("extra_is_premium_user", false)
        } else false
    }
}
