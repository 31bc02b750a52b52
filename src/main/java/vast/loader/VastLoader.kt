package vast.loader

import java.io.IOException
import okhttp3.OkHttpClient
import vast.VastRequest
import vast.model.VastAd

/**
 * Loads the ad of one [VastRequest] with its own HTTP client; [VastResponseCallback] turns the
 * server's answer into a [VastAd] for the [Callback].
 */
class VastLoader(val request: VastRequest) {

    val httpClient: OkHttpClient = OkHttpClient()

    interface Callback {
        fun onLoaded(vastAd: VastAd)
        fun onFailure(e: IOException)
    }
}
