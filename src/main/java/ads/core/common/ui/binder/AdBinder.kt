package ads.core.common.ui.binder

import android.view.View
import android.widget.FrameLayout
import ads.core.common.model.AdConfig
import com.tortario.ads.model.AdType

/** The older ads module's view binder of one ad kind (written from its callers, `ui/mopub/BannerAd`, `NativeAd`). */
internal interface AdBinder {
    fun <T : View> bind(view: T?, container: FrameLayout, adStatus: AdConfig, adType: AdType?)

    fun clear()
}
