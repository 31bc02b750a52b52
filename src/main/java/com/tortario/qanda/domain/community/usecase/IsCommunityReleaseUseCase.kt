/*
 * Implements the UseCase interface with Unit and Boolean type arguments.
 */
package com.tortario.qanda.domain.community.usecase

import com.tortario.qanda.domain.common.usecase.UseCase

class IsCommunityReleaseUseCase : UseCase<Unit, Boolean>
