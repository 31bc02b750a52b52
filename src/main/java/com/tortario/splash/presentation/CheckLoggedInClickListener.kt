/*
 * Dismisses the dialog, then reruns the view model's logged-in check in a coroutine.
 */
package com.tortario.splash.presentation

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.core.coroutines.launchCoroutine
import androidx.lifecycle.viewModelScope

class CheckLoggedInClickListener(
    private val dialog: BasicDialog,
    private val activity: SplashActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()

        val viewModel = activity.viewModel
        // The coroutine runs in viewModelScope, so the check is tied to the view model's lifetime
        // rather than to this listener or the dialog.
        viewModel.viewModelScope.launchCoroutine {
            viewModel.checkLoggedIn()
        }
    }
}
