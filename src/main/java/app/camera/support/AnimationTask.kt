/*
 * Runs one of several single-step UI or library actions, selected by kind, with target cast to the
 * type that action needs.
 */
package app.camera.support

import android.content.Context
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.facebook.GraphRequest
import java.util.ArrayList
import profiling.InlineExecutor

class AnimationTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> androidx.profileinstaller.c_2.b(target as Context, InlineExecutor(), androidx.profileinstaller.c_2.a, false)
            2 -> com.facebook.appevents.cloudbridge.a_2.a(target as GraphRequest)
            3 -> (target as com.google.android.material.textfield.f_2).t(true)
            4 -> (target as com.google.android.material.timepicker.c_2).w()
            // Value 0 is View.VISIBLE; kind 6 below uses 4, which is View.INVISIBLE.
            5 -> (target as View).setVisibility(0)
            6 -> (target as LottieAnimationView).setVisibility(4)
            else -> {
                val tracker = target as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.a_2
                // Kinds 1 to 6 are matched above, so kind 0 or any value above 6 reaches this
                // branch, which notifies the tracker's listeners in list order.
                val final_blocks =
                    tracker.b as ArrayList<com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.a_2.a_3>
                for (listener in final_blocks) {
                    listener.a()
                }
            }
        }
    }
}
