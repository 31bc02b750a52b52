package com.tortario.qanda.react

/**
 * What MelsadexAdModule hands the ad dialog it shows: the module, so the dialog can send its events to the React
 * screen, and the skip, sent as "onMelsadexAdSkipped".
 */
class MelsadexAdSkipHandler(val module: MelsadexAdModule) : MelsadexAdFragment.EventListener {
    override fun onAdSkipped() {
        module.sendEvent("onMelsadexAdSkipped")
    }
}
