/*
 * Runs the repository's feature fetch and returns a Result holding the outcome or whatever
 * exception it threw.
 */
package com.tortario.qanda.domain.membership.usecase

import com.tortario.qanda.domain.membership.repository.MembershipFeatureRepository

class FetchMembershipFeaturesUseCase(
    private val repository: MembershipFeatureRepository,
) {
    suspend operator fun invoke() = runCatching {
        repository.fetchFeatures()
    }
}
