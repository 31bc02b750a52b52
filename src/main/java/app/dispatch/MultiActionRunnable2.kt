/*
 * Bundles eight single-target actions behind one Runnable: run() switches on actionType, casts
 * target to the expected type and calls into it. Selector values of 7 or more finish a
 * MediaLoader's preparation, and the web-view branch handles back navigation.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import app.clicks.AnimatedProgressHolder
import com.facebook.login.DeviceAuthDialog
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import java.util.LinkedHashSet
import media.MediaLoader

class MultiActionRunnable2(
    val target: Any,
    val actionType: Int
): Runnable {

    override fun run() {
        when (actionType) {
            0 -> {
                for (it in target as LinkedHashSet<androidx.camera.camera2.internal.m_2>) {
                    it.b().m(it)
                }
            }
            1 -> {
                target as DeviceAuthDialog
                target.p0()
            }
            2 -> {
                target as DashMediaSource
                target.B()
            }
            3 -> {
                target as AnimatedProgressHolder
                target.animator.start()
            }
            4 -> {
                target as AppStartTrace
                // The trace's built value is cast to the perf metric type and recorded together
                // with the FOREGROUND_BACKGROUND process state.
                target.b.c(
                    target.e.o() as com.google.firebase.perf.v1.i_2,
                    ApplicationProcessState.FOREGROUND_BACKGROUND
                )
            }
            5 -> {
                target as Context
                com.kakao.adfit.k.d_2.g(target)
            }
            6 -> {
                target as QandaWebViewInterface
                // Back navigation goes through the web view's own history first. Only when that
                // history is empty is the hosting Activity asked to go back, and a null activity
                // context value makes this a no-op.
                if (target.webView.canGoBack()) {
                    target.webView.goBack()
                } else {
                    (target.activityContext.value as Activity?)?.onBackPressed()
                }
            }
            else -> {
                target as MediaLoader
                target.finishPrepare()
            }
        }
    }
}
