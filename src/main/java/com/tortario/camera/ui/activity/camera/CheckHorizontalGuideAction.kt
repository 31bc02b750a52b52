package com.tortario.camera.ui.activity.camera

import android.widget.ImageView
import com.tortario.qanda.baseapp.lifecycle.Event
import kotlin.jvm.functions.Function1
import ye.b_2

internal class CheckHorizontalGuideAction(private val fragment: CameraFragment) : Function1<Event<Boolean?>, Unit> {

    override fun invoke(it: Event<Boolean?>) {
        // getContentIfNotHandled consumes the event, so a redelivered event cannot show the guide
        // twice. Null and false are skipped.
        if (it.getContentIfNotHandled() == true) {
            b_2(fragment.requireContext(), 2132083516)
                .also {
                    it.o(2132017482)
                    it.i(2132017481)
                }
                .setPositiveButton(2132017428, null)
                .setView(
                    ImageView(fragment.requireContext()).apply {
                        // adjustViewBounds keeps the image's aspect ratio inside the dialog.
                        adjustViewBounds = true
                        setImageResource(2131231511)
                    }
                )
                // not cancelable
                .apply { a.k = false }
                .h()
            // Marks the guide complete as soon as it is shown, without waiting for the button.
            fragment.viewModel.completeHorizontalGuide()
        }
    }
}
