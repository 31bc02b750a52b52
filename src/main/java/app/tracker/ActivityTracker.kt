package app.tracker

import android.app.Activity

/** The activity in front, which MoPub's start needs (written from its caller, `init/InitAd`). */
class ActivityTracker {
    var activity: Activity? = null
}
