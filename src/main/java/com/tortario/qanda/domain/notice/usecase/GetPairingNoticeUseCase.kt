/*
 * Looks up pairing data for the current account and picks the repository call by user type and
 * token. Exceptions become null.
 */
package com.tortario.qanda.domain.notice.usecase

import com.tortario.qanda.domain.account.model.AccountPairing
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.qanda.domain.log.Logger
import javax.inject.Inject

class GetPairingNoticeUseCase @Inject constructor(
    private val repository: AccountRepository,
    private val logger: Logger
) : CoroutinesUseCase<User.Type?, AccountPairing?> {
    override suspend fun suspendExecute(param: User.Type?): AccountPairing? {
        logger.log("input $param")
        return kotlin.runCatching {
            // A PARENT always goes to getPairingInfo, even with a null token; only other types,
            // including null, are stopped by the token check.
            when {
                param == User.Type.PARENT -> repository.getPairingInfo(repository.getToken())
                repository.getToken() == null -> null
                else -> repository.getPairing(repository.getToken())
            }
        }.getOrNull()
    }
}
