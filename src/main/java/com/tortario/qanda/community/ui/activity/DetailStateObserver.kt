package com.tortario.qanda.community.ui.activity

import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.community.R
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.util.getBanStatusMessage
import com.tortario.qanda.core.app.hideKeyboard
import f6.o
import java.net.HttpURLConnection
import retrofit2.HttpException

/** Shows the shimmer while loading, stops it once loaded, and handles load errors such as forbidden or not found. */
internal class DetailStateObserver(
    private val activity: DetailFeedActivity,
    private val model: DetailViewModel
) : (o) -> Unit {
    override fun invoke(state: o) {
        // The shimmer root is visible only for o.b. Any other state hides it here, so the other
        // branches need not hide it.
        setVisible(activity.binding.shimmer.root, state is o.b)
        when (state) {
            is o.b -> {
                // Only the placeholder matching the current destination is shown. On any other
                // destination both stay hidden.
                activity.binding.shimmer.detail.isVisible =
                    activity.getCurrentDestinationId() == R.id.feed_navigation_detail
                activity.binding.shimmer.answer.isVisible =
                    activity.getCurrentDestinationId() == R.id.feed_navigation_main
                activity.binding.shimmer.shimmerViewContainer.startShimmerAnimation()
            }

            is o.c -> {
                activity.binding.shimmer.shimmerViewContainer.stopShimmerAnimation()
            }

            is o.a -> {
                val exception = state.b
                // Non-HTTP failures show the generic error view and are not posted to the model.
                if (exception is HttpException) {
                    when (exception.code()) {
                        HttpURLConnection.HTTP_FORBIDDEN -> {
                            // The ban message is built from the exception and the current user's
                            // baned flag.
                            activity.binding.forbiddenView.banContentText.text =
                                activity.getBanStatusMessage(
                                    exception,
                                    activity.getMe.getMe().baned
                                )
                            activity.binding.forbiddenView.root.isVisible =
                                exception.code() == HttpURLConnection.HTTP_FORBIDDEN
                            activity.hideKeyboard()
                        }

                        // A 404 asks the model to finish the screen. postError below still runs.
                        HttpURLConnection.HTTP_NOT_FOUND -> model.postFinish()
                    }
                    // Every HTTP error, 403 and 404 included, reaches this line after its own
                    // handling.
                    model.postError(exception)
                } else {
                    activity.binding.error.root.isVisible = true
                }
            }
        }
    }
}
