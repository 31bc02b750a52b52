/*
 * Contract for fetching the app update version through a suspending call.
 */
package com.tortario.qanda.domain.app.repository

import com.tortario.qanda.domain.app.model.AppUpdateVersion

interface AppUpdateVersionRepository {
    suspend fun getAppUpdateVersion(): AppUpdateVersion
}
