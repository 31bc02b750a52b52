package reservation

import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kotlinx.coroutines.rx3.rxSingle

/**
 * The originals' pre-reservation link (written from OriginalViewModel, its caller): the reservation page under the
 * originals' landing page (remote config original_web_landing_url).
 */
class OriginalPreReservationUseCase @Inject constructor(
    private val configRepository: ConfigRepository
) {
    operator fun invoke(params: Unit): Single<StringUtils> = rxSingle {
        StringUtils(configRepository.getConfigValue(ConfigType.ORIGINAL_WEB_LANDING_URL).trimEnd('/') + "/reservation")
    }
}
