/*
 * Returns a copy of the cached user with only the annual profile update config id replaced, which
 * may be null.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.UserCache

internal fun UserCache.editAnnualProfileUpdateConfigId(annualProfileUpdateConfigId: Int?): UserCache {
    return copy(
        annualProfileUpdateConfigId = annualProfileUpdateConfigId
    )
}
