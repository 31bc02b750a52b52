/*
 * Shows or hides the screen's loading indicator, using either a progress dialog created on first
 * use or the inline progress bar and its container.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.View
import android.view.WindowManager
import com.tortario.qanda.baseapp.ui.dialog.QandaProgressDialog
import com.tortario.qanda.core.state.UiState

internal fun QNoteActivity.updateLoadingProgress(show: Boolean, useDialog: Boolean) {
    if (show) {
        if (useDialog) {
            // The dialog is created once and kept on the activity. Its dim flag is cleared, so the
            // screen behind it stays undimmed.
            if (progressDialog == null) {
                progressDialog = QandaProgressDialog.create(this, false).apply {
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }
            progressDialog?.show()
        } else {
            binding.progressContainer.visibility = View.VISIBLE
            binding.progress.visibility = View.VISIBLE
        }
    } else {
        // Hiding always dismisses the dialog if one exists, whatever useDialog is, so a hide call
        // does not need to match the show call's mode.
        progressDialog?.dismiss()
        // Keep the inline progress while the screen itself is still loading.
        if (viewModel.uiStateLiveData.value != UiState.Loading) {
            binding.progress.visibility = View.GONE
            binding.progressContainer.visibility = View.GONE
        }
    }
}
