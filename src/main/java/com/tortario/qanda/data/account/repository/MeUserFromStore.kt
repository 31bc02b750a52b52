/*
 * Reads the current stored cached user once and converts it, with no default-value check.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.toUser
import kotlinx.coroutines.flow.first

internal suspend fun MeRepositoryImpl.meUserFromStore() =
userDataStore.data.first().toUser()
