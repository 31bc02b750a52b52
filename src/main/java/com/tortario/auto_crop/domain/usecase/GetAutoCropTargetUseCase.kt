/*
 * Picks the auto-crop variant for a user. It runs on the IO dispatcher and returns NONE unless the
 * source is "search" and the config allows the feature. It then maps the user's batch index onto
 * cumulative ranges from a remote percentage list.
 */
package com.tortario.auto_crop.domain.usecase

import batch.getBatchIndex
import com.tortario.auto_crop.domain.entity.AutoCropType
import config.ConfigRepository
import constant.ConstantRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import user.MeRepository

class GetAutoCropTargetUseCase(
    private val constantRepository: ConstantRepository,
    private val meRepository: MeRepository,
    private val configRepository: ConfigRepository,
) {
    companion object {
        private const val BATCH_NAME = "2021-04-22-auto-crop"
        private const val CONFIG_KEY = "auto_crop_deploy_percent_v2"
        private const val BATCH_MAX = 100
    }

    suspend fun execute(source: String): AutoCropType = withContext(Dispatchers.IO) {
        if (source != "search") return@withContext AutoCropType.NONE
        if (configRepository.isAutoCropDisabled()) return@withContext AutoCropType.NONE
        if (!configRepository.isAutoCropEnabled()) return@withContext AutoCropType.NONE

        // Parses a comma-separated integer list: any entry above 100 or below 0 throws
        // IllegalStateException, and a non-numeric entry throws NumberFormatException from toInt.
        val config = constantRepository.loadString(CONFIG_KEY).await()
            .split(",").map { it.toInt() }.apply {
                if (max() > BATCH_MAX || any { it < 0 }) error("percent contain 0 to $BATCH_MAX")
            }
        val id = meRepository.currentUser()?.userId() ?: return@withContext AutoCropType.NONE

        var batch = getBatchIndex(id, BATCH_NAME, BATCH_MAX)
        var start = 0

        // The first type whose cumulative percentage exceeds the user's batch wins.
        config.forEachIndexed { i, percent ->
            start += percent
            // Example: with config 30,20, batch 25 gives V1, batch 40 gives V2 because 40 < 50,
            // and batch 60 falls through to NONE.
            if (batch < start) {
                return@withContext toAutoCropType(i)
            }
        }

        return@withContext AutoCropType.NONE
    }

    /**
     * Only positions 0 and 1 map to variants, and later entries yield NONE.
     */
    private fun toAutoCropType(type: Int) = when (type) {
        0 -> AutoCropType.V1
        1 -> AutoCropType.V2
        else -> AutoCropType.NONE
    }
}
