/*
 * Picks an Adjust device id and sends it to the repository only when it differs from the stored id
 * or type. When the repository says shouldUseAdid, the id comes from getAdid and is tagged ADID;
 * otherwise it comes from fetchAdid and is tagged GPS_ADID. Everything runs on the IO dispatcher
 * inside runCatching, which logs any thrown failure and returns it as a failed Result.
 */
package com.tortario.qanda.domain.payment.usecase

import com.tortario.qanda.data.mobileMeasurementPartner.MobileMeasurementPartnerRepositoryImp
import com.tortario.qanda.domain.app.repository.AdjustRepository
import com.tortario.qanda.domain.log.Logger
import com.tortario.qanda.domain.payment.model.MobileMeasurementPartnerAdjustIds
import com.tortario.qanda.domain.payment.repository.MobileMeasurementPartnerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveGoogleAdIdForAdjustUseCase(
    mobileMeasurementPartnerRepositoryImp: MobileMeasurementPartnerRepositoryImp,
    private val adjustRepository: AdjustRepository,
    private val logger: Logger,
) {
    private val mobileMeasurementPartnerRepository: MobileMeasurementPartnerRepository =
        mobileMeasurementPartnerRepositoryImp

    suspend operator fun invoke(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val adjustIds = if (mobileMeasurementPartnerRepository.shouldUseAdid()) {
                MobileMeasurementPartnerAdjustIds(
                    deviceType = MobileMeasurementPartnerAdjustIds.DeviceIdType.ADID,
                    deviceId = adjustRepository.getAdid().orEmpty()
                )
            } else {
                MobileMeasurementPartnerAdjustIds(
                    deviceType = MobileMeasurementPartnerAdjustIds.DeviceIdType.GPS_ADID,
                    deviceId = adjustRepository.fetchAdid().orEmpty()
                )
            }

            // An empty id, including a null that orEmpty turned into "", is logged and skipped,
            // yet the returned Result still counts as success.
            if (adjustIds.deviceId.isEmpty()) {
                logger.error(Throwable("deviceId is empty"))
                return@runCatching
            }

            // Already saved with the same id and type
            if (mobileMeasurementPartnerRepository.getDeviceId() == adjustIds.deviceId &&
                mobileMeasurementPartnerRepository.getDeviceType() == adjustIds.deviceType.value
            ) {
                return@runCatching
            }

            // The post runs before the id and type are stored, so if it throws, nothing is saved
            // and the next call tries again.
            mobileMeasurementPartnerRepository.postAdjustIds(adjustIds)
            mobileMeasurementPartnerRepository.setDeviceId(adjustIds.deviceId)
            mobileMeasurementPartnerRepository.setDeviceType(adjustIds.deviceType.value)
        }.onFailure {
            logger.error(it)
        }
    }
}
