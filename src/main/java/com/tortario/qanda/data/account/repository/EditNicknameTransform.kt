/*
 * Returns a copy of the cached user with only the nickname replaced.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.UserCache

internal fun UserCache.editNickname(nickname: String) = copy(
    nickname = nickname
)
