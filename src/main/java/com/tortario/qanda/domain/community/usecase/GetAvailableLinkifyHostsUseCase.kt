/*
 * Injectable use case with a no-argument constructor and no members.
 */
package com.tortario.qanda.domain.community.usecase

import javax.inject.Inject

class GetAvailableLinkifyHostsUseCase @Inject constructor()
