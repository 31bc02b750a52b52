/*
 * Observes a one-shot Boolean event. When its unhandled content is true, it shows a guide dialog
 * with an image and a single positive button, then marks the horizontal guide complete in the view
 * model.
 */
package com.tortario.camera.ui.activity.camera

import android.widget.ImageView
import com.tortario.qanda.baseapp.lifecycle.Event
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class CheckHorizontalGuideAction(private val fragment: CameraFragment) : Function1<Event<Boolean?>, Unit> {

    override fun invoke(it: Event<Boolean?>) {
        // Null and false both skip the dialog, as does an event whose content was already taken.
        if (it.getContentIfNotHandled() == true) {
            MaterialAlertDialogBuilder(fragment.requireContext(), 2132083516)
                .also {
                    it.setTitle(2132017482)
                    it.setMessage(2132017481)
                }
                .setPositiveButton(2132017428, null)
                .setView(
                    ImageView(fragment.requireContext()).apply {
                        adjustViewBounds = true
                        setImageResource(2131231511)
                    }
                )
                // not cancelable
                .setCancelable(false)
                .show()
            // Completion is recorded right after show(), not when the button is pressed.
            fragment.viewModel.completeHorizontalGuide()
        }
    }
}
