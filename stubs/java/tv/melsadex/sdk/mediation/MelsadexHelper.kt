// Stand-in for the Melsadex SDK's mediation helper (tv.melsadex.sdk.mediation, not served by
// Maven): it keeps the app's listeners under a key that the mediation settings carry to the
// adapter.
package tv.melsadex.sdk.mediation

import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdRatio

interface MelsadexAdapterListener {
    fun adOpportunityTrackerView(trackerView: AdOpportunityTrackerView)
    fun onRatioUpdated(adRatio: AdRatio)
}

class MelsadexHelper private constructor() {
    private val listeners = mutableMapOf<Int, MelsadexAdapterListener>()

    fun getListener(listenerKey: Int): MelsadexAdapterListener? = listeners[listenerKey]

    companion object {
        /** Null until initialize. */
        @JvmField
        var INSTANCE: MelsadexHelper? = null

        fun initialize() {
            if (INSTANCE == null) INSTANCE = MelsadexHelper()
        }

        /** Keeps the listener and gives the key to find it again (its identity hash). */
        fun attachListener(listener: MelsadexAdapterListener): Int {
            initialize()
            val key = System.identityHashCode(listener)
            INSTANCE!!.listeners[key] = listener
            return key
        }
    }
}
