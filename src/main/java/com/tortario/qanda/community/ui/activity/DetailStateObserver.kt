/*
 * Acts as a callback for paging load states, switching the shimmer placeholder and the error views
 * on the activity's binding. Which shimmer section appears depends on the current navigation
 * destination. HTTP errors are shown according to their status code and are also passed to the
 * view model, while other errors only reveal the generic error view.
 */
package com.tortario.qanda.community.ui.activity

import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.community.R
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.util.getBanStatusMessage
import com.tortario.qanda.core.app.hideKeyboard
import androidx.paging.LoadState
import java.net.HttpURLConnection
import retrofit2.HttpException

/** Shows the shimmer while loading, stops it once loaded, and handles load errors such as forbidden or not found. */
internal class DetailStateObserver(
    private val activity: DetailFeedActivity,
    private val model: DetailViewModel
) : (LoadState) -> Unit {
    override fun invoke(state: LoadState) {
        // The shimmer root is visible only while loading, so NotLoading and Error both hide it.
        activity.binding.shimmer.root.setVisible(state is LoadState.Loading)
        when (state) {
            is LoadState.Loading -> {
                // The header shimmer appears on the detail destination and the body shimmer on the
                // main one. Any other destination leaves both hidden.
                activity.binding.shimmer.headerLayout.isVisible =
                    activity.getCurrentDestinationId() == R.id.feed_navigation_detail
                activity.binding.shimmer.bodyLayout.isVisible =
                    activity.getCurrentDestinationId() == R.id.feed_navigation_main
                activity.binding.shimmer.shimmerLayout.startShimmer()
            }

            is LoadState.NotLoading -> {
                activity.binding.shimmer.shimmerLayout.stopShimmer()
            }

            is LoadState.Error -> {
                val exception = state.error
                if (exception is HttpException) {
                    when (exception.code()) {
                        HttpURLConnection.HTTP_FORBIDDEN -> {
                            // A 403 fills the forbidden view with a ban message built from the
                            // exception and the current user's nickname.
                            activity.binding.forbiddenView.messageText.text =
                                getBanStatusMessage(
                                    activity,
                                    exception,
                                    activity.getMe.getMe().nickname
                                )
                            activity.binding.forbiddenView.root.isVisible =
                                exception.code() == HttpURLConnection.HTTP_FORBIDDEN
                            activity.hideKeyboard()
                        }

                        // A 404 asks the view model to finish the screen.
                        HttpURLConnection.HTTP_NOT_FOUND -> model.postFinish()
                    }
                    // Every HttpException is posted as an error, including 403, 404 and any other
                    // code.
                    model.postError(exception)
                } else {
                    // Non-HTTP errors only show the generic error view and are not posted to the
                    // view model.
                    activity.binding.error.root.isVisible = true
                }
            }
        }
    }
}
