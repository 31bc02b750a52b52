package common.app.ads.manager

import android.app.Activity

/** The older ads module's ad manager, as its MoPub banner use cases delegate to it (written from them). */
interface AdManagerDelegate {
    /** The activity a MoPub view is made in. */
    fun activity(): Activity
}
