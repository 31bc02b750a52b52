/*
 * Implements the domain RewardMissionRepository interface in the data layer and declares no
 * members of its own.
 */
package com.tortario.qanda.data.reward.repository

import com.tortario.qanda.domain.reward.repository.RewardMissionRepository

class RewardMissionRepositoryImpl: RewardMissionRepository {
}
