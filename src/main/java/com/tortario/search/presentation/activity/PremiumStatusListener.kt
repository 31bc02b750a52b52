package com.tortario.search.presentation.activity

import androidx.activity.result.ActivityResultCallback

/**
 * Unlike PremiumResultListener, this only notifies the page and leaves view model state and the
 * activity result alone.
 */
internal class PremiumStatusListener(activity: SearchActivity) : ActivityResultCallback<Int?> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun onActivityResult(result: Int?) {
        val status = result
        // A result of 1 means the user is now premium; let the web page know
        if (status != null && status == 1) {
            activity.runJavascript("updateMembershipUserStatus()")
            activity.runJavascript("onRewardAdWatched()")
        }
    }
}
