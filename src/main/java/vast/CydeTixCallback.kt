package vast

import android.os.Handler
import android.os.Looper
import java.io.IOException
import vast.loader.VastLoader
import vast.model.VastAd
import vast.model.VastAdError

class CydeTixCallback(
    private val listener: VastLoadListener
) : VastLoader.Callback {

    override fun onLoaded(vastAd: VastAd) {
        // Success is posted to the main thread.
        Handler(Looper.getMainLooper()).post { listener.onSuccess(vastAd) }
    }

    override fun onFailure(e: IOException) {
        val error = VastAdError(
            errorCode = "E999",
            errorMessage = "기타 오류 : $e"
        )
        // Failure is posted to the main thread, and every IOException maps to code E999.
        Handler(Looper.getMainLooper()).post { listener.onError(error) }
    }
}
