/*
 * Fetches the level dialog from the community profile API and converts it into the domain
 * LevelDialog. It keeps the description and maps each table row's level and accepted count. The
 * interface method getLevelDialog only delegates to getCommunityLevelDialog.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.source.remote.CommunityProfileApi
import com.tortario.qanda.domain.community.model.LevelDialog
import com.tortario.qanda.domain.community.model.LevelTable
import com.tortario.qanda.domain.community.repository.CommunityLevelDialogRepository
import javax.inject.Inject
import retrofit2.await

class CommunityLevelDialogRepositoryImpl @Inject constructor(
    private val api: CommunityProfileApi
) : CommunityLevelDialogRepository {
    suspend fun getCommunityLevelDialog(): LevelDialog {
        // await suspends until the Retrofit call finishes and throws on an error response, so
        // failures reach the caller unhandled.
        return api.getLevelDialog().await().let { dto ->
            LevelDialog(
                description = dto.description,
                levelTable = dto.levelTable.map {
                    LevelTable(
                        level = it.level,
                        acceptedCount = it.acceptedCount
                    )
                }
            )
        }
    }

    override suspend fun getLevelDialog(): LevelDialog = getCommunityLevelDialog()
}
