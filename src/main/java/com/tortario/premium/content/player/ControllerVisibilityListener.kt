/*
 * Forwards the controller view's visibility to the activity's view model on every global layout
 * pass, launching the update in the view model's scope.
 */
package com.tortario.premium.content.player

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.lifecycle.viewModelScope

import com.tortario.qanda.core.coroutines.launchCoroutine

class ControllerVisibilityListener(
    val activity: PremiumContentPlayerActivity,
    val controllerView: FrameLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val v = activity.viewModel
        // Visibility is read before launching, so the coroutine gets the value from this layout
        // pass.
        val isVisible = controllerView.visibility == View.VISIBLE
        v.viewModelScope.launchCoroutine {
            v.setPlayerControllerVisibility(isVisible)
        }
    }
}
