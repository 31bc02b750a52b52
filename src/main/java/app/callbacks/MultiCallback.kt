package app.callbacks

import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.tortario.camera.ui.activity.CameraActivity
import com.naver.gfpsdk.ViewObserver
import com.naver.gfpsdk.provider.GfpAdAdapter
import app.callbacks.l0_2

class MultiCallback(val owner: Any) : he.l_2.a_2, Continuation<Any?, Any?>,
    u4.h_2, ViewObserver.ObserverContextListener, sw.a_2.d_2 {

    override fun a(timeUs: Long): Long {
        val owner = owner as sw.p_2
        return yx.x_2.h(timeUs * owner.e / 1000000L, 0L, owner.j - 1L)
    }

    override fun get(): Any? {
        val activity = owner as CameraActivity
        return activity.localStore
    }

    override fun invoke(target: Any?) {
        val info = owner as l0_2
        val listener = target as com.google.android.exoplayer2.x_2.c_2
        listener.Z(info.f)
    }

    override fun then(task: Task<Any?>): Any? {
        val enqueued: Boolean
        if (task.isSuccessful) {
            val result = task.result as yg.w_2
            val file = result.b()
            nq.e_2.c.d("Crashlytics report successfully enqueued to DataTransport: ${result.c()}")
            val deletedReport = file.delete()
            if (deletedReport) {
                nq.e_2.c.d("Deleted report file: ${file.path}")
            } else {
                nq.e_2.c.h("Crashlytics could not delete report file: ${file.path}", null)
            }
            enqueued = true
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            enqueued = false

        }
        return enqueued
    }

    override fun onFulfilled(firstEntry: ViewObserver.ObserverEntry, secondEntry: ViewObserver.ObserverEntry) {
        return GfpAdAdapter.a(owner as GfpAdAdapter, firstEntry, secondEntry)
    }
}
