/*
 * Runs one deferred action on an untyped target: the constructor stores the target and an integer
 * selector, and run() casts the target to the type that selector expects before calling into it.
 * Any selector other than 0 to 4 reaches the QandaTimeBar branch, so a mismatched target and
 * selector fails with a ClassCastException only when run() executes.
 */
package app.dispatch

import androidx.camera.core.impl.DeferrableSurface
import com.google.firebase.messaging.FirebaseMessaging
import com.tortario.qanda.baseapp.ui.player.QandaTimeBar

class ActionRunnable(
    val target: Any,
    val actionType: Int,
): Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                target as Presenter
                // The presenter's pending state is read when the runnable runs, not when it was
                // built, so the latest pending value is submitted.
                target.submit(target.state.pending)
            }
            1 -> {
                target as DeferrableSurface
                target.b()
                target.a()
            }
            2 -> {
                // The call made here was stripped from the build; only the null failure is left.
                target as androidx.room.d_2
                throw NullPointerException()
            }
            3 -> {
                target as com.google.android.exoplayer2.source.m_2
                if (!target.L) {
                    target.q.n(target)
                }
            }
            4 -> {
                target as FirebaseMessaging
                val autoInit = target.g
                // The configured value is read and its fallback computed under the holder's own
                // lock; a null configured value falls back to the result read from the owning
                // object.
                val enabled = synchronized(autoInit) {
                    autoInit.a()
                    val configured = autoInit.c
                    configured ?: autoInit.`this$0`.a.j()
                }
                if (enabled) {
                    target.f()
                }
            }
            else -> {
                target as QandaTimeBar
                target.stopScrubbing(false)
            }
        }
    }
}
