package com.tortario.qanda.community.ui.activity

import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.ui.LoadState

/** Clears the comment input and the selected image on success, and hides the keyboard while loading. */
internal class LoadStateObserver(
    private val activity: DetailFeedActivity
) : (LoadState<Unit>) -> Unit {
    override fun invoke(state: LoadState<Unit>) {
        when (state) {
            is LoadState.Success -> {
                // Only Success clears the typed comment and the selected image, so a failed post
                // keeps the user's input.
                activity.binding.commentEditText.setText("")
                activity.viewModel.selectedImage.value = null
            }

            is LoadState.Loading -> activity.hideKeyboard()
            is LoadState.Error -> {}
            else -> {}
        }
    }
}
