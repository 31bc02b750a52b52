/*
 * Keeps the exception handler provider's activityRef pointing at the most recently created or
 * started activity, ignoring ErrorActivity, and counts started minus stopped activities. It also
 * records the last created activity's class name and whether it had no saved state through
 * qandaLogger custom keys.
 */
package com.tortario.qanda.app.exception

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tortario.qanda.common.ui.ErrorActivity
import com.tortario.qanda.data.analytics.qandaLogger
import java.lang.ref.WeakReference

class QandaActivityLifecycleCallbacks(
    private val provider: QandaExceptionHandlerProvider
) : Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on start and decremented on stop for every non-error activity.
     */
    private var activityCount = 0

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // run is inline, so the return inside exits onActivityCreated itself, leaving activityRef
        // and the keys untouched for ErrorActivity.
        provider.run {
            if (activity is ErrorActivity) return
            activityRef = WeakReference(activity)
            qandaLogger.setCustomKey("last_activity_name", activity.javaClass.simpleName)
            qandaLogger.setCustomKey("is_last_activity_saved_state_instance_null", (bundle == null).toString())
        }
    }

    override fun onActivityStarted(activity: Activity) {
        provider.run {
            if (activity is ErrorActivity) return
            activityCount++
            activityRef = WeakReference(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        provider.run {
            if (activity is ErrorActivity) return
            activityCount--
            if (activityCount < 0) {
                activityRef = WeakReference(null)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
