/*
 * Wraps a cancelable dialog with a transparent background that shows the pop_show_loading layout,
 * a text view and a Lottie animation view. show sets the loading string and displays the dialog.
 * dismiss updates the animation view and closes the dialog, doing nothing while the owning
 * Activity is finishing.
 */
package ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.t_2
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView

class LoadingDialog(
    var context: Context
) {

    var dialog: t_2
    var messageView: AppCompatTextView? = null
    var animationView: LottieAnimationView? = null

    init {
        dialog = t_2(context, 0).apply {
            setCancelable(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.pop_show_loading)
        }
        messageView = dialog.findViewById(R.id.text)
        animationView = dialog.findViewById(R.id.lottie_view)
    }

    fun show() {
        val message = context.resources.getString(R.string.loading)
        messageView?.text = message
        animationView?.f()
        dialog.show()
    }

    fun dismiss() {
        if (context is Activity) {
            if ((context as Activity).isFinishing) {
                // do not dismiss dialog when activity is about to finish
                return
            }
        }
        // Checking isShowing makes repeated dismiss calls, or a call before show, do nothing.
        if (dialog.isShowing) {
            animationView?.let {
                it.l = false
                it.h.h()
            }
            dialog.dismiss()
        }
    }
}
