/*
 * Receives the outcome of a VAST load, either the parsed ad or an error.
 */
package vast

import vast.model.VastAd
import vast.model.VastAdError

interface VastLoadListener {
    fun onSuccess(vastAd: VastAd)
    fun onError(error: VastAdError)
}
