/*
 * Takes a MembershipFeatureRepository through its constructor and keeps it as a private property.
 */
package com.tortario.qanda.domain.membership.usecase

import com.tortario.qanda.domain.membership.repository.MembershipFeatureRepository

class IsEnableMembershipFeatureUseCase(
    private val repository: MembershipFeatureRepository
)
