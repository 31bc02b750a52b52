package vast.loader

import java.io.IOException
import kr.co.dorlaro.covivast.CoviException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import vast.VastParser
import vast.model.VastAd

/**
 * Parses the VAST XML of the ad server's answer. A parsed ad (error code E000) goes to onLoaded; a
 * failed request, an HTTP error, an unreadable body or a VAST error answer go to onFailure.
 */
class VastResponseCallback(
    private val callback: VastLoader.Callback,
    private val loader: VastLoader,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        callback.onFailure(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.use {
            if (!it.isSuccessful) {
                callback.onFailure(IOException("HTTP ${it.code} for type ${loader.request.type}"))
                return
            }
            try {
                it.body?.string().orEmpty()
            } catch (e: IOException) {
                callback.onFailure(e)
                return
            }
        }
        val vastAd = VastAd()
        try {
            VastParser(body, vastAd).parse2()
        } catch (e: CoviException) {
            callback.onFailure(IOException(e.message, e))
            return
        }
        if (vastAd.error.errorCode == "E000") {
            callback.onLoaded(vastAd)
        } else {
            callback.onFailure(IOException("${vastAd.error.errorCode}: ${vastAd.error.errorMessage}"))
        }
    }
}
