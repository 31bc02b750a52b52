/*
 * TimerTask that sets the player's autoStartPending flag when run, unless firstLoad is already
 * true.
 */
package vast

import kr.co.dorlaro.covivast.CoviAdPlayer
import java.util.TimerTask

class AdTimeoutTask(
    private val player: CoviAdPlayer
) : TimerTask() {

    override fun run() {
        if (player.firstLoad) {
            return
        }
        player.autoStartPending = true
    }
}
