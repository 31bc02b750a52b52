package ads.core.common.model

import androidx.lifecycle.MutableLiveData
import com.tortario.ads.model.Status

/** The load state an [ads.core.common.ui.binder.AdBinder] reports (written from its callers). */
internal class AdConfig {
    val status = MutableLiveData<Status>()
}
