/*
 * When run, passes its stored message to an in-read ad listener as a failure to receive an ad.
 */
package inread

import tv.melsadex.sdk.InReadAdBaseListener

class FailureNotifier(
    private val listener: InReadAdBaseListener<*>,
    private val message: String
) : Runnable {

    override fun run() {
        listener.onFailToReceiveAd(message)
    }
}
