/*
 * Resets a cached user by ignoring the receiver and returning the serializer's default value.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.UserCache
import com.tortario.qanda.data.account.model.UserSerializer

internal fun UserCache.clearCache(): UserCache {
    return UserSerializer.defaultValue
}
