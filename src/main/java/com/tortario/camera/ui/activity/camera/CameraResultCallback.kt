/*
 * Handles a result returned to the search screen: only a result of 1 logs a video-solution click,
 * runs the page's free-quota check in JavaScript and marks a video solution as requested; null or
 * other values do nothing.
 */
package com.tortario.camera.ui.activity.camera

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.tortario.search.presentation.activity.SearchActivity

class SearchResultCallback(private val activity: SearchActivity) : ActivityResultCallback<Int?> {
    override fun onActivityResult(result: Int?) {
        if (result == 1) {
            activity.premiumFirebaseLogger.log("video_solution_play_click_on_image")
            activity.callJavascript("checkPremiumMembershipFreeQuota()")
            activity.isVideoSolutionRequested = true
        }
    }
}
