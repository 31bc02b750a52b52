/*
 * Supplies the activity's bottom sheet snackbar as a function, calling setupBottomSheetSnackbar on
 * every invoke.
 */
package com.tortario.videoexplanation.presentation

import com.google.android.material.snackbar.Snackbar

internal class SnackbarProvider(private val activity: VideoExplanationPlayerActivity) : () -> Snackbar {
    override fun invoke(): Snackbar = activity.setupBottomSheetSnackbar()
}
