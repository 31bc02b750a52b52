package com.tortario.qanda.schoolexam

import android.net.Uri
import android.view.View
import com.tortario.qanda.baseapp.util.isFragmentInactive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Any token refresh runs on the IO dispatcher and completes before the page is loaded.
 */
internal suspend fun loadWebView(schoolExamWebViewFragment: SchoolExamWebViewFragment, uri: Uri) = runCatching {
    if (schoolExamWebViewFragment.authTokenManager.isTokenExpiring()) {
        withContext(Dispatchers.IO) {
            schoolExamWebViewFragment.authTokenManager.refreshToken(forceRefresh = true)
        }
    }
}.run {
    // The fragment may be gone after the refresh; the binding is then left untouched.
    if (!schoolExamWebViewFragment.isFragmentInactive) {
        fold(
            onSuccess = {
                schoolExamWebViewFragment.binding.run {
                    webview.loadUrl(uri.toString(), schoolExamWebViewFragment.qandaWebViewHeadersProvider.headers)
                }
            },
            onFailure = {
                schoolExamWebViewFragment.binding.run {
                    // A failed refresh shows the error view, and no page is loaded.
                    error.root.visibility = View.VISIBLE
                }
                Timber.e(it)
            }
        )
    }
}
