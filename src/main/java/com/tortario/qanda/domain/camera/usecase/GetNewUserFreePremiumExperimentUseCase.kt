/*
 * Reads the new-user free premium experiment and returns whether this user is in the premium
 * group, together with the experiment's log fields as key-value pairs.
 */
package com.tortario.qanda.domain.camera.usecase

import com.tortario.qanda.domain.remoteconfig.model.UserExperimentKey
import com.tortario.qanda.domain.remoteconfig.repository.ExperimentsRepository

class GetNewUserFreePremiumExperimentUseCase(
    private val experimentsRepository: ExperimentsRepository
) {
    fun getNewUserPremiumExperiment(): Pair<Boolean, Array<Pair<String, Any>>>? {
        // Returns null when the repository has no such experiment.
        return experimentsRepository.getExperiment(UserExperimentKey.NEW_USER_FREE_PREMIUM.id)?.let { experiment ->
            val newUserPremiumExperimentGroup =
                experiment.properties.getOrDefault("2024-08-new-user-premium", "no")

            Pair(
                newUserPremiumExperimentGroup == "new_user_get_premium",
                experiment.log?.run {
                    // Returns an empty array when the experiment has no log.
                    arrayOf(
                        "experiment_id" to experimentId,
                        "experiment_group" to group,
                        "experiment_status" to status,
                        "user_unique_id" to userUniqueId,
                        "assign_reason" to assignReason
                    )
                } ?: emptyArray()
            )
        }
    }

    companion object
}
