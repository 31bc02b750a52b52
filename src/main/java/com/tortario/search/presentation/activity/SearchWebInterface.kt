/*
 * Bridges the search web view to SearchActivity and overrides back navigation. goBack runs in a
 * coroutine on the activity's lifecycle scope and checks, in order, premium use, the reward ad
 * count and whether a reward ad was watched. It finishes the activity at the first check that
 * allows leaving, but asks for confirmation when a reward ad was watched during a normal search.
 */
package com.tortario.search.presentation.activity

import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.search.R
import com.tortario.search.domain.interfaces.SearchWebViewInterface

internal class SearchWebInterface(activity3: SearchActivity, webView: QandaWebView) : SearchWebViewInterface(
    activity3, webView,
    activity3
) {
    private val activity3: SearchActivity

    init {
        this.activity3 = activity3
    }

    override fun goBack() {
        activity3.lifecycleScope.launchCoroutine {
            val isNormalSource = activity3.searchSource is SearchSource.Normal
            val isPremium = activity3.searchViewModel.isPremiumUsing
            if (isPremium) {
                activity3.finish()
                return@launchCoroutine
            }
            // Only an exact 0 finishes here; a null count falls through to the next checks.
            val rewardCount = activity3.searchViewModel.rewardAdCount.value
            if (rewardCount == 0) {
                activity3.finish()
                return@launchCoroutine
            }
            // Compared with true below, so a null value counts as not watched.
            val isWatched = activity3.searchViewModel.isRewardAdWatched.value
            // Ask before leaving when a reward ad was watched for a normal search
            if (isNormalSource && isWatched == true) {
                // Yes finishes the activity; No has no listener and only closes the dialog, so the
                // user stays on the page.
                MaterialAlertDialogBuilder(activity3)
                    .setTitle(R.string.dialog_premium_detect_leave_title)
                    .setMessage(R.string.dialog_premium_detect_leave_description)
                    .setPositiveButton(R.string.dialog_premium_detect_leave_yes) { _, _ -> activity3.finish() }
                    .setNegativeButton(R.string.dialog_premium_detect_leave_no, null)
                    .show()
                return@launchCoroutine
            }

            // Either source type finishes here. Example: not premium, count 2, not watched skips
            // both early exits and the dialog and ends here.
            if (!isNormalSource) {
                activity3.finish()
            } else {
                activity3.finish()
            }
        }
    }
}
