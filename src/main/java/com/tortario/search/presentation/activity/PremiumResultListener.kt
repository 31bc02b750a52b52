/*
 * Handles a premium screen result: a status of 1 makes the web page refresh membership and reward
 * state, and the outcome is passed back as an extra.
 */
package com.tortario.search.presentation.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCallback

internal class PremiumResultListener(activity: SearchActivity) : ActivityResultCallback<Int?> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun onActivityResult(result: Int?) {
        val status = result
        // Only an exact 1 counts as premium; null, 0 or any other value gives false.
        val isPremium = status != null && status == 1
        if (isPremium) {
            activity.runJavascript("updateMembershipUserStatus()")
            activity.runJavascript("onRewardAdWatched()")
        }
        // Runs on every result, so non-premium results still return RESULT_OK.
        val resultIntent: Intent = Intent()
        resultIntent.putExtra("extra_is_premium_user", isPremium)
        activity.setResult(Activity.RESULT_OK, resultIntent)
    }
}
